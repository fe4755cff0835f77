/*
 * Describes one file to upload by form field name, file name and path string, as the FILE param
 * handler builds it.
 */
package com.evrilin.library.energyhttp.core;

public class FilePart {

    private String mName;
    private String mFileName;
    private String mFilePath;

    public FilePart(String name, String fileName, String filePath) {
        this.mName = name;
        this.mFileName = fileName;
        this.mFilePath = filePath;
    }

    /**
     * Each getter turns null into an empty string, so callers never receive null.
     */
    public String getName() {
        return mName == null ? "" : mName;
    }

    public void setName(String name) {
        this.mName = name;
    }


    public String getFileName() {
        return mFileName == null ? "" : mFileName;
    }

    public String getFilePath() {
        return mFilePath == null ? "" : mFilePath;
    }

}
