/*
 * Holds one user's account values as a mutable bean of text and int fields, each with a plain
 * getter and setter that store and return the value unchanged. Nothing is checked or converted, so
 * text fields read null and int fields read 0 until set.
 */
package com.garrario.template.gj.entity;

public class UserInfoEntity {

    /**
     * uid is text, so ids must be compared with equals, not ==.
     */
    private String uid;
    private String username;
    /**
     * The token is stored and returned as given; the class neither checks nor clears it.
     */
    private String token;
    /**
     * gold and pingtaibi are text, not numbers; any sum or comparison needs parsing first, which
     * this class never does.
     */
    private String gold;
    private String pingtaibi;
    private String tgid;
    private String mob;
    /**
     * is_special, is_chongzhi and has_pay_pwd are ints; this class attaches no meaning to their
     * values, and each reads 0 when never set.
     */
    private int is_special;
    private String auth;
    private int is_chongzhi;
    private String email;
    private String nickname;
    private String user_icon;
    private String sfzname;
    private String sfzid;
    private int has_pay_pwd;
    /**
     * regtime is text; no date parsing happens here.
     */
    private String regtime;
    /**
     * The three totals are ints, read 0 when unset, and are only replaced whole by their setters;
     * no method here adds to them.
     */
    private int comment_got_total;
    private int share_got_total;
    private int intergral_total;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getPingtaibi() {
        return pingtaibi;
    }

    public void setPingtaibi(String pingtaibi) {
        this.pingtaibi = pingtaibi;
    }

    public String getTgid() {
        return tgid;
    }

    public void setTgid(String tgid) {
        this.tgid = tgid;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public int getIs_special() {
        return is_special;
    }

    public void setIs_special(int is_special) {
        this.is_special = is_special;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public int getIs_chongzhi() {
        return is_chongzhi;
    }

    public void setIs_chongzhi(int is_chongzhi) {
        this.is_chongzhi = is_chongzhi;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public String getSfzname() {
        return sfzname;
    }

    public void setSfzname(String sfzname) {
        this.sfzname = sfzname;
    }

    public String getSfzid() {
        return sfzid;
    }

    public void setSfzid(String sfzid) {
        this.sfzid = sfzid;
    }

    public int getHas_pay_pwd() {
        return has_pay_pwd;
    }

    public void setHas_pay_pwd(int has_pay_pwd) {
        this.has_pay_pwd = has_pay_pwd;
    }

    public String getRegtime() {
        return regtime;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public int getComment_got_total() {
        return comment_got_total;
    }

    public void setComment_got_total(int comment_got_total) {
        this.comment_got_total = comment_got_total;
    }

    public int getShare_got_total() {
        return share_got_total;
    }

    public void setShare_got_total(int share_got_total) {
        this.share_got_total = share_got_total;
    }

    public int getIntergral_total() {
        return intergral_total;
    }

    public void setIntergral_total(int intergral_total) {
        this.intergral_total = intergral_total;
    }
}
