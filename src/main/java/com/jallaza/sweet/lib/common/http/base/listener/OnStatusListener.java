/*
 * Callback that receives a file transfer's new IFileResponse.Status value.
 */
package com.jallaza.sweet.lib.common.http.base.listener;

import com.jallaza.sweet.lib.common.http.base.response.IFileResponse;

/**
 * Desc:状态监听器.
 */
public interface OnStatusListener {
    void onStateChanged(final IFileResponse.Status status);
}
