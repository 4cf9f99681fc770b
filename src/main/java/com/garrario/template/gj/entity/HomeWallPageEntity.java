package com.garrario.template.gj.entity;

/**
 * A wallpaper of tu_ku_list and of the home page's wallpaper section.
 */
public class HomeWallPageEntity {
    /**
     * Only pic is kept; a wallpaper here carries nothing else.
     */
    private String pic;

    public String getPic() {
        return pic;
    }
}
