package com.garrario.template.gj.entity;

/**
 * An article of the home page's strategy section: the same row that news_list answers for its list.
 */
public class HomeStrategyEntity extends InfoEntity {
}
