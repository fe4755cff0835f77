/*
 * Shared contract for file transfer requests: form body parameters, lists of progress and status
 * listeners, and stream and progress options. It extends IBaseRequest without a type argument and
 * getExpected defaults to null, so no result class is declared unless an implementation overrides
 * it.
 */
package com.jallaza.sweet.lib.common.http.base.request;

import com.jallaza.sweet.lib.common.http.base.IFileStreamOptions;
import com.jallaza.sweet.lib.common.http.base.IProgressOptions;
import com.jallaza.sweet.lib.common.http.base.listener.OnProgressListener;
import com.jallaza.sweet.lib.common.http.base.listener.OnStatusListener;

import java.util.HashMap;
import java.util.List;

public interface IFileRequest extends IBaseRequest {

    /**
     * 请求Body参数集合.
     */
    HashMap<String, Object> getBody();

    List<OnProgressListener> getProgressListeners();

    List<OnStatusListener> getStatusListeners();

    IFileStreamOptions getFileStreamOptions();

    IProgressOptions getProgressOptions();

    @Override
    default Class getExpected() {
        return null;
    }
}
