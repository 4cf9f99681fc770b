/*
 * Supplies empty onStart, onFailure and onFinish, so a subclass need only write onSuccess.
 */
package com.garrario.template.gj.proxy.http;

public abstract class IHttpCallBack<T> implements ICallBack<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void onFinish() {
    }
}
