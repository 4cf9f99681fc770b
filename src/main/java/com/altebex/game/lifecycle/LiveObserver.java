/*
 * Adapts a LiveData observer of request results: each BaseResult delivered goes straight to
 * onSuccess, with or without data.
 */
package com.altebex.game.lifecycle;

import androidx.lifecycle.Observer;

import com.altebex.game.http.BaseResult;

public abstract class LiveObserver<T> implements Observer<BaseResult<T>> {
    @Override
    public void onChanged(BaseResult<T> result) {
        onSuccess(result);
    }

    public abstract void onSuccess(BaseResult<T> result);
}
