/*
 * Lets a user write a comment on one game, attach picked images and post it. bindView shows
 * gamename, which is only filled in by getTitleName from the launching intent, and gameid from the
 * same place is sent with the comment. The thumbnail grid starts with one placeholder entry, and
 * onActivityResult adds the picked image paths to it. Posting checks login and length, collects
 * the picked files under a 3 MB limit, and compresses them with Luban when there are any. It then
 * sends everything to "comment_add" and closes the screen when the server accepts it.
 */
package com.garrario.template.gj.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.template.R;
import com.garrario.template.gj.adapter.ThumbnailAdapter;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.entity.ThumbnailBean;
import com.garrario.template.gj.proxy.http.HttpData;
import com.garrario.template.gj.proxy.http.HttpHelper;
import com.garrario.template.gj.proxy.http.IHttpCallBack;
import com.garrario.template.gj.utils.Base64;
import com.garrario.template.gj.utils.ConstUtils;
import com.garrario.template.gj.utils.FileUtils;
import com.garrario.template.gj.utils.MMkvUtils;
import com.garrario.template.gj.utils.ResCompat;
import com.garrario.template.gj.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

public class ReleaseGameCommentActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Both are null until getTitleName runs, and both stay null if the intent lacks the extras.
     */
    String gameid;
    String gamename;

    private void bindView() {
        mIcActionbarBack = findViewById(R.id.ic_actionbar_back);
        mIcActionbarTitle = findViewById(R.id.ic_actionbar_title);
        mTvPostComment = findViewById(R.id.tv_post_comment);
        mEtComment = findViewById(R.id.et_comment);
        mRecyclerViewThumbnail = findViewById(R.id.recyclerView_thumbnail);
        mIcActionbarBack.setOnClickListener(v -> {
            finish();
        });

        mIcActionbarTitle.setText(gamename);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ResCompat.getColor(R.color.color_ff8f19));
        // GradientDrawable takes this radius in pixels, so the corners look smaller on denser
        // screens.
        gradientDrawable.setCornerRadius(14);
        mTvPostComment.setBackground(gradientDrawable);

        mTvPostComment.setOnClickListener(this);
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is measured after trimming. Calling setText from inside the watcher
                // fires it again, but the second pass sees at most 499 characters and stops. For
                // example, pasting 520 characters keeps the first 499.
                String content = mEtComment.getText().toString().trim();
                if (content.length() > 499) {
                    mEtComment.setText(content.substring(0, 499));
                    // setText resets the caret, so it is moved back to the end of the shortened
                    // text.
                    mEtComment.setSelection(mEtComment.getText().toString().length());
                    ToastUtils.showToast(mContext, getResources().getString(R.string.txt_over));
                }
            }
        });

        initList();


    }

    private void initList() {
        // Four thumbnails per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        mRecyclerViewThumbnail.setLayoutManager(gridLayoutManager);
        List<ThumbnailBean> lists = new ArrayList<>();
        // This type-1 entry is skipped by sentCommentAction, so it is never uploaded.
        ThumbnailBean thumbnailBean = new ThumbnailBean();
        thumbnailBean.setType(1);
        lists.add(thumbnailBean);
        mThumbnailAdapter = new ThumbnailAdapter(mActivity, lists);
        mRecyclerViewThumbnail.setAdapter(mThumbnailAdapter);
    }


    @Override
    public String getTitleName() {
        if (getIntent() != null) {
            gameid = getIntent().getStringExtra("gameid");
            gamename = getIntent().getStringExtra("gamename");
        }
        // The visible title comes from gamename in bindView. This method only loads the intent
        // extras.
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bt_release_game_comment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_post_comment) {
            // Users who are not logged in are sent to LoginActivity, and nothing is posted.
            if (!MMkvUtils.isLogin()) {
                startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            sentCommentAction();
        }
    }

    private void sentCommentAction() {
        String content = mEtComment.getText().toString().trim();
        // At least 15 characters after trimming are needed. Fourteen shows a toast and sends
        // nothing.
        if (content.length() < 15) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.txt_low));
            return;
        }
        if (mThumbnailAdapter != null) {

            List<ThumbnailBean> thumbnailBeans = mThumbnailAdapter.getDatas();
            List<File> list = new ArrayList<>();
            for (int i = 0; i < thumbnailBeans.size(); i++) {
                ThumbnailBean thumbnailBean = thumbnailBeans.get(i);
                // Only entries built in onActivityResult (type 0, imageType 0) pass both checks
                // and become files.
                if (thumbnailBean.getType() == 1) {
                    continue;
                }
                if (thumbnailBean.getImageType() == 1) {
                    continue;
                }
                File file = new File(thumbnailBean.getLocalUrl());
                // The size in MB is cut to an int, so 3.9 MB passes (3) and 4.0 MB is rejected
                // (4). The position in the toast is 1-based and counts skipped entries too.
                if ((int) FileUtils.getFileSize(file, ConstUtils.MemoryUnit.MB) > 3) {
                    ToastUtils.showToast(mContext,
                            ResCompat.getString(R.string.di) + (i + 1) + ResCompat.getString(R.string.pic_over));
                    return;
                }
                list.add(file);
            }

            compressAction(content, list);

        }
    }

    ThumbnailAdapter mThumbnailAdapter;

    private void compressAction(String content, List<File> filesList) {

        // A null list quietly drops the post.
        if (filesList == null) {
            return;
        }
        // With no images, compression and the loading dialog are skipped, and only the text is
        // posted.
        if (filesList.isEmpty()) {
            commentUpload(content, filesList);
            return;
        }
        // This dialog is closed by disDialog in commentUpload's onFinish, or on a compression error.
        loading(ResCompat.getString(R.string.doing_zip));
        // Each image is compressed with THIRD_GEAR toward a 200 KB limit before upload.
        Luban.compress(mContext, filesList)
                .putGear(Luban.THIRD_GEAR)
                .setMaxSize(200)                // limit the final image size（unit：Kb）
                .launch(new OnMultiCompressListener() {
                    @Override
                    public void onStart() {
                        Logger.e("compress start");
                    }

                    @Override
                    public void onSuccess(List<File> fileList) {
                        // The compressed files replace the originals in the upload.
                        commentUpload(content, fileList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("compress error");
                        e.printStackTrace();
                        disDialog();
                        ToastUtils.showToast(mContext, "图片压缩失败");
                    }
                });


    }


    private void commentUpload(String content, List<File> tempPicList) {
        Map<String, String> params = new HashMap<>();
        // The text is Base64-encoded from its bytes in the platform's default charset.
        params.put("content", Base64.encode(content.getBytes()));
        params.put("gameid", gameid);
        // TreeMap keeps the parts sorted by name as text, so upload_pic10 would come before
        // upload_pic2.
        Map<String, File> fileParams = new TreeMap<>();
        if (tempPicList != null) {
            for (int i = 0; i < tempPicList.size(); i++) {
                // The names are numbered from 1 in list order: upload_pic1, upload_pic2, and so
                // on.
                fileParams.put("upload_pic" + (i + 1), tempPicList.get(i));
            }
        }


        HttpHelper.getInstance().post("comment_add", params, fileParams, new IHttpCallBack<HttpData>() {
            @Override
            public void onSuccess(HttpData data) {
                // On failure the server's message is shown and the screen stays open, so the user
                // can try again.
                if (data.isOk()) {
                    ToastUtils.showToast(mContext, "发表成功");
                    finish();
                } else {
                    ToastUtils.showToast(mContext, data.getMsg());
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                disDialog();
            }
        });


    }

    private ImageView mIcActionbarBack;
    private TextView mIcActionbarTitle;
    private TextView mTvPostComment;
    private EditText mEtComment;
    private RecyclerView mRecyclerViewThumbnail;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying ThumbnailAdapter.REQUEST_CODE are handled. "select_result" holds
        // the chosen file paths.
        if (requestCode == ThumbnailAdapter.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> picList = data.getStringArrayListExtra("select_result");
                List<ThumbnailBean> list = new ArrayList<>();
                for (String path : picList) {
                    ThumbnailBean thumbnailBean = new ThumbnailBean();
                    // Type 0 with imageType 0 marks a local pick that sentCommentAction will
                    // upload.
                    thumbnailBean.setType(0);
                    thumbnailBean.setImageType(0);
                    thumbnailBean.setLocalUrl(path);
                    list.add(thumbnailBean);

                }
                if (mThumbnailAdapter != null) {
                    // The list is refreshed in full after the new entries are added.
                    mThumbnailAdapter.addAllFirst(list);
                    mThumbnailAdapter.notifyDataSetChanged();
                    mThumbnailAdapter.refreshThumbnails();
                }
            }
        }
    }
}
