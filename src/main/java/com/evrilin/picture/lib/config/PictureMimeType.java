/*
 * Holds the media modes the chooser accepts (0 all, 1 image, 2 video) as int constants, and turns
 * a mode into the MIME filter for a content-picking intent.
 */
package com.evrilin.picture.lib.config;

/**
 * 选择的媒体类型
 */
public final class PictureMimeType {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private PictureMimeType() {
    }

    public static int ofAll() {
        return TYPE_ALL;
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofVideo() {
        return TYPE_VIDEO;
    }

    public static String intentType(int chooseMode) {
        return chooseMode == TYPE_IMAGE ? "image/*" : chooseMode == TYPE_VIDEO ? "video/*" : "*/*";
    }
}
