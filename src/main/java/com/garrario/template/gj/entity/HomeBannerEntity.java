package com.garrario.template.gj.entity;

/**
 * A slide of the home page's banner: the same row as a game list's banner (picture, title, and a
 * url that is a game id for "gameinfo" or a page for "page").
 */
public class HomeBannerEntity extends GameBannerEntity {
}
