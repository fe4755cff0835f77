/*
 * Fixed implementation of IFileDownloadStatus. The source URL, destination path and current status
 * all return null and progress returns 0, so isFinish on it is always false.
 */
package com.jallaza.sweet.lib.common.http.base;

import com.jallaza.sweet.lib.common.http.base.response.IFileDownloadStatus;
import com.jallaza.sweet.lib.common.http.base.response.IFileResponse;

/**
 * Desc: 文件下载状态
 */
public class FileDownloadStatus implements IFileDownloadStatus {

    @Override
    public String getSourceUrl() {
        return null;
    }

    @Override
    public String getDestFilePath() {
        return null;
    }

    @Override
    public IFileResponse.Status getCurrentStatus() {
        return null;
    }

    @Override
    public int getProgress() {
        return 0;
    }
}
