/*
 * A single static instance holds at most one listener; a later setOnPayResultListener replaces the
 * earlier one, and passing null clears it.
 */
package com.garrario.library.pay;

/**
 * Holds the screen that waits for a WeChat pay result.
 */
public class WechatPayCallbackHelper {
    private static final WechatPayCallbackHelper helper = new WechatPayCallbackHelper();
    private OnPayResultListener onPayResultListener;

    public static WechatPayCallbackHelper getInstance() {
        return helper;
    }

    public void setOnPayResultListener(OnPayResultListener onPayResultListener) {
        this.onPayResultListener = onPayResultListener;
    }

    public interface OnPayResultListener {
        void onSuccess();

        /**
         * transaction and errorMsg carry the failed payment's details to the listener.
         */
        void onFail(String transaction, String errorMsg);
    }
}
