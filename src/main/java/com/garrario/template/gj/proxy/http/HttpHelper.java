/*
 * Forwards every IHttpProxy call to a backend set through init; callers reach it with getInstance
 * and never see the backend. init must run before any request, because each forward calls the
 * stored proxy.
 */
package com.garrario.template.gj.proxy.http;

import com.garrario.template.gj.proxy.IHttpProxy;

import java.io.File;
import java.util.Map;

public class HttpHelper implements IHttpProxy {
    /**
     * Static, so init on the single instance sets the backend for all callers, and a later init
     * replaces it for later calls.
     */
    private static IHttpProxy httpProxy;
    private static HttpHelper httpHelper;

    static {
        // Created in the static initializer, so getInstance never returns null.
        httpHelper = new HttpHelper();
    }

    public static HttpHelper getInstance() {
        return httpHelper;
    }

    public void init(IHttpProxy httpProxy){
        HttpHelper.httpProxy = httpProxy;
    }

    @Override
    public void get(String api, ICallBack callBack) {
        httpProxy.get(api, callBack);
    }

    @Override
    public void post(String api, ICallBack callBack) {
        httpProxy.post(api, callBack);
    }

    @Override
    public void post(String api, Map<String, String> params, ICallBack callBack) {
        httpProxy.post(api, params, callBack);
    }

    @Override
    public void post(String api, Map<String, String> params, Map<String, File> fileList, ICallBack callBack) {
        httpProxy.post(api, params, fileList, callBack);
    }
}
