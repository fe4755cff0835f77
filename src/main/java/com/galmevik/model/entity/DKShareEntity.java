/*
 * Serializable wrapper around the list of shared key details, so the whole result can pass through
 * an Intent or a Bundle.
 */
package com.galmevik.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The digital keys shared with this user.
 */
public class DKShareEntity implements Serializable {
    /**
     * This stays null when the response carries no list, so check it before iterating.
     */
    private List<DKDetailsEntity> list;

    public List<DKDetailsEntity> getList() {
        return list;
    }

    public void setList(List<DKDetailsEntity> list) {
        this.list = list;
    }
}
