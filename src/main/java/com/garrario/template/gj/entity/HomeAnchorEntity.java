package com.garrario.template.gj.entity;

/**
 * An article of the home page's anchor section: the same row that news_list answers for its list.
 */
public class HomeAnchorEntity extends InfoEntity {
}
