/*
 * Download request adding destination path, range start, a key-value entry store and a settable
 * URL; isLegal always returns true.
 */
package com.jallaza.sweet.lib.common.http.base.request;

/**
 * Desc:文件下载请求.
 */
public interface IFileDownloadRequest extends IFileRequest  {

    @Override
    default boolean isLegal() {
        return true;
    }

    String getDestFilePath();

    long getRange();

    void setEntry(String key, Object data);

    Object getEntry(String key);

    void setUrl(String url);
}
