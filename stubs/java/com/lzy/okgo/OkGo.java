/*
 * Stand-in for OkGo (not served): the members this app calls, handed on to OkHttp.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

public class OkGo {
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
