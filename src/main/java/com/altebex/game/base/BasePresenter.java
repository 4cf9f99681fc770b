package com.altebex.game.base;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.altebex.game.http.BaseResult;
import com.altebex.game.lifecycle.LiveObserver;
import com.garrario.template.gj.utils.ToastUtils;

/**
 * Hands the screen its request results, each tagged with the number of the request that made it,
 * while the screen is started.
 */
public class BasePresenter<T> {
    protected final Activity mActivity;
    private final MutableLiveData<BaseResult<T>> result = new MutableLiveData<>();

    public BasePresenter(Activity activity) {
        this.mActivity = activity;
    }

    public void observe(LiveObserver<T> observer) {
        // mActivity must be a LifecycleOwner; observers get values only while it is started and
        // are removed when it is destroyed.
        result.observe((LifecycleOwner) mActivity, observer);
    }

    /**
     * An empty reply (a non-200 status) comes as null and is handed on as a result without data.
     */
    protected void setResult(int num, BaseResult<T> data) {
        BaseResult<T> baseResult = data == null ? new BaseResult<>() : data;
        // All requests of one presenter share this LiveData; the number tells the observer which
        // one this reply answers.
        baseResult.setNum(num);
        // setValue must run on the main thread.
        result.setValue(baseResult);
    }

    protected void onFailure(String msg) {
        ToastUtils.showToast(mActivity, msg);
    }
}
