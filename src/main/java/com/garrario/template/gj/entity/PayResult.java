/*
 * Copies three entries of a payment answer's raw key-value map into read-only strings. Callers
 * compare resultStatus, and toString shows all three.
 */
package com.garrario.template.gj.entity;

import java.util.Map;

/**
 * Alipay's answer to a payment: resultStatus "9000" is paid.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    public PayResult(Map<String, String> rawResult) {
        // A missing key leaves its field null; a null map throws here.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
