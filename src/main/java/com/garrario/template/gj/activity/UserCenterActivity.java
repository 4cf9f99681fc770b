/*
 * Shows the saved user's nickname, username and avatar, and keeps one switch saved in MMKV under
 * "swOpen". The other rows lead to password change, agreements, account cancellation, support and
 * certification, and one row logs out.
 */
package com.garrario.template.gj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.garrario.library.utils.H5Url;
import com.garrario.template.R;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.entity.UserInfoEntity;
import com.garrario.template.gj.utils.GlideUtils;
import com.garrario.template.gj.utils.MMkvUtils;
import com.tencent.mmkv.MMKV;

public class UserCenterActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextView mTvUsername;
    private TextView mTvNickname;
    private ImageView mIvUserIcon;
    private Switch sw;
    /**
     * Taken from MMkvUtils in initData. It is null when no user info is stored.
     */
    private UserInfoEntity data;

    @Override
    public String getTitleName() {
        return "个人中心";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bt_user_center;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvUsername = findViewById(R.id.tv_username);
        mTvNickname = findViewById(R.id.tv_nickname);
        mIvUserIcon = findViewById(R.id.iv_user_icon);
        sw = findViewById(R.id.sw);
        // Every row sends its clicks to onClick, which tells them apart by view id.
        findViewById(R.id.lin_chane_pass).setOnClickListener(this::onClick);
        findViewById(R.id.lin_user_agreement).setOnClickListener(this::onClick);
        findViewById(R.id.lin_privacy_agreement).setOnClickListener(this::onClick);
        findViewById(R.id.lin_cancellation).setOnClickListener(this::onClick);
        findViewById(R.id.lin_kefu).setOnClickListener(this::onClick);
        findViewById(R.id.tv_logout).setOnClickListener(this::onClick);
        findViewById(R.id.lin_certification).setOnClickListener(this::onClick);

        // Each toggle writes its state straight to the default MMKV instance, so the choice lasts
        // across launches.
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    MMKV.defaultMMKV().encode("swOpen",true);
                } else {
                    MMKV.defaultMMKV().encode("swOpen",false);
                }
            }
        });


    }


    @Override
    public void initData() {

        data = MMkvUtils.getUserInfo();
        // With no stored user, the text views and the avatar keep their layout defaults.
        if (data != null) {
            mTvNickname.setText(data.getNickname());
            mTvUsername.setText(data.getUsername());
            GlideUtils.loadCirleImg(data.getUser_icon(), mIvUserIcon);
        }


        // A missing key reads as false, so the switch starts off. If setChecked changes the state,
        // the listener writes the same value back.
        if (MMKV.defaultMMKV().decodeBool("swOpen")){
            sw.setChecked(true);
        } else {
            sw.setChecked(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lin_chane_pass) {
            ///修改密码
            startActivity(new Intent(mContext, ChangePassActivity.class));
        } else if (view.getId() == R.id.lin_user_agreement) {
            //用户协议
            H5Activity.newInstance(mActivity, H5Url.APP_REGISTRATION_PROTOCOL, "用户协议");
        } else if (view.getId() == R.id.lin_privacy_agreement) {
            //隐私政策
            H5Activity.newInstance(mActivity, H5Url.APP_PRIVACY_PROTOCOL, "隐私政策");
        } else if (view.getId() == R.id.lin_cancellation) {
            //注销账号
            startActivity(new Intent(mContext, AccountCancellationActivity.class));
        } else if (view.getId() == R.id.lin_kefu) {
            startActivity(new Intent(mContext, KefuActivity.class));
            //联系客服
        } else if (view.getId() == R.id.tv_logout) {
            //退出账号
            MMkvUtils.logout();
            finish();
        } else if (view.getId() == R.id.lin_certification) {
            startActivity(new Intent(mContext, CertificationActivity.class));
        }
    }

}
