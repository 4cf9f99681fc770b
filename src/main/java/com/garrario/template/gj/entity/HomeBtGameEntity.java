/*
 * Holds the data of one game entry as a mutable bean. Every field except isIosLost (an Integer)
 * and biaoqianarr (a list of BiaoqianarrDTO entries) is text, and each field has a plain getter
 * and setter with no checks, so any field not yet set reads as null. The only computed value is
 * getPercentOff, which parses discount again on each call. A few accessors are named differently
 * from their fields: getGameIntro reads game_intro, getGenreName reads genre_name and
 * getOnlineTime reads game_online_time. The class keeps no state beyond these fields.
 */
package com.garrario.template.gj.entity;

import java.util.List;

/**
 *
 * 折扣游戏
 */
public class HomeBtGameEntity {

    private String gameid; //游戏id
    private String gamename; //游戏名称
    private String gameicon; //游戏icon

    /**
     * genre, genre2 and genre_name are three independent fields; nothing here fills or derives one
     * from another.
     */
    private String genre;

    private String genre2;

    //首充金额
    private String shouchongAmount;

    /**
     * Kept apart from game_online_time, which getOnlineTime and setOnlineTime reach; setting one
     * leaves the other as it was, so a caller must read through the same pair of accessors it
     * wrote with.
     */
    private String gameOnlineTime;

    //是否显示在首页
    private String isIndex;

    //充值返利比率
    private String payrate;

    /**
     * The bt1, bt2 and bt3 fields are stored and returned exactly as given; no code here joins
     * bt2songyuanbaoshuzi with bt2songyuanbaodanwei or parses any of them.
     */
    private String bt1vipshuzi;

    private String bt2songyuanbaoshuzi;

    private String bt2songyuanbaodanwei;

    private String bt3gengduo;

    //返利最高占比
    private String flZuigaobili;

    /**
     * Like isIndex and hideDiscountLabel, this is kept as text rather than a boolean; the class
     * converts none of them, so their meaning rests on the exact strings stored.
     */
    private String isNotbtgame;

    private String apkjiasudir;

    /**
     * Sizes are text as well, so any comparison or sum needs parsing outside this class.
     */
    private String apksize;

    private String iossize;

    //游戏介绍
    private String game_intro;

    private String platId;

    private String gameType;

    private String commentCount;

    //限时活动标题
    private String hdXianshiBiaoti;
    //常规活动标题
    private String hdChangguiBiaoti;

    //限时活动开始日期
    private String hdXianshiKaishiriqi;

    //限时活动结束日期
    private String hdXianshiJieshuriqi;

    private String packagename;

    //是否隐藏折扣标签
    private String hideDiscountLabel;

    //折扣
    private String discount;

    private String iossversion;

    private String genre_name;

    //游戏上线时间
    private String game_online_time;

    //随机标签
    private String biaoqian_suiji;

    //标签列表
    private List<BiaoqianarrDTO> biaoqianarr;

    /**
     * Kept apart from gameDownload; both are plain text with no link between them here.
     */
    private String gameDownloadError;

    //游戏下载次数
    private String gameDownload;

    //是否iOS维护
    private Integer isIosLost;


    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public void setGameicon(String gameicon) {
        this.gameicon = gameicon;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getGenre2() {
        return genre2;
    }

    public void setGenre2(String genre2) {
        this.genre2 = genre2;
    }

    public String getShouchongAmount() {
        return shouchongAmount;
    }

    public void setShouchongAmount(String shouchongAmount) {
        this.shouchongAmount = shouchongAmount;
    }

    public String getGameOnlineTime() {
        return gameOnlineTime;
    }

    public void setGameOnlineTime(String gameOnlineTime) {
        this.gameOnlineTime = gameOnlineTime;
    }

    public String getIsIndex() {
        return isIndex;
    }

    public void setIsIndex(String isIndex) {
        this.isIndex = isIndex;
    }

    public String getPayrate() {
        return payrate;
    }

    public void setPayrate(String payrate) {
        this.payrate = payrate;
    }

    public String getBt1vipshuzi() {
        return bt1vipshuzi;
    }

    public void setBt1vipshuzi(String bt1vipshuzi) {
        this.bt1vipshuzi = bt1vipshuzi;
    }

    public String getBt2songyuanbaoshuzi() {
        return bt2songyuanbaoshuzi;
    }

    public void setBt2songyuanbaoshuzi(String bt2songyuanbaoshuzi) {
        this.bt2songyuanbaoshuzi = bt2songyuanbaoshuzi;
    }

    public String getBt2songyuanbaodanwei() {
        return bt2songyuanbaodanwei;
    }

    public void setBt2songyuanbaodanwei(String bt2songyuanbaodanwei) {
        this.bt2songyuanbaodanwei = bt2songyuanbaodanwei;
    }

    public String getBt3gengduo() {
        return bt3gengduo;
    }

    public void setBt3gengduo(String bt3gengduo) {
        this.bt3gengduo = bt3gengduo;
    }

    public String getFlZuigaobili() {
        return flZuigaobili;
    }

    public void setFlZuigaobili(String flZuigaobili) {
        this.flZuigaobili = flZuigaobili;
    }

    public String getIsNotbtgame() {
        return isNotbtgame;
    }

    public void setIsNotbtgame(String isNotbtgame) {
        this.isNotbtgame = isNotbtgame;
    }

    public String getApkjiasudir() {
        return apkjiasudir;
    }

    public void setApkjiasudir(String apkjiasudir) {
        this.apkjiasudir = apkjiasudir;
    }

    public String getApksize() {
        return apksize;
    }

    public void setApksize(String apksize) {
        this.apksize = apksize;
    }

    public String getIossize() {
        return iossize;
    }

    public void setIossize(String iossize) {
        this.iossize = iossize;
    }

    public String getGameIntro() {
        return game_intro;
    }

    public void setGameIntro(String game_intro) {
        this.game_intro = game_intro;
    }

    public String getPlatId() {
        return platId;
    }

    public void setPlatId(String platId) {
        this.platId = platId;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getHdXianshiBiaoti() {
        return hdXianshiBiaoti;
    }

    public void setHdXianshiBiaoti(String hdXianshiBiaoti) {
        this.hdXianshiBiaoti = hdXianshiBiaoti;
    }

    public String getHdChangguiBiaoti() {
        return hdChangguiBiaoti;
    }

    public void setHdChangguiBiaoti(String hdChangguiBiaoti) {
        this.hdChangguiBiaoti = hdChangguiBiaoti;
    }

    public String getHdXianshiKaishiriqi() {
        return hdXianshiKaishiriqi;
    }

    public void setHdXianshiKaishiriqi(String hdXianshiKaishiriqi) {
        this.hdXianshiKaishiriqi = hdXianshiKaishiriqi;
    }

    public String getHdXianshiJieshuriqi() {
        return hdXianshiJieshuriqi;
    }

    public void setHdXianshiJieshuriqi(String hdXianshiJieshuriqi) {
        this.hdXianshiJieshuriqi = hdXianshiJieshuriqi;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getHideDiscountLabel() {
        return hideDiscountLabel;
    }

    public void setHideDiscountLabel(String hideDiscountLabel) {
        this.hideDiscountLabel = hideDiscountLabel;
    }

    public String getDiscount() {
        return discount;
    }

    /**
     * Stores the text that getPercentOff parses; no check happens here, so a null or non-numeric
     * value only fails later, when getPercentOff is called.
     */
    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * The percent off that the discount value gives, to one decimal: "8" gives (10 - 8) * 10 =
     * 20.0, and "8.8" gives 12.0.
     */
    public double getPercentOff() {
        // Double.valueOf throws NullPointerException for a null discount and NumberFormatException
        // for text it can't read. Scaling by 100, rounding to a long and dividing by 10.0 keeps
        // one decimal and removes float error: "8.8" gives 10 - 8.8 = 1.1999999999999993, times
        // 100 is 119.99999999999993, which rounds to 120, giving 12.0. A discount above 10 gives a
        // negative result, e.g. "12" gives -20.0.
        return Math.round((10 - Double.valueOf(discount)) * 100) / 10.0;
    }

    public String getIossversion() {
        return iossversion;
    }

    public void setIossversion(String iossversion) {
        this.iossversion = iossversion;
    }

    public String getGenreName() {
        return genre_name;
    }

    public void setGenreName(String genre_name) {
        this.genre_name = genre_name;
    }

    /**
     * Reads game_online_time, not gameOnlineTime; getGameOnlineTime is the accessor for that other
     * field.
     */
    public String getOnlineTime() {
        return game_online_time;
    }

    public void setOnlineTime(String game_online_time) {
        this.game_online_time = game_online_time;
    }

    public String getBiaoqianSuiji() {
        return biaoqian_suiji;
    }

    public void setBiaoqianSuiji(String biaoqian_suiji) {
        this.biaoqian_suiji = biaoqian_suiji;
    }

    public String getGameDownloadError() {
        return gameDownloadError;
    }

    public void setGameDownloadError(String gameDownloadError) {
        this.gameDownloadError = gameDownloadError;
    }

    public String getGameDownload() {
        return gameDownload;
    }

    public void setGameDownload(String gameDownload) {
        this.gameDownload = gameDownload;
    }

    /**
     * Returns the Integer as stored, which is null until setIsIosLost is called; assigning it
     * straight to an int unboxes it and throws NullPointerException in that case.
     */
    public Integer getIsIosLost() {
        return isIosLost;
    }

    public void setIsIosLost(Integer isIosLost) {
        this.isIosLost = isIosLost;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show in this
     * entity; it is null until set.
     */
    public List<BiaoqianarrDTO> getBiaoqianarr() {
        return biaoqianarr;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list are seen here too.
     */
    public void setBiaoqianarr(List<BiaoqianarrDTO> biaoqianarr) {
        this.biaoqianarr = biaoqianarr;
    }

    /**
     * Static nested class, so it can be created without a HomeBtGameEntity instance.
     */
    public static class BiaoqianarrDTO {

        private String bgcolor; //标签背景色
        private String biaoqian; //标签文字

        public String getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public String getBiaoqian() {
            return biaoqian;
        }

        public void setBiaoqian(String biaoqian) {
            this.biaoqian = biaoqian;
        }
    }
}
