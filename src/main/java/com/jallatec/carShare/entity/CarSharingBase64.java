package com.jallatec.carShare.entity;

import java.io.Serializable;

/**
 * An uploaded file (a photo of the car): where the platform keeps it.
 */
public class CarSharingBase64 implements Serializable {
    private String fileName;
    private String url;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
