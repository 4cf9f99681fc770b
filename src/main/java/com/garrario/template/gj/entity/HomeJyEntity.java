package com.garrario.template.gj.entity;

/**
 * A listing of a game account for sale, as trade_list and the home page's trade section give it.
 */
public class HomeJyEntity {
    /**
     * Prices and totals are text, so any sum or comparison must parse them first.
     */
    private String gid, gamename, goods_title, goods_pic, goods_price, xh_pay_total;

    public String getGid() {
        return gid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getXh_pay_total() {
        return xh_pay_total;
    }
}
