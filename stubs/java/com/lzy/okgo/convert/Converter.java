/*
 * Stand-in for OkGo (not served): turns the raw OkHttp response into the callback's body type,
 * on the network thread.
 */
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
