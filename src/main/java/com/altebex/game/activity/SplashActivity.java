/*
 * Splash screen that gates startup on an agreement dialog and a runtime permission request, then
 * decides where to send the user. After the user confirms and grants permissions, init either asks
 * the presenter for start-up data or reuses a copy cached in MMKV. The presenter observer tells
 * results apart by getNum: 1 caches the returned InitBean and routes it through control, and 2
 * opens MainActivity. control picks one of three exits: appInit, an H5 page, or MainActivity.
 * Denying permissions or cancelling the dialog finishes the activity.
 */
package com.altebex.game.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.garrario.library.utils.H5Url;
import com.garrario.template.gj.activity.H5Activity;
import com.garrario.template.gj.activity.MainActivity;
import com.garrario.template.gj.activity.PermissionActivity;
import com.garrario.template.gj.base.App;
import com.garrario.template.gj.ui.dialog.CustomDialog;
import com.garrario.template.gj.utils.MMkvUtils;
import com.garrario.template.gj.utils.ResCompat;
import com.garrario.template.gj.utils.TgidUtils;
import com.tencent.mmkv.MMKV;
import com.altebex.game.R;
import com.altebex.game.base.AppSdk;
import com.altebex.game.base.BaseActivity;
import com.altebex.game.bean.InitBean;
import com.altebex.game.http.BaseResult;
import com.altebex.game.lifecycle.LiveObserver;
import com.altebex.game.presenter.SplashPresenter;
import com.zqhy.sdk.db.SdkManager;

public class SplashActivity extends BaseActivity<SplashPresenter> {
    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public SplashPresenter getPersenter() {
        return new SplashPresenter(mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        marketInit();

        mPersenter.observe(new LiveObserver<InitBean>() {
            @Override
            public void onSuccess(BaseResult<InitBean> result) {
                // Caching the JSON together with the isInit flag lets later launches skip the
                // request and read the data in init instead.
                if (result.getNum() == 1) {
                    MMKV.defaultMMKV().encode("init", new Gson().toJson(result.getData()));
                    MMKV.defaultMMKV().encode("isInit", true);
                    control(result.getData());
                } else if (result.getNum() == 2) {
                    toMain();
                }
            }
        });

    }

    @Override
    public void initData() {
        SdkManager.getInstance().cacheAppTgid("tsyule");
    }

    @Override
    public void loadData() {
        loadSuccess();
    }

    private void marketInit() {
        // isAgreeAgreement is written every time the listener runs, whether the dialog was shown
        // or skipped because agreement_yes was already set.
        showDialog(() -> {
            MMkvUtils.encode("isAgreeAgreement", true);
            permission();
        });
    }

    private void init() {
        // On a first run the data is requested. Afterwards the cached JSON is decoded; if the
        // "init" entry is absent, Gson returns null and control falls through to toTradeMain.
        if (!MMKV.defaultMMKV().decodeBool("isInit", false)) {
            mPersenter.marketInit();
        } else {
            String init = MMKV.defaultMMKV().decodeString("init");
            InitBean initBean = new Gson().fromJson(init, InitBean.class);
            control(initBean);

        }
    }

    private void control(InitBean initBean) {
        // Branches are tested in order, so status "1" wins even when the type is "3".
        if (initBean == null) {
            toTradeMain();
            return;
        }
        if ("1".equals(initBean.getStatus())) {
            // The old tgid is stored under the TgidUtils key before the active tgid is replaced
            // with the APK channel. The appInit request that follows is answered through the
            // observer's num 2 branch, which opens MainActivity.
            MMkvUtils.encode(TgidUtils.tgidMMkvKey, initBean.getOldtgid());
            TgidUtils.setTgid(TgidUtils.getChannelFromApk());
            appInit();
        } else if ("3".equals(initBean.getType()) && !TextUtils.isEmpty(initBean.getUrl())) {
            H5Activity.newInstance(mActivity, initBean.getUrl());
            finish();
        } else {
            toTradeMain();
        }
    }

    private void appInit() {
        mPersenter.appInit();
    }

    private void toMain() {
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }
    /**
     * Opens the same MainActivity class as toMain and finishes the splash.
     */
    private void toTradeMain() {
        startActivity(new Intent(mContext, com.garrario.template.gj.activity.MainActivity.class));
        finish();
    }


    interface PositiveListener {
        void onConfirm();
    }

    /**
     * If agreement_yes is already set, the listener runs at once and the method returns false.
     * Otherwise the dialog is shown, the method returns true, and the listener runs only after
     * confirm.
     */
    private boolean showDialog(PositiveListener positiveListener) {
        if (MMkvUtils.decodeBool("agreement_yes")) {
            if (positiveListener != null) {
                positiveListener.onConfirm();
            }
            return false;
        }

        // The two links use fixed character ranges, 5–11 and 12–18, in agreement_xieyi. If that
        // text changes, the ranges must be moved to match, because setSpan throws when an end
        // offset is past the string's length.
        final SpannableString sp = new SpannableString(ResCompat.getString(R.string.agreement_xieyi));
        sp.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(App.getInstance(), R.color.color_3478f6));
            }

            @Override
            public void onClick(@NonNull View widget) {
                H5Activity.newInstance(mActivity, H5Url.APP_REGISTRATION_PROTOCOL, "用户协议");
            }
        }, 5, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置文字的前景色为蓝色
        sp.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(App.getInstance(), R.color.color_3478f6));
            }

            @Override
            public void onClick(@NonNull View widget) {
                H5Activity.newInstance(mActivity, H5Url.APP_PRIVACY_PROTOCOL, "隐私协议");

            }
        }, 12, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置文字的前景色为蓝色
        final CustomDialog dialog = new CustomDialog(this,
                LayoutInflater.from(this).inflate(R.layout.aop_dialog_splash, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The dialog cannot be dismissed from outside, so confirm and cancel are the only ways
        // forward.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView content = dialog.findViewById(R.id.content);
        content.setText(sp);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        TextView confirm = dialog.findViewById(R.id.btn_confirm);
        TextView cancel = dialog.findViewById(R.id.btn_cancel);
        // agreement_yes is written before the listener runs, so the next launch skips the dialog.
        confirm.setOnClickListener(v -> {
            MMkvUtils.encode("agreement_yes", true);
            if (positiveListener != null) {
                positiveListener.onConfirm();
            }
            dialog.dismiss();
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel closes the splash without requesting permissions or starting
                // initialisation.
                finishAfterTransition();
            }
        });
        dialog.show();
        return true;
    }

    private void permission() {
        PermissionActivity.request(mContext, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION
        }, granted -> {
            // Any denial finishes the splash. A grant restores the logged-in user's tgid,
            // initialises the SDK once, guarded by App.isInitSdk, and then runs init.
            if (granted) {
                if (MMkvUtils.isLogin()) {
                    TgidUtils.setTgid(MMkvUtils.getUserInfo().getTgid());
                }
                if (!App.isInitSdk) {
                    AppSdk.init(App.getInstance());
                }
                init();
            } else {
                finish();
            }
        });
    }
}
