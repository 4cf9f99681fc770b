package com.garrario.template.gj.entity;

/**
 * The paydo reply: the order, with the pay string that is handed to Alipay.
 */
public class PayEntity {
    /**
     * data stays null when not set, so getData().getPay_str() needs a null check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pay_str;

        public String getPay_str() {
            return pay_str;
        }
    }
}
