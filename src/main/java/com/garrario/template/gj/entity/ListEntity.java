package com.garrario.template.gj.entity;

/**
 * A page of a list reply: {"list": [...]}.
 */
public class ListEntity<T> {
    /**
     * T is the whole list type, e.g. List<HomeJyEntity>, not the row type.
     */
    private T list;

    public T getList() {
        return list;
    }
}
