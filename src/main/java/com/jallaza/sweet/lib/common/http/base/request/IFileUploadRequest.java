/*
 * Upload request that adds the local file to send.
 */
package com.jallaza.sweet.lib.common.http.base.request;

import java.io.File;

/**
 * Desc:文件上传请求.
 */
public interface IFileUploadRequest extends IFileRequest {
    File getSourceFile();
}
