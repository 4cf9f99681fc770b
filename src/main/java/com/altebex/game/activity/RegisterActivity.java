/*
 * Registration screen with a phone tab and a username tab; the active tab is whichever input group
 * is visible. Every tap goes to onClick, which validates the fields and calls the presenter:
 * getCode for a verification code, and mobileRegister or accountRegister for the account. Results
 * come back through the single observer set in initView and are told apart by getNum. A value of 1
 * starts the code countdown; 2 stores the new user, posts a login event and closes with RESULT_OK.
 * The timeButton field is shared by that observer and onDestroy, which cancels it.
 */
package com.altebex.game.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrario.library.utils.H5Url;
import com.altebex.game.R;
import com.altebex.game.base.BaseTitleActivity;
import com.altebex.game.event.LiveDataBus;
import com.altebex.game.event.LoginEvent;
import com.altebex.game.http.BaseResult;
import com.altebex.game.lifecycle.LiveObserver;
import com.altebex.game.presenter.RegisterPresenter;
import com.altebex.game.report.TencentDataAgency;
import com.altebex.game.utils.CommonUtils;
import com.altebex.game.utils.TimeButton;
import com.garrario.template.gj.activity.H5Activity;
import com.garrario.template.gj.entity.UserInfoEntity;
import com.garrario.template.gj.utils.KeyboardUtils;
import com.garrario.template.gj.utils.MMkvUtils;
import com.garrario.template.gj.utils.ResCompat;
import com.garrario.template.gj.utils.TgidUtils;
import com.garrario.template.gj.utils.ToastUtils;

/**
 * This activity is the one click listener for every tappable view it wires up, so onClick
 * dispatches on the view id.
 */
public class RegisterActivity extends BaseTitleActivity<RegisterPresenter> implements View.OnClickListener{

    private TextView mTvPhoneRegister;
    private TextView mTvUsernameRegister;
    private LinearLayout mLinPhoneRegister;
    private EditText mEtPhone;
    private EditText mEtCode;
    private TextView mTvCode;
    private EditText mEtPassWord1;
    private ImageView mIvHsPass1;
    private LinearLayout mLinUsernameRegister;
    private EditText mEtUserName;
    private EditText mEtPassWord2;
    private EditText mEtPassWord3;
    private ImageView mIvHsPass2;
    private ImageView mIvHsPass3;
    private TextView mTvAgreement;
    private CheckBox mCheckbox;
    /**
     * Countdown on the code button. It is null until the first code is sent successfully, replaced
     * on each later success, and set back to null in onDestroy.
     */
    private TimeButton timeButton;

    @Override
    public int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    public RegisterPresenter getPersenter() {
        return new RegisterPresenter(mActivity);
    }

    @Override
    public String getTitleName() {
        return "注册";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvPhoneRegister = findViewById(R.id.tv_phone_register);
        mTvUsernameRegister = findViewById(R.id.tv_username_register);
        mLinPhoneRegister = findViewById(R.id.lin_phone_register);
        mLinUsernameRegister = findViewById(R.id.lin_username_register);
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        mTvCode = findViewById(R.id.tv_code);
        mEtPassWord1 = findViewById(R.id.et_pass_word1);
        mIvHsPass1 = findViewById(R.id.iv_hs_pass1);
        //UserName Tab
        mEtUserName = findViewById(R.id.et_user_name);
        mEtPassWord2 = findViewById(R.id.et_pass_word2);
        mEtPassWord3 = findViewById(R.id.et_pass_word3);
        mIvHsPass2 = findViewById(R.id.iv_hs_pass2);
        mIvHsPass3 = findViewById(R.id.iv_hs_pass3);

        mTvAgreement = findViewById(R.id.tv_agreement);
        mCheckbox = findViewById(R.id.checkbox);
        mTvPhoneRegister.setOnClickListener(this);
        mTvUsernameRegister.setOnClickListener(this);
        mTvCode.setOnClickListener(this);
        mIvHsPass1.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        mIvHsPass2.setOnClickListener(this);
        mIvHsPass3.setOnClickListener(this);

        // One observer handles every presenter result. getNum selects the branch: 1 is treated as
        // the code-send reply, 2 as the registration reply, and any other value is ignored.
        mPersenter.observe(new LiveObserver<UserInfoEntity>() {

            @Override
            public void onSuccess(BaseResult<UserInfoEntity> result) {
                if (result.getNum() == 1) {
                    if (result.isOk()) {
                        ToastUtils.show("验证码发送成功");
                        // Any running countdown is cancelled before a new one is created, so two
                        // timers never drive mTvCode at the same time.
                        if (timeButton != null) {
                            timeButton.cancel();
                        }
                        timeButton = new TimeButton(mTvCode, 60000, 1000);
                        timeButton.start();
                    } else {
                        ToastUtils.show(result.getMsg());
                    }

                } else if (result.getNum() == 2) {
                    if (result.isOk()) {
                        ToastUtils.show("注册成功");
                        // The user is stored before the login event is posted, so saved user info
                        // already exists when the event goes out.
                        MMkvUtils.saveUserInfo(result.getData());
                        LiveDataBus.get().with("login").setValue(new LoginEvent(LoginEvent.LOGIN, false));
                        TgidUtils.setTgid(result.getData().getTgid());
                        // Registration is reported only when hasIdKey is true. The literal
                        // "mobile" is passed on both tabs, because this branch does not check
                        // which form was submitted.
                        if (TencentDataAgency.getInstance().hasIdKey()) {
                            TencentDataAgency.getInstance().register("mobile", String.valueOf(result.getData().getUid()), result.getData().getUsername(), result.getData().getTgid());
                        }
                        // RESULT_OK tells an activity that started this screen for a result that
                        // an account now exists.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.show(result.getMsg());
                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        initAgreement();

    }

    @Override
    public void loadData() {
        loadSuccess();
    }

    @Override
    public void onClick(View v) {
        // Tab switching only changes colours and visibility. The visibility of the two groups is
        // the sole record of the active tab, and the tv_register branch reads it back.
        if (v.getId() == R.id.tv_phone_register) {
            mTvPhoneRegister.setTextColor(ResCompat.getColor(R.color.c3));
            mTvUsernameRegister.setTextColor(ResCompat.getColor(R.color.c_9b));
            mLinPhoneRegister.setVisibility(View.VISIBLE);
            mLinUsernameRegister.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_username_register) {
            mTvPhoneRegister.setTextColor(ResCompat.getColor(R.color.c_9b));
            mTvUsernameRegister.setTextColor(ResCompat.getColor(R.color.c3));
            mLinPhoneRegister.setVisibility(View.GONE);
            mLinUsernameRegister.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.tv_code) {
            //验证码
            String phone = mEtPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show(R.string.phone_is_null);
                return;
            }
            if (!CommonUtils.checkNumber(phone)) {
                ToastUtils.show(R.string.phone_is_illegal);
                return;
            }
            mPersenter.getCode(phone);
            KeyboardUtils.hideSoftInput(mActivity);
        } else if (v.getId() == R.id.tv_register) {
            // Only the visible form is submitted. If neither group is visible, the tap does
            // nothing.
            if (mLinPhoneRegister.getVisibility()==View.VISIBLE) {
                phoneRegister();

            } else if (mLinUsernameRegister.getVisibility()==View.VISIBLE){
                userNameRegister();

            }
        } else if (v.getId() == R.id.iv_hs_pass1) {
            // The check compares by identity with the shared HideReturnsTransformationMethod
            // instance. Any other method, including the field's initial masking, counts as hidden,
            // so the first tap reveals the text and sets the "show" icon.
            if (mEtPassWord1.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                mEtPassWord1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mIvHsPass1.setImageResource(R.mipmap.icon_login_pass_hid);
            } else {
                mEtPassWord1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mIvHsPass1.setImageResource(R.mipmap.icon_login_pass_show);
            }
            // After the transformation changes, the cursor is placed back after the last
            // character, so typing continues at the end of the password.
            Spannable text = mEtPassWord1.getText();
            if (text != null) {
                Selection.setSelection(text, text.length());

            }
        } else if (v.getId() == R.id.iv_hs_pass2) {
            // Same toggle as the phone tab's password field, for the username tab's first
            // password.
            if (mEtPassWord2.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                mEtPassWord2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mIvHsPass2.setImageResource(R.mipmap.icon_login_pass_hid);
            } else {
                mEtPassWord2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mIvHsPass2.setImageResource(R.mipmap.icon_login_pass_show);
            }
            Spannable text = mEtPassWord2.getText();
            if (text != null) {
                Selection.setSelection(text, text.length());

            }
        } else if (v.getId() == R.id.iv_hs_pass3) {
            // Same toggle again, for the username tab's confirmation field.
            if (mEtPassWord3.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                mEtPassWord3.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mIvHsPass3.setImageResource(R.mipmap.icon_login_pass_hid);
            } else {
                mEtPassWord3.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mIvHsPass3.setImageResource(R.mipmap.icon_login_pass_show);
            }
            Spannable text = mEtPassWord3.getText();
            if (text != null) {
                Selection.setSelection(text, text.length());

            }
        }


    }

    /**
     * Checks run in order: phone empty, phone format, password, code, agreement box. The first
     * failure shows a toast and returns. This tab has no confirmation field, so the password is
     * only checked for being non-empty.
     */
    private void phoneRegister() {
        String phone = mEtPhone.getText().toString();
        String password = mEtPassWord1.getText().toString();
        String code = mEtCode.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.phone_is_null);
            return;
        }
        if (!CommonUtils.checkNumber(phone)) {
            ToastUtils.show(R.string.phone_is_illegal);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(R.string.pass_is_null);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(R.string.code_is_null);
            return;
        }
        if (!mCheckbox.isChecked()) {
            ToastUtils.show("请先阅读并同意用户和隐私协议");
            return;
        }
        mPersenter.mobileRegister(phone, code, password);
    }

    /**
     * Checks run in order: username, password, confirmation, match, agreement box. The first
     * failure stops the submit.
     */
    private void userNameRegister() {
        String username = mEtUserName.getText().toString();
        String password = mEtPassWord2.getText().toString();
        String password2 = mEtPassWord3.getText().toString();

        if (TextUtils.isEmpty(username)) {
            ToastUtils.show("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(password2)) {
            ToastUtils.show("请再次输入密码");
            return;
        }
        // String.equals is exact, with no trimming or case folding. For example, "abc" and "abc "
        // are rejected as different.
        if (!password.equals(password2)) {
            ToastUtils.show("两次密码不一致");
            return;
        }
        if (!mCheckbox.isChecked()) {
            ToastUtils.show("请先阅读并同意用户和隐私协议");
            return;
        }
        mPersenter.accountRegister(username, password);
    }


    /**
     * The countdown is cancelled and cleared so it does not keep updating mTvCode after the screen
     * is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeButton != null) {
            timeButton.cancel();
            timeButton = null;
        }
    }

    /**
     * Each span offset is read from the builder's length between appends. s1..e1 therefore covers
     * exactly the agreement2 text and s2..e2 exactly the agreement4 text. For example, if part 1
     * is 6 characters and part 2 is 4, then s1=6 and e1=10. Editing the strings keeps the links
     * aligned.
     */
    private void initAgreement() {
        StringBuilder sb = new StringBuilder();
        sb.append(ResCompat.getString(R.string.register_agreement1));
        int s1 = sb.length();
        sb.append(ResCompat.getString(R.string.register_agreement2));
        int e1 = sb.length();
        sb.append(ResCompat.getString(R.string.register_agreement3));
        int s2 = sb.length();
        sb.append(ResCompat.getString(R.string.register_agreement4));
        int e2 = sb.length();

        SpannableString sp = new SpannableString(sb.toString());
        sp.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // updateDrawState sets only the colour and does not call super, so the base
                // ClickableSpan underline is not applied.
                ds.setColor(ResCompat.getColor(R.color.c_FF5353));
            }

            @Override
            public void onClick(@NonNull View widget) {
                H5Activity.newInstance(mActivity, H5Url.APP_REGISTRATION_PROTOCOL, "用户协议");
            }
        }, s1, e1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ResCompat.getColor(R.color.c_FF5353));
            }

            @Override
            public void onClick(@NonNull View widget) {
                H5Activity.newInstance(mActivity, H5Url.APP_PRIVACY_PROTOCOL, "隐私协议");
            }
        }, s2, e2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mTvAgreement.setText(sp);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans, and
        // neither agreement page would open.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
