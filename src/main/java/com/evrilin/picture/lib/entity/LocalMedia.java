/*
 * Plain mutable holder for one picked media item: several alternative paths to the same file, plus
 * its MIME type and size. Every field stays null or 0 until its setter is called.
 */
package com.evrilin.picture.lib.entity;

/**
 * 选中的一个文件：path 为原始 uri，realPath 为本地副本，compressPath 为压缩后的图片（未压缩时为空）
 */
public class LocalMedia {
    private String path;
    private String realPath;
    private String compressPath;
    /**
     * PictureSelector.openExternalPreview falls back to this path when path is null or empty.
     */
    private String androidQToPath;
    private String mimeType;
    /**
     * This is a primitive long, so it reads 0 when it was never set.
     */
    private long size;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public void setAndroidQToPath(String androidQToPath) {
        this.androidQToPath = androidQToPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
