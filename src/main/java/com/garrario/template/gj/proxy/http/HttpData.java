package com.garrario.template.gj.proxy.http;

/**
 * A server reply: state "1" is success, msg tells why not, data is the payload.
 */
public class HttpData<T> extends BaseHttpData {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isOk() {
        // The literal comes first, so a null state gives false rather than throwing.
        return "1".equals(getState());
    }
}
