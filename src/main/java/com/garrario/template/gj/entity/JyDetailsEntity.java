/*
 * Holds one listing's details: text fields as strings, a boolean flag, and pictures as PicList
 * wrappers that each hold one pic_path.
 */
package com.garrario.template.gj.entity;

import java.util.List;

/**
 * One listing as trade_goods_info gives it: showStatus tells whether the state stamp is shown.
 */
public class JyDetailsEntity {
    private String goods_title, goods_price, xh_pay_total, server_info, goods_description, cdays, verify_time;
    /**
     * A primitive boolean, so it reads false when it is never set.
     */
    private boolean showStatus;
    /**
     * The only list here; nothing defaults it, so it is null when never set and callers that loop
     * over it must check.
     */
    private List<PicList> pic_list;

    public String getGoods_title() {
        return goods_title;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getXh_pay_total() {
        return xh_pay_total;
    }

    public String getServer_info() {
        return server_info;
    }

    public String getGoods_description() {
        return goods_description;
    }

    public String getCdays() {
        return cdays;
    }

    public String getVerify_time() {
        return verify_time;
    }

    public boolean isShowStatus() {
        return showStatus;
    }

    public List<PicList> getPic_list() {
        return pic_list;
    }

    public static class PicList {
        private String pic_path;

        public String getPic_path() {
            return pic_path;
        }
    }
}
