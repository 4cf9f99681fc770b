/*
 * Collects an account name and a password typed twice, checks them locally, and posts a register
 * request together with client and device identifiers from HttpConfig. Local validation errors and
 * server errors both go to the rl_err_tip banner. Success shows a toast and closes the screen so
 * the user can log in. An agreement line with two tappable spans opens the user and privacy
 * agreements in H5Activity, and the agreement toggle must be set before registering.
 */
package com.garrario.template.gj.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.garrario.library.utils.H5Url;
import com.garrario.template.R;
import com.garrario.template.gj.base.App;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.entity.UserInfoEntity;
import com.garrario.template.gj.proxy.http.HttpConfig;
import com.garrario.template.gj.proxy.http.HttpData;
import com.garrario.template.gj.proxy.http.HttpHelper;
import com.garrario.template.gj.proxy.http.IHttpCallBack;
import com.garrario.template.gj.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextView tvAgreement;
    private ImageView ivAgree;
    /**
     * 1 when the agreement box is ticked and 0 otherwise. The rl_agree row flips it, and
     * registering requires 1.
     */
    private int isAgree = 0;
    private EditText mEtAccount;
    private EditText mEtPass;
    private EditText mEtPassAgain;
    private TextView mTvErrInfo;

    @Override
    public String getTitleName() {
        return "账号注册";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bt_register;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvAgreement = findViewById(R.id.tv_agreement);
        ivAgree = findViewById(R.id.iv_agree);
        mEtAccount = findViewById(R.id.et_account);
        mEtPass = findViewById(R.id.et_pass);
        mEtPassAgain = findViewById(R.id.et_pass_again);
        mTvErrInfo = findViewById(R.id.tv_err_info);

        // Both rows send their clicks to onClick, which branches on the view id.
        findViewById(R.id.rl_agree).setOnClickListener(this::onClick);
        findViewById(R.id.tv_register).setOnClickListener(this::onClick);
    }

    @Override
    public void initData() {
        initAgreement();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_agree) {
            if (isAgree == 0) {
                isAgree = 1;
                ivAgree.setImageResource(R.mipmap.icon_m_register_selected);
            } else {
                isAgree = 0;
                ivAgree.setImageResource(R.mipmap.icon_m_register_unselect);
            }
        } else if (view.getId() == R.id.tv_register) {
            // The checks run in order and stop at the first failure. For example, an empty
            // password with an empty confirmation shows only the password message.
            if (TextUtils.isEmpty(mEtAccount.getText().toString())) {
                findViewById(R.id.rl_err_tip).setVisibility(View.VISIBLE);
                mTvErrInfo.setText("账号不能为空");
            } else if (TextUtils.isEmpty(mEtPass.getText().toString())) {
                findViewById(R.id.rl_err_tip).setVisibility(View.VISIBLE);
                mTvErrInfo.setText("密码不能为空");
            } else if (TextUtils.isEmpty(mEtPassAgain.getText().toString())) {
                findViewById(R.id.rl_err_tip).setVisibility(View.VISIBLE);
                mTvErrInfo.setText("确认密码不能为空");
            } else if (!mEtPassAgain.getText().toString().equals(mEtPass.getText().toString())) {
                findViewById(R.id.rl_err_tip).setVisibility(View.VISIBLE);
                mTvErrInfo.setText("两次密码输入不一致");
            } else if (isAgree != 1) {
                findViewById(R.id.rl_err_tip).setVisibility(View.VISIBLE);
                mTvErrInfo.setText("请阅读并且同意隐私权限");
            } else {
                // Hides any earlier error before the request is sent.
                findViewById(R.id.rl_err_tip).setVisibility(View.GONE);
                register(mEtAccount.getText().toString(), mEtPass.getText().toString(), mEtPassAgain.getText().toString());
            }
        }
    }

    private void register(String account, String pass, String pass2) {
        Map<String, String> map = new HashMap<>();
        map.put("username", account);
        map.put("password", pass);
        map.put("repassword", pass2);
        map.put("client_id", HttpConfig.getCid());
        map.put("device_id", HttpConfig.getDid());
        map.put("device_android_id", HttpConfig.getDidHigh());
        HttpHelper.getInstance().post("register", map, new IHttpCallBack<HttpData<UserInfoEntity>>() {
            @Override
            public void onSuccess(HttpData<UserInfoEntity> data) {
                if (data.isOk()) {
                    ToastUtils.showToast(mContext, "注册成功,请登录");
                    // Registering does not log the user in. The activity finishes after a toast
                    // asking them to log in.
                    finish();
                } else {
                    // Server rejections use the same banner as the local checks.
                    showErr(data.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                loading("正在注册");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                disDialog();
            }
        });
    }

    private void initAgreement() {
        StringBuilder sp = new StringBuilder();
        sp.append("我已阅读并同意");
        // Span offsets come from the builder length around each quoted title, so the quotes are
        // part of the tappable text. The seven-character lead-in puts the user span at 7–13, and
        // after the one-character joiner the privacy span is 14–20.
        int userStart = sp.length();
        sp.append("\"用户协议\"");
        int userEnd = sp.length();
        sp.append("及");
        int privacyStart = sp.length();
        sp.append("\"隐私协议\"");
        int privacyEnd = sp.length();
        SpannableString spannable = new SpannableString(sp.toString());
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the color is set and the parent method is not called, so the usual link
                // underline is not drawn.
                ds.setColor(ContextCompat.getColor(App.instance, R.color.color_ff8f19));
            }

            @Override
            public void onClick(@NonNull View view) {
                H5Activity.newInstance(mActivity, H5Url.APP_REGISTRATION_PROTOCOL, "用户协议");
            }
        }, userStart, userEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(App.instance, R.color.color_ff8f19));
            }

            @Override
            public void onClick(@NonNull View view) {
                H5Activity.newInstance(mActivity, H5Url.APP_PRIVACY_PROTOCOL, "隐私政策");
            }
        }, privacyStart, privacyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAgreement.setText(spannable);
        // Without LinkMovementMethod the spans would be drawn but would not respond to taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows the banner with the given message, used for server errors.
     */
    private void showErr(String msg) {
        findViewById(R.id.rl_err_tip).setVisibility(View.VISIBLE);
        mTvErrInfo.setText(msg);
    }

}
