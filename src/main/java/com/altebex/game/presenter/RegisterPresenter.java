/*
 * Sends the registration requests and publishes each reply through BasePresenter's result with a
 * request number: 1 for the SMS code and 2 for either way of registering. One observer can then
 * tell the replies apart by getNum. Successful callbacks, including a null reply, go to setResult,
 * and network failures go to onFailure, which shows the message as a toast.
 */
package com.altebex.game.presenter;

import android.app.Activity;

import com.altebex.game.base.BasePresenter;
import com.altebex.game.http.BaseResult;
import com.garrario.template.gj.entity.UserInfoEntity;
import com.garrario.template.gj.proxy.http.Api;
import com.garrario.template.gj.proxy.http.HttpHelper;
import com.garrario.template.gj.proxy.http.IHttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends BasePresenter<UserInfoEntity> {
    public RegisterPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Result 1: the SMS code sent to the phone.
     */
    public void getCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("mob", phone);
        post(Api.SEND_CODE, map, 1);
    }

    /**
     * Result 2: the user registered (and logged in) by phone, code and password.
     */
    public void mobileRegister(String phone, String code, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("mob", phone);
        map.put("code", code);
        map.put("password", password);
        post(Api.MOBILE_REGISTER, map, 2);
    }

    /**
     * Result 2: the user registered (and logged in) by name; the screen has matched both passwords.
     */
    public void accountRegister(String username, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        // repassword repeats password, so the two fields the request carries always agree.
        map.put("repassword", password);
        post(Api.REGISTER, map, 2);
    }

    /**
     * All three requests share this helper. The callback captures num, so each reply is tagged
     * with the number of the call that sent it, even when replies arrive out of order.
     */
    private void post(String api, Map<String, String> map, int num) {
        HttpHelper.getInstance().post(api, map, new IHttpCallBack<BaseResult<UserInfoEntity>>() {
            @Override
            public void onSuccess(BaseResult<UserInfoEntity> data) {
                setResult(num, data);
            }

            @Override
            public void onFailure(String msg) {
                RegisterPresenter.this.onFailure(msg);
            }
        });
    }
}
