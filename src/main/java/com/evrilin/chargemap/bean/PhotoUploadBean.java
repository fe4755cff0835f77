/*
 * Records one photo upload: a progress value, an upload URL, a photo URL, a numeric id and an
 * integer status. It is filled through setters or one of three constructors. No field is checked
 * or derived from another, so the caller must keep percent and status consistent.
 */
package com.evrilin.chargemap.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoUploadBean implements Serializable {
    private double percent;
    private String photoUploadUrl;
    private String photoUrl;
    private long uploadId;
    private int uploadStatus;

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public String getPhotoUploadUrl() {
        return photoUploadUrl;
    }

    public void setPhotoUploadUrl(String photoUploadUrl) {
        this.photoUploadUrl = photoUploadUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public long getUploadId() {
        return uploadId;
    }

    public void setUploadId(long uploadId) {
        this.uploadId = uploadId;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    /**
     * Leaves every field at its default: both URLs null, and the id, status and percent zero.
     */
    public PhotoUploadBean() {
    }

    /**
     * Sets only the photo URL. The upload URL stays null and the numeric fields stay zero.
     */
    public PhotoUploadBean(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * Arguments come as id, photo URL, status, then percent. The upload URL is not set here and
     * stays null.
     */
    public PhotoUploadBean(long uploadId, String photoUrl, int uploadStatus, double percent) {
        this.uploadId = uploadId;
        this.photoUrl = photoUrl;
        this.uploadStatus = uploadStatus;
        this.percent = percent;
    }
}
