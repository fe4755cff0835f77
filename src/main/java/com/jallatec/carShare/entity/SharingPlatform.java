/*
 * Wraps a single sharingPlatform String as a serializable object. toString quotes it, printing
 * sharingPlatform='null' when it is unset.
 */
package com.jallatec.carShare.entity;

import java.io.Serializable;

public class SharingPlatform implements Serializable {
    String sharingPlatform;

    public String getSharingPlatform() {
        return sharingPlatform;
    }

    public void setSharingPlatform(String sharingPlatform) {
        this.sharingPlatform = sharingPlatform;
    }

    @Override
    public String toString() {
        return "SharingPlatform{" +
                "sharingPlatform='" + sharingPlatform + '\'' +
                '}';
    }
}
