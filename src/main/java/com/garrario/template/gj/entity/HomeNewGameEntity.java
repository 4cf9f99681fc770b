/*
 * Carries one row of the server list with every value kept as a string, numbers such as payrate
 * and begintime included, so callers parse them themselves.
 */
package com.garrario.template.gj.entity;

/**
 * A game server's opening (serverlist): the game, the server's name and its start time in seconds.
 */
public class HomeNewGameEntity {
    private String gameid;
    private String gamename;
    private String gameicon;
    private String genre_name;
    private String payrate;
    private String apksize;
    private String servername;
    /**
     * Holds seconds: DateUtils.stampToDate multiplies by 1000 before formatting, and a non-numeric
     * value makes Long.parseLong throw there.
     */
    private String begintime;

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getGenre_name() {
        return genre_name;
    }

    public String getPayrate() {
        return payrate;
    }

    public String getApksize() {
        return apksize;
    }

    public String getServername() {
        return servername;
    }

    public String getBegintime() {
        return begintime;
    }
}
