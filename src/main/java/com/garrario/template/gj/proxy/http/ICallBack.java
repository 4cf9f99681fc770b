/*
 * Receives one request's events: start, success with data of type T, failure with a message, and
 * finish.
 */
package com.garrario.template.gj.proxy.http;

public interface ICallBack<T> {

    void onSuccess(T data);

    void onFailure(String msg);

    void onStart();

    void onFinish();
}
