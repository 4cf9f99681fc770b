/*
 * Holds a response's state and msg; each setter returns this, so calls chain, as in new
 * BaseHttpData().setState(s).setMsg(m).
 */
package com.garrario.template.gj.proxy.http;

public class BaseHttpData {
    private String state;
    private String msg;

    public String getState() {
        return state;
    }

    public BaseHttpData setState(String state) {
        this.state = state;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public BaseHttpData setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
