/*
 * Upload status that returns its stored values. The file starts null, progress starts at 0 and
 * status starts at IDEL, and this class only reads them back.
 */
package com.jallaza.sweet.lib.common.http.impl;

import com.jallaza.sweet.lib.common.http.base.response.IFileResponse;
import com.jallaza.sweet.lib.common.http.base.response.IFileUploadStatus;

import java.io.File;

/**
 * Desc:文件上传状态
 */
public class FileUploadStatus implements IFileUploadStatus {

    private File sourceFile;
    private int currentProgress = 0;
    private IFileResponse.Status currentStatus = IFileResponse.Status.IDEL;

    @Override
    public int getProgress() {
        return currentProgress;
    }

    @Override
    public File getSourceFile() {
        return sourceFile;
    }

    @Override
    public IFileResponse.Status getCurrentStatus() {
        return currentStatus;
    }

}
