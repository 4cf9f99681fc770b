/*
 * Sends requests through OkGo. Each POST form adds the endpoint name and identity fields to the
 * caller's map, turns the map into one data string, and posts it (with any files) to
 * HttpConfig.BASEURL. OkGo's Callback events are passed on to the ICallBack. On success the body
 * is decoded with Gson into the type argument of the callback's superclass. A non-200 status
 * becomes an IOException in convertResponse and reaches the caller as onFailure.
 */
package com.garrario.template.gj.proxy.http.okgo;

import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.garrario.library.httpdata.HttpDataUtils;
import com.garrario.template.gj.proxy.IHttpProxy;
import com.garrario.template.gj.proxy.http.HttpConfig;
import com.garrario.template.gj.proxy.http.ICallBack;
import com.garrario.template.gj.utils.MMkvUtils;
import com.garrario.template.gj.utils.TgidUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class OkgoProxyImpl implements IHttpProxy {
    public OkgoProxyImpl(Application application) {
        initOkgo(application);
    }

    @Override
    public void get(String api, ICallBack callBack) {

    }

    @Override
    public void post(String api, ICallBack callBack) {
        // A fresh HashMap is used because the next overload writes fields into the map.
        post(api, new HashMap<>(), callBack);
    }

    @Override
    public void post(String api, Map<String, String> params, ICallBack callBack) {
        // The caller's map is written to, so it must be non-null and mutable; afterwards it also
        // holds api and the identity fields.
        params.put("api", api);
        String postData = createAuditPostData(params);
        HttpParams httpParams = new HttpParams();
        // All fields travel inside one form field named data, and the endpoint name is among them.
        httpParams.put("data", postData);
        Log.i("okgo-post", "data:" + postData + "\n" + " api:" + api);
        post(httpParams, callBack);
    }

    @Override
    public void post(String api, Map<String, String> params, Map<String, File> fileList, ICallBack callBack) {
        params.put("api", api);
        String postData = createAuditPostData(params);
        HttpParams httpParams = new HttpParams();
        httpParams.put("data", postData);
        // fileList may be null; otherwise each file goes as its own form part under its map key,
        // beside data.
        if (fileList != null) {
            for (String keyStr : fileList.keySet()) {
                httpParams.put(keyStr, fileList.get(keyStr));
            }
        }
        Log.i("okgo-post", "data:" + postData + "\n" + " api:" + api);
        post(httpParams, callBack);
    }

    /**
     * All POST forms end here; the data type comes from the callback object, so T is not checked
     * against what Gson builds.
     */
    public <T> void post(HttpParams params, ICallBack<T> callBack) {
        OkGo.<String>post(HttpConfig.BASEURL).params(params).execute(new Callback<String>() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                callBack.onStart();
            }

            @Override
            public void onSuccess(Response<String> response) {
                // The result type is taken from the callback's generic superclass argument
                Type superclass = callBack.getClass().getGenericSuperclass();
                // Only a callback whose class directly extends a parameterised type, such as an
                // anonymous new IHttpCallBack<BaseHttpData>(){}, passes this test. A lambda, or a
                // class that implements ICallBack directly, has Object as its superclass and goes
                // to the else branch.
                if (superclass instanceof ParameterizedType) {
                    try {
                        ParameterizedType pt = (ParameterizedType) superclass;
                        Type[] types = pt.getActualTypeArguments();
                        // The first type argument is the target; for IHttpCallBack<BaseHttpData>,
                        // Gson fills state and msg from the matching body fields.
                        Type dataType = types[0];
                        T bean = new Gson().fromJson(response.body(), dataType);
                        callBack.onSuccess(bean);
                    } catch (Exception e) {
                        // callBack.onSuccess runs inside this try, so an exception it throws is
                        // also reported here as onFailure, with the raw body.
                        callBack.onFailure("解析出错：" + response.body());
                    }
                } else {
                    callBack.onFailure("解析出错：" + response.body());
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
            }

            @Override
            public void onError(Response<String> response) {
                // The message is OkGo's exception text; for a bad status it is the httpErr string
                // built in convertResponse.
                callBack.onFailure(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                callBack.onFinish();
            }

            @Override
            public void uploadProgress(Progress progress) {

            }

            @Override
            public void downloadProgress(Progress progress) {

            }


            @Override
            public String convertResponse(okhttp3.Response response) throws IOException {
                // A non-200 status is logged and thrown, so it goes to onError and onFailure.
                if (response.code() == 200) {
                    // For a 404 with message Not Found, the error thrown below reads
                    // httpErr:errCode:404---errMsg:Not Found.
                    return response.body().string();
                } else {
                    String error = "httpErr:errCode:" + response.code() + "---" + "errMsg:" + response.message();
                    Log.i("OkgoErr", error);
                    throw new IOException(error);
                }
            }


        });
    }

    private String createAuditPostData(Map<String, String> params) {
        // token and username are added only when logged in; tgid, oldtgid and client_type are
        // added on every call. All of them overwrite same-named keys the caller set.
        if (MMkvUtils.isLogin()) {
            params.put("token", MMkvUtils.getToken());
            params.put("username", MMkvUtils.getUsername());
        }
        params.put("tgid", TgidUtils.getTgid());
        params.put("oldtgid", TgidUtils.getChannelFromApk());
        params.put("client_type", HttpConfig.CLIIENT_TYPE);
        // The whole map, api included, becomes the single string posted as data.
        return HttpDataUtils.createString(params, true);
    }


    private void initOkgo(Application application) {
    }

}
