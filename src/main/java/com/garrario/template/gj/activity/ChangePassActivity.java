/*
 * Collects the old password, a new one and its confirmation, each with an eye icon that toggles
 * its field between masked and plain text. A single onClick handles all four clickable views by
 * id. Each of the three icons flips its own field, and the submit view checks that no field is
 * empty before changePass posts all three values to modify_pwd. Errors from validation or from the
 * server go to an inline tip row through showErr, while success shows a toast and closes the
 * screen.
 */
package com.garrario.template.gj.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrario.template.R;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.proxy.http.HttpData;
import com.garrario.template.gj.proxy.http.HttpHelper;
import com.garrario.template.gj.proxy.http.IHttpCallBack;
import com.garrario.template.gj.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangePassActivity extends BaseTitleActivity implements View.OnClickListener {
    private EditText mEtOldPass;
    private ImageView mIvDismiss1;
    private EditText mEtNewPass;
    private ImageView mIvDismiss2;
    private EditText mEtNewPassAgain;
    private ImageView mIvDismiss3;
    /**
     * Made visible by showErr; nothing in this class hides it again, so the last message stays
     * until it is replaced.
     */
    private LinearLayout mLinTip;
    private TextView mTvTip;

    @Override
    public String getTitleName() {
        return "修改密码";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bt_change_pass;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mEtOldPass = findViewById(R.id.et_old_pass);
        mIvDismiss1 = findViewById(R.id.iv_dismiss1);
        mEtNewPass = findViewById(R.id.et_new_pass);
        mIvDismiss2 = findViewById(R.id.iv_dismiss2);
        mEtNewPassAgain = findViewById(R.id.et_new_pass_again);
        mIvDismiss3 = findViewById(R.id.iv_dismiss3);
        mLinTip = findViewById(R.id.lin_tip);
        mTvTip = findViewById(R.id.tv_tip);

        // One handler serves all four views, dispatching on view id in onClick.
        mIvDismiss1.setOnClickListener(this::onClick);
        mIvDismiss2.setOnClickListener(this::onClick);
        mIvDismiss3.setOnClickListener(this::onClick);
        findViewById(R.id.tv_change_pass).setOnClickListener(this::onClick);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_dismiss1) {
            // Any input type other than exactly the visible password type is treated as hidden, so the first tap
            // reveals text.
            if (mEtOldPass.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                // Masking sets TYPE_CLASS_TEXT together with the password variation, which never
                // equals the bare visible-password value tested above, so the next tap takes the
                // other branch.
                mEtOldPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // The miss icon marks the masked state and the dispaly icon the plain state; the
                // other two toggles use the same pairing.
                mIvDismiss1.setImageResource(R.mipmap.icon_m_login_miss);
            } else {
                // Revealing stores the visible-password variation alone, without the class bit,
                // because the test above compares against exactly that value.
                mEtOldPass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mIvDismiss1.setImageResource(R.mipmap.icon_m_login_dispaly);
            }
        } else if (v.getId() == R.id.iv_dismiss2) {
            if (mEtNewPass.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                mEtNewPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mIvDismiss2.setImageResource(R.mipmap.icon_m_login_miss);
            } else {
                mEtNewPass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mIvDismiss2.setImageResource(R.mipmap.icon_m_login_dispaly);
            }
        } else if (v.getId() == R.id.iv_dismiss3) {
            if (mEtNewPassAgain.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                mEtNewPassAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mIvDismiss3.setImageResource(R.mipmap.icon_m_login_miss);
            } else {
                mEtNewPassAgain.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mIvDismiss3.setImageResource(R.mipmap.icon_m_login_dispaly);
            }
        } else if (v.getId() == R.id.tv_change_pass) {
            // Only emptiness is checked and the text is not trimmed, so a password made of spaces
            // is passed on to the server.
            if (TextUtils.isEmpty(mEtOldPass.getText().toString())) {
                showErr("请输入原密码");
                return;
            }

            if (TextUtils.isEmpty(mEtNewPass.getText().toString())) {
                showErr("请输入新密码");
                return;
            }

            if (TextUtils.isEmpty(mEtNewPassAgain.getText().toString())) {
                showErr("请输入确认密码");
                return;
            }

            // The new password and its confirmation are not compared here; both are sent as newpwd
            // and renewpwd.
            changePass();
        }
    }

    private void changePass() {
        Map<String, String> params = new HashMap<>();
        params.put("oldpwd", mEtOldPass.getText().toString());
        params.put("newpwd", mEtNewPass.getText().toString());
        params.put("renewpwd", mEtNewPassAgain.getText().toString());
        HttpHelper.getInstance().post("modify_pwd", params, new IHttpCallBack<HttpData>() {
            @Override
            public void onSuccess(HttpData data) {
                if (data.isOk()) {
                    // Success uses a toast because the tip row disappears when finish closes the
                    // screen.
                    ToastUtils.showToast(mContext, "密码修改成功");
                    finish();
                } else {
                    showErr(data.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog opened here is dismissed in onFinish through disDialog.
                loading("");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                disDialog();
            }
        });
    }


    private void showErr(String msg) {
        mLinTip.setVisibility(View.VISIBLE);
        mTvTip.setText(msg);
    }
}
