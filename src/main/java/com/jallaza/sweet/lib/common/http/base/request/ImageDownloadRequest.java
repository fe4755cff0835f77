package com.jallaza.sweet.lib.common.http.base.request;

/**
 * desc: 图片下载请求
 */
public interface ImageDownloadRequest extends IFileDownloadRequest {

}
