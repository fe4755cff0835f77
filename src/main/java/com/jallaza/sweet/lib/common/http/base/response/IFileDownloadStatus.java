/*
 * Download status that adds the source URL and destination file path.
 */
package com.jallaza.sweet.lib.common.http.base.response;

/**
 * Desc:文件下载状态
 */
public interface IFileDownloadStatus extends IFileResponse {

    String getSourceUrl();

    String getDestFilePath();

}
