/*
 * Lets the user submit a real name and ID card number for identity verification, or view them
 * read-only when the stored user profile already holds both. initData takes username and token
 * from the launching intent, and both network calls send them. A successful cert_add sets the
 * result to RESULT_OK, and then get_user_info refreshes the profile. The tgid is updated, the
 * profile saved and the screen closed only when that refresh returns data.
 */
package com.garrario.template.gj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrario.template.R;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.entity.UserInfoEntity;
import com.garrario.template.gj.proxy.http.HttpData;
import com.garrario.template.gj.proxy.http.HttpHelper;
import com.garrario.template.gj.proxy.http.IHttpCallBack;
import com.garrario.template.gj.utils.MMkvUtils;
import com.garrario.template.gj.utils.TgidUtils;
import com.garrario.template.gj.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class CertificationActivity extends BaseTitleActivity {

    private LinearLayout mLlContentLayout;
    private TextView mTvTips;
    private EditText mEditRealName;
    private EditText mEditIdCardNumber;
    private TextView mBtnCommit;

    /**
     * Read from the intent extras "username" and "token" in initData; both go unchanged into the
     * cert_add and get_user_info parameters.
     */
    private String username;
    private String token;

    @Override
    public int getContentView() {
        return R.layout.activity_bt_certification_new;
    }

    @Override
    public String getTitleName() {
        return "实名认证";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mLlContentLayout = findViewById(R.id.ll_content_layout);
        mTvTips = findViewById(R.id.tv_tips);
        mEditRealName = findViewById(R.id.edit_real_name);
        mEditIdCardNumber = findViewById(R.id.edit_id_card_number);
        mBtnCommit = findViewById(R.id.btn_commit);
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both inputs are trimmed, so a value of only spaces counts as empty and is
                // rejected before any request.
                String realName = mEditRealName.getText().toString().trim();
                if (TextUtils.isEmpty(realName)) {
                    // The field's hint doubles as the error text, so changing the hint changes the
                    // message.
                    ToastUtils.show(mEditRealName.getHint());
                    return;
                }
                String idCardNumber = mEditIdCardNumber.getText().toString().trim();
                if (TextUtils.isEmpty(idCardNumber)) {
                    ToastUtils.show(mEditIdCardNumber.getHint());
                    return;
                }

                certAdd(realName, idCardNumber);
            }
        });
    }

    @Override
    public void initData() {

        username = getIntent().getStringExtra("username");
        token = getIntent().getStringExtra("token");


        UserInfoEntity userInfo = MMkvUtils.getUserInfo();
        if (userInfo != null) {

            // Both profile values must be non-empty. With only one present, the form stays
            // editable and can be submitted.
            if (!TextUtils.isEmpty(userInfo.getSfzid()) && !TextUtils.isEmpty(userInfo.getSfzname())) {
                // Focus is removed so the saved values are shown but cannot be edited.
                mEditIdCardNumber.setFocusable(false);
                mEditRealName.setFocusable(false);

                mBtnCommit.setVisibility(View.GONE);
                mEditRealName.setText(userInfo.getSfzname());
                mEditIdCardNumber.setText(userInfo.getSfzid());
            }
        }
    }

    private void certAdd(String realName, String idCardNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("real_name", realName);
        params.put("idcard", idCardNumber);
        params.put("username", username);
        params.put("token", token);
        HttpHelper.getInstance().post("cert_add", params, new IHttpCallBack<HttpData>() {
            @Override
            public void onSuccess(HttpData data) {
                if (data.isOk()) {
                    ToastUtils.show("验证成功");
                    // The result is set before the refresh, so the caller receives RESULT_OK even
                    // if the refresh later fails or the screen is closed some other way.
                    setResult(RESULT_OK);
                    //再次同步一下用户信息
                    getUserInfo();
                } else {
                    ToastUtils.show(data.getMsg());
                }
            }
        });
    }

    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("token", token);
        HttpHelper.getInstance().post("get_user_info", params, new IHttpCallBack<HttpData<UserInfoEntity>>() {
            @Override
            public void onSuccess(HttpData<UserInfoEntity> data) {
                if (data.isOk()) {
                    // A successful reply without data shows its message and keeps the screen open;
                    // a failed reply shows nothing.
                    if (data.getData() != null) {
                        TgidUtils.setTgid(data.getData().getTgid());
                        MMkvUtils.saveUserInfo(data.getData());
                        // Closing waits until the tgid and profile have been stored.
                        finish();
                    } else {
                        ToastUtils.show(data.getMsg());
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog covers only the refresh; the cert_add call shows none.
                loading("正在加载...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                disDialog();
            }
        });
    }

}
