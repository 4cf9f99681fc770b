package com.garrario.template.gj.entity;

/**
 * An article of the home page's news section: the same row that news_list answers for its list.
 */
public class HomeInfoEntity extends InfoEntity {
}
