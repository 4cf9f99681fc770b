/*
 * Checks that both fields are filled, then posts username and password to the login api. An ok
 * reply that carries user data stores the user and closes the screen; any other reply, or a
 * network failure, is shown as a toast. The register link opens RegisterActivity for a result, and
 * when registration reports RESULT_OK, onActivityResult closes this screen as well.
 */
package com.garrario.template.gj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.altebex.game.activity.RegisterActivity;
import com.garrario.template.R;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.entity.UserInfoEntity;
import com.garrario.template.gj.proxy.http.Api;
import com.garrario.template.gj.proxy.http.HttpData;
import com.garrario.template.gj.proxy.http.HttpHelper;
import com.garrario.template.gj.proxy.http.IHttpCallBack;
import com.garrario.template.gj.utils.MMkvUtils;
import com.garrario.template.gj.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Login with account and password: the server's user is kept (MMkvUtils) and the screen closes.
 * Its link opens the registration, which logs the new user in; then this screen closes too.
 */
public class LoginActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * The request code that lets onActivityResult tell the registration result apart from other
     * results.
     */
    private static final int REQUEST_REGISTER = 1;
    private EditText mEtAccount;
    private EditText mEtPass;

    @Override
    public String getTitleName() {
        return "登录";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bt_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mEtAccount = findViewById(R.id.et_account);
        mEtPass = findViewById(R.id.et_pass);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_login) {
            String account = mEtAccount.getText().toString();
            String pass = mEtPass.getText().toString();
            // The account is checked first, so with both fields empty only the account toast
            // shows.
            if (TextUtils.isEmpty(account)) {
                ToastUtils.showToast(mContext, "请输入账号");
            } else if (TextUtils.isEmpty(pass)) {
                ToastUtils.showToast(mContext, "请输入密码");
            } else {
                // Only non-empty text is required; the account and password are sent as typed,
                // without trimming.
                login(account, pass);
            }
        } else if (view.getId() == R.id.tv_register) {
            startActivityForResult(new Intent(mContext, RegisterActivity.class), REQUEST_REGISTER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled registration, or any result but RESULT_OK, leaves the login screen open.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void login(String account, String pass) {
        Map<String, String> map = new HashMap<>();
        map.put("username", account);
        map.put("password", pass);
        HttpHelper.getInstance().post(Api.LOGIN, map, new IHttpCallBack<HttpData<UserInfoEntity>>() {
            @Override
            public void onSuccess(HttpData<UserInfoEntity> data) {
                // An ok status alone is not enough: a reply without user data is treated as a
                // failure and shows the server's message.
                if (data.isOk() && data.getData() != null) {
                    MMkvUtils.saveUserInfo(data.getData());
                    ToastUtils.showToast(mContext, "登录成功");
                    finish();
                } else {
                    ToastUtils.showToast(mContext, data.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(mContext, msg);
            }

            @Override
            public void onStart() {
                loading("正在登录");
            }

            @Override
            public void onFinish() {
                disDialog();
            }
        });
    }
}
