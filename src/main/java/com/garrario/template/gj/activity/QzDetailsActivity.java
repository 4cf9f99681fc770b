/*
 * getTitleName reads the post from the "data" extra into the field the rest of the screen uses,
 * and titles the screen with its game name. initView stacks the post, through QzAdapter, above a
 * comment adapter in one ConcatAdapter list, and initData fetches the replies by the post's id
 * into that adapter. reply sends the typed text under the same id; on an ok reply it clears the
 * box and fetches the list again.
 */
package com.garrario.template.gj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.template.R;
import com.garrario.template.gj.adapter.QzAdapter;
import com.garrario.template.gj.adapter.QzCommentAdapter;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.entity.CommentRepleEntity;
import com.garrario.template.gj.entity.HomeQzEntity;
import com.garrario.template.gj.proxy.http.Api;
import com.garrario.template.gj.proxy.http.HttpData;
import com.garrario.template.gj.proxy.http.HttpHelper;
import com.garrario.template.gj.proxy.http.IHttpCallBack;
import com.garrario.template.gj.utils.MMkvUtils;
import com.garrario.template.gj.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A circle post (the "data" extra) above its replies, and a box to reply to it. Replying needs a
 * login, as posting a game comment does; a sent reply shows when the list is fetched again.
 */
public class QzDetailsActivity extends BaseTitleActivity {
    /**
     * The post shown on this screen; its id keys both the reply list and each new reply.
     */
    private HomeQzEntity data;
    private QzCommentAdapter commentAdapter;
    private EditText etReply;

    @Override
    public String getTitleName() {
        data = (HomeQzEntity) getIntent().getSerializableExtra("data");
        return data.getGamename();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bt_qz_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RecyclerView recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        commentAdapter = new QzCommentAdapter(R.layout.item_bt_qz_comment, new ArrayList<>());
        // The post is the first row, shown as the circle list shows it; its replies follow.
        recycleView.setAdapter(new ConcatAdapter(
                new QzAdapter(R.layout.item_bt_qz, Collections.singletonList(data)), commentAdapter));
        etReply = findViewById(R.id.et_reply);
        findViewById(R.id.btn_reply).setOnClickListener(v -> reply());
    }

    @Override
    public void initData() {
        getReplies();
    }

    private void getReplies() {
        Map<String, String> map = new HashMap<>();
        map.put("id", data.getId());
        HttpHelper.getInstance().post(Api.REPLY_LIST, map, new IHttpCallBack<HttpData<List<CommentRepleEntity>>>() {
            @Override
            public void onSuccess(HttpData<List<CommentRepleEntity>> replies) {
                // A reply list that is not ok leaves the current rows as they are, and no message
                // is shown.
                if (replies.isOk()) {
                    // setList replaces the shown replies with the whole fetched list, so fetching
                    // again after a reply does not repeat rows.
                    commentAdapter.setList(replies.getData());
                }
            }
        });
    }

    private void reply() {
        // A logged-out user is sent to the login screen, and the typed text stays in the box.
        if (!MMkvUtils.isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        // The text is trimmed, so whitespace alone counts as empty and is not sent.
        String content = etReply.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtils.showToast(mContext, getString(R.string.qz_reply_empty));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", data.getId());
        map.put("content", content);
        HttpHelper.getInstance().post(Api.COMMENT_REPLY, map, new IHttpCallBack<HttpData>() {
            @Override
            public void onSuccess(HttpData result) {
                if (result.isOk()) {
                    ToastUtils.showToast(mContext, getString(R.string.qz_reply_ok));
                    etReply.setText("");
                    // The box is cleared only on success, so a refused reply keeps its text for
                    // another try.
                    getReplies();
                } else {
                    ToastUtils.showToast(mContext, result.getMsg());
                }
            }
        });
    }
}
