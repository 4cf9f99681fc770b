/*
 * Holds the parsed game-detail reply: flat strings for the header and three lists. Tags and
 * comments are nested classes named after their JSON keys. Nothing here fills a missing list, so
 * any list getter may return null.
 */
package com.garrario.template.gj.entity;

import java.util.List;

/**
 * A game's details (gameinfo_v3): its info, tags, description, screenshots and comments.
 */
public class GameDetailsEntity {
    private String gameicon;
    private String gamename;
    private String apksize;
    private String genre_name;
    private String gamedes;
    /**
     * Each tag is an object holding one biaoqian string, not a bare string.
     */
    private List<biaoqianarr> biaoqianarr;
    /**
     * Screenshots are bare strings, unlike the tag and comment lists.
     */
    private List<String> game_shoot_list;
    private List<comment_list> comment_list;

    public String getGameicon() {
        return gameicon;
    }

    public String getGamename() {
        return gamename;
    }

    public String getApksize() {
        return apksize;
    }

    public String getGenre_name() {
        return genre_name;
    }

    public String getGamedes() {
        return gamedes;
    }

    public List<biaoqianarr> getBiaoqianarr() {
        return biaoqianarr;
    }

    public List<String> getGame_shoot_list() {
        return game_shoot_list;
    }

    public List<comment_list> getComment_list() {
        return comment_list;
    }

    /**
     * The class shares its name with the field above; Java allows this because types and fields
     * live in separate namespaces.
     */
    public static class biaoqianarr {
        private String biaoqian;

        public String getBiaoqian() {
            return biaoqian;
        }
    }

    /**
     * A comment here uses user_nickname and release_time, whereas CommentRepleEntity uses nickname
     * and reply_time, so the two rows cannot share one class.
     */
    public static class comment_list {
        private String user_icon;
        private String user_nickname;
        private String release_time;
        private String content;

        public String getUser_icon() {
            return user_icon;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getRelease_time() {
            return release_time;
        }

        public String getContent() {
            return content;
        }
    }
}
