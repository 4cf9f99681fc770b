package com.altebex.game.bean;

/**
 * The market init: status "1" switches the install to its channel, type "3" with a url shows that
 * page instead of the app.
 */
public class InitBean {
    /**
     * Status and type are strings: compare them with "1" and "3", not as numbers.
     */
    private String status;
    private String type;
    private String url;
    private String oldtgid;

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getOldtgid() {
        return oldtgid;
    }
}
