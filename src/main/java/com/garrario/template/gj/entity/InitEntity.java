/*
 * Holds a set of values as a serializable, mutable bean: text fields, int fields and a nested
 * Params object, each reached through a plain getter and setter with no checks. Text fields read
 * null and int fields read 0 until set, so for the ints a missing value and a real zero look the
 * same. Params is an inner class, so an instance must be made from an InitEntity, for example
 * init.new Params(), before it is passed to setParams.
 */
package com.garrario.template.gj.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape; adding, removing or
 * retyping a field changes it, and bytes written before such a change then fail to read back.
 */
public class InitEntity implements Serializable {

    private String id;
    /**
     * Null until setParams is called; getParams returns this same object, so changes made through
     * it show in this entity.
     */
    private Params params;
    /**
     * tgid, ad_tgid and newtgid are three separate fields; none is copied to or filled from
     * another here.
     */
    private String tgid;
    private String status;
    private String district;
    private String index_hello;
    /**
     * index_module, recommend_module and trading_module are each held as a single string; this
     * class does not split or parse them.
     */
    private String index_module;
    private String recommend_module;
    private String group_game_type;
    private String group_genre;
    private String group_text;
    private String module_title;
    private String top_nav_title;
    /**
     * allow_comment, allow_download and allow_trading are ints that default to 0; this class gives
     * no meaning to any value, so callers decide what 0 and other numbers mean.
     */
    private int allow_comment;
    private int allow_download;
    private int allow_trading;
    private String ad_tgid;
    private String appurl;
    private String trading_module;
    /**
     * type is an int, unlike most fields here, and reads 0 when never set.
     */
    private int type;
    private String h5_server;
    private String shouye_daohang_biaoti;
    private String newtgid;
    /**
     * min_amount and area_id are ints too; Java sets them to 0, so an unset value can't be told
     * apart from a real 0.
     */
    private int min_amount;
    private int area_id;

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public String getAd_tgid() {
        return ad_tgid;
    }

    public void setAd_tgid(String ad_tgid) {
        this.ad_tgid = ad_tgid;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public String getModule_title() {
        return module_title;
    }

    public void setModule_title(String module_title) {
        this.module_title = module_title;
    }

    public String getTop_nav_title() {
        return top_nav_title;
    }

    public void setTop_nav_title(String top_nav_title) {
        this.top_nav_title = top_nav_title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setTgid(String tgid) {
        this.tgid = tgid;
    }

    public String getTgid() {
        return tgid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrict() {
        return district;
    }

    public void setIndex_hello(String index_hello) {
        this.index_hello = index_hello;
    }

    public String getIndex_hello() {
        return index_hello;
    }

    public void setIndex_module(String index_module) {
        this.index_module = index_module;
    }

    public String getIndex_module() {
        return index_module;
    }

    public void setRecommend_module(String recommend_module) {
        this.recommend_module = recommend_module;
    }

    public String getRecommend_module() {
        return recommend_module;
    }

    public void setGroup_game_type(String group_game_type) {
        this.group_game_type = group_game_type;
    }

    public String getGroup_game_type() {
        return group_game_type;
    }

    public void setGroup_genre(String group_genre) {
        this.group_genre = group_genre;
    }

    public String getGroup_genre() {
        return group_genre;
    }

    public void setGroup_text(String group_text) {
        this.group_text = group_text;
    }

    public String getGroup_text() {
        return group_text;
    }

    public void setAllow_comment(int allow_comment) {
        this.allow_comment = allow_comment;
    }

    public int getAllow_comment() {
        return allow_comment;
    }

    public void setAllow_download(int allow_download) {
        this.allow_download = allow_download;
    }

    public int getAllow_download() {
        return allow_download;
    }

    public void setAllow_trading(int allow_trading) {
        this.allow_trading = allow_trading;
    }

    public int getAllow_trading() {
        return allow_trading;
    }

    public void setTrading_module(String trading_module) {
        this.trading_module = trading_module;
    }

    public String getTrading_module() {
        return trading_module;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setShouye_daohang_biaoti(String shouye_daohang_biaoti) {
        this.shouye_daohang_biaoti = shouye_daohang_biaoti;
    }

    public String getShouye_daohang_biaoti() {
        return shouye_daohang_biaoti;
    }

    public void setNewtgid(String newtgid) {
        this.newtgid = newtgid;
    }

    public String getNewtgid() {
        return newtgid;
    }

    public void setMin_amount(int min_amount) {
        this.min_amount = min_amount;
    }

    public int getMin_amount() {
        return min_amount;
    }

    public void setH5_server(String h5_server) {
        this.h5_server = h5_server;
    }

    public String getH5_server() {
        return h5_server;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getArea_id() {
        return area_id;
    }

    /**
     * Params is a non-static inner class, so creating one needs an enclosing InitEntity instance.
     * It serializes along with it.
     */
    public class Params implements Serializable {
        /**
         * os, gpu, height, width and device are all text, so height and width must be parsed
         * before any arithmetic.
         */
        private String os;//系统类型
        private String gpu;
        private String height;
        private String width;
        private String device;

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public String getGpu() {
            return gpu;
        }

        public void setGpu(String gpu) {
            this.gpu = gpu;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }
}
