/*
 * Sends the two start-up requests, which carry no fields of their own, and publishes each reply
 * through BasePresenter with its number: 1 for the market init and 2 for the app init. A failure
 * is shown as a toast.
 */
package com.altebex.game.presenter;

import android.app.Activity;

import com.altebex.game.base.BasePresenter;
import com.altebex.game.bean.InitBean;
import com.altebex.game.http.BaseResult;
import com.garrario.template.gj.proxy.http.Api;
import com.garrario.template.gj.proxy.http.HttpHelper;
import com.garrario.template.gj.proxy.http.IHttpCallBack;

import java.util.HashMap;

public class SplashPresenter extends BasePresenter<InitBean> {
    public SplashPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Result 1: the market settings of this install's channel.
     */
    public void marketInit() {
        post(Api.MARKET_INIT, 1);
    }

    /**
     * Result 2: the app init, under the channel id that was just set.
     */
    public void appInit() {
        post(Api.INIT, 2);
    }

    private void post(String api, int num) {
        // An empty HashMap is passed, so this code adds no parameters to the request.
        HttpHelper.getInstance().post(api, new HashMap<>(), new IHttpCallBack<BaseResult<InitBean>>() {
            @Override
            public void onSuccess(BaseResult<InitBean> data) {
                setResult(num, data);
            }

            @Override
            public void onFailure(String msg) {
                SplashPresenter.this.onFailure(msg);
            }
        });
    }
}
