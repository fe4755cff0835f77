/*
 * Groups two lists of SharingEntity, accepted and shared, storing and returning each list by
 * reference without copying.
 */
package com.jallatec.carShare.entity;

import java.io.Serializable;
import java.util.List;

public class SharingList implements Serializable {
    List<SharingEntity> acceptedList;
    List<SharingEntity> sharedList;

    public List<SharingEntity> getAcceptedList() {
        return acceptedList;
    }

    public List<SharingEntity> getSharedList() {
        return sharedList;
    }

    public void setAcceptedList(List<SharingEntity> acceptedList) {
        this.acceptedList = acceptedList;
    }

    public void setSharedList(List<SharingEntity> sharedList) {
        this.sharedList = sharedList;
    }

    @Override
    public String toString() {
        // Concatenating a list calls its toString, which prints each element through
        // SharingEntity.toString. An unset list prints as null.
        return "SharingList{" +
                "acceptedList=" + acceptedList +
                ", sharedList=" + sharedList +
                '}';
    }
}
