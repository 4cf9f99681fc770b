package com.garrario.template.gj.entity;

import java.io.Serializable;

/**
 * 圈子: one circle post, as group_list and the home page's module 6 give it; it travels to
 * QzDetailsActivity as the "data" extra.
 */
public class HomeQzEntity implements Serializable {
    /**
     * Serializable lets it travel as an extra, so every field must stay serializable, as these
     * Strings are.
     */
    private String id, gamename, gameGenreName, gameicon, content, username, pic;

    public String getId() {
        return id;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameGenreName() {
        return gameGenreName;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getContent() {
        return content;
    }

    public String getUsername() {
        return username;
    }

    public String getPic() {
        return pic;
    }
}
