/*
 * Declares the request operations a network backend supplies: one GET and three POST forms (bare,
 * with string params, with params plus files), each reporting through an ICallBack.
 */
package com.garrario.template.gj.proxy;

import com.garrario.template.gj.proxy.http.ICallBack;

import java.io.File;
import java.util.Map;

public interface IHttpProxy {
    public void get(final String api, final ICallBack callBack);

    public void post(final String api, final ICallBack callBack);

    public void post(final String api, final Map<String, String> params, final ICallBack callBack);

    public void post(final String api, final Map<String, String> params, final Map<String, File> fileList, final ICallBack callBack);

}
