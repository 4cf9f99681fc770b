package com.altebex.game.http;

import com.garrario.template.gj.proxy.http.HttpData;

/**
 * A server reply, tagged by the presenter with the number of the request it answers.
 */
public class BaseResult<T> extends HttpData<T> {
    /**
     * Transient, so serialization leaves it out and a reply never carries it; only setNum sets it.
     */
    private transient int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
