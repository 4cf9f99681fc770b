/*
 * Stand-in for Alipay's PayTask (billing, not rebuilt): every payment answers unpaid
 * (resultStatus "6001", cancelled by the user). Only a test's own call to setPayer may make it
 * answer otherwise.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class PayTask {
    private static Function<String, String> payer = orderInfo -> "6001";

    public PayTask(Activity activity) {
    }

    /**
     * For tests: what the payment of an order string answers (its resultStatus).
     */
    public static void setPayer(Function<String, String> payer) {
        PayTask.payer = payer;
    }

    /**
     * Returns at once, unlike Alipay's payV2, which blocks until the payment ends.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", payer.apply(orderInfo));
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
