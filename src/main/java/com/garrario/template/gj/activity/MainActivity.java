/*
 * Adds HomePageFragment in initView and then posts the init request in initData. An ok reply saves
 * the top nav title, the module title and the ad channel id through MMkvUtils, then hands the
 * whole entity to the fragment. Any other reply, or a failure, shows a toast. The fragment is
 * added in initView, before the request is posted, so the reply can reach it.
 */
package com.garrario.template.gj.activity;

import android.os.Bundle;

import com.garrario.template.R;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.entity.InitEntity;
import com.garrario.template.gj.fragment.HomePageFragment;
import com.garrario.template.gj.proxy.http.Api;
import com.garrario.template.gj.proxy.http.HttpData;
import com.garrario.template.gj.proxy.http.HttpHelper;
import com.garrario.template.gj.proxy.http.IHttpCallBack;
import com.garrario.template.gj.utils.MMkvUtils;
import com.garrario.template.gj.utils.ToastUtils;

import java.util.HashMap;

/**
 * The main screen: fetches the app's init settings, keeps the titles and the ad channel id that
 * the other screens read, and hands them to the home page, which builds its tabs from them.
 */
public class MainActivity extends BaseTitleActivity {
    private HomePageFragment homePageFragment;

    @Override
    public String getTitleName() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        homePageFragment = new HomePageFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, homePageFragment).commit();
    }

    @Override
    public void initData() {
        HttpHelper.getInstance().post(Api.INIT, new HashMap<>(), new IHttpCallBack<HttpData<InitEntity>>() {
            @Override
            public void onSuccess(HttpData<InitEntity> data) {
                // getData is read only on an ok reply. The three values are stored first, so they
                // are already in MMkvUtils by the time setData runs.
                if (data.isOk()) {
                    InitEntity initEntity = data.getData();
                    MMkvUtils.setTopNavTitle(initEntity.getTop_nav_title());
                    MMkvUtils.setModuleTitle(initEntity.getModule_title());
                    MMkvUtils.setAdTgid(initEntity.getAd_tgid());
                    homePageFragment.setData(initEntity);
                } else {
                    ToastUtils.showToast(mContext, data.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(mContext, msg);
            }
        });
    }
}
