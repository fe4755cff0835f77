/*
 * Describes one media entry of a comment detail: a background image URL, a video URL and a flag
 * telling video from image.
 */
package com.evrilin.chargemap.bean;

public class CommentDetailImageBean {
    private String imageBgUrl;
    private String videoUrl;
    private boolean isVideo;


    /**
     * Sets all three fields at once; no argument is checked, so null URLs are stored as given.
     */
    public CommentDetailImageBean(String imageBgUrl, String videoUrl, boolean isVideo) {
        this.imageBgUrl = imageBgUrl;
        this.videoUrl = videoUrl;
        this.isVideo = isVideo;
    }

    public String getImageBgUrl() {
        return imageBgUrl;
    }

    public void setImageBgUrl(String imageBgUrl) {
        this.imageBgUrl = imageBgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    @Override
    public String toString() {
        // Single-quotes each URL, so a null one prints as 'null'.
        return "CommentDetailImageBean{" +
                "imageBgUrl='" + imageBgUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", isVideo=" + isVideo +
                '}';
    }
}
