/*
 * Callback given current and total counts plus a rate during transfer.
 */
package com.jallaza.sweet.lib.common.http.base.listener;

/**
 * Desc:进度监听器
 */
public interface OnProgressListener {

    void onProgress(long current, long total, float rate);
}
