/*
 * Upload status that adds the file being uploaded.
 */
package com.jallaza.sweet.lib.common.http.base.response;

import java.io.File;

/**
 * Desc: 文件上传的返回状态.
 */
public interface IFileUploadStatus extends IFileResponse {

    File getSourceFile();
}
