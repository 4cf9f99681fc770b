package com.garrario.template.gj.entity;

/**
 * A gift bag of gift_card_list and of the home page's gift section; gameid is the game it belongs to.
 */
public class HomeGiftBigEntity {
    /**
     * Only gameid is kept; a gift bag here carries nothing else.
     */
    private String gameid;

    public String getGameid() {
        return gameid;
    }
}
