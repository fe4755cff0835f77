/*
 * Declares the backend call that returns a file-upload signature: the OssRequest goes as the body
 * of a POST, and the signature comes back as OssResponseVoNew through a DataCaller the caller
 * starts.
 */
package com.evrilin.module.http.api;

import com.evrilin.library.energyhttp.annotation.Body;
import com.evrilin.library.energyhttp.annotation.Client;
import com.evrilin.library.energyhttp.annotation.Post;
import com.evrilin.library.energyhttp.core.standard.DataCaller;
import com.evrilin.module.http.config.DefaultHttpFactory;
import com.evrilin.module.http.oss.OssRequest;
import com.evrilin.module.http.oss.OssResponseVoNew;

@Client(DefaultHttpFactory.class)
public interface OssApi {

    /**
     * 获取文件上传签名
     */
    @Post("evrilin-base-front/oss/upload/sign")
    DataCaller<OssResponseVoNew> getUploadSign(@Body OssRequest request);
}
