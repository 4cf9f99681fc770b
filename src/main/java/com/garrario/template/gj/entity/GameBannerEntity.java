package com.garrario.template.gj.entity;

/**
 * A banner over a game list (game_page_banner): its picture, title, and where it leads (jump_type
 * "gameinfo" with a game id in url, or "page" with a web address).
 */
public class GameBannerEntity {
    private String pic;
    private String title;
    private String url;
    /**
     * url holds a game id or a web address depending on jump_type, so read jump_type before using
     * url.
     */
    private String jump_type;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getJump_type() {
        return jump_type;
    }
}
