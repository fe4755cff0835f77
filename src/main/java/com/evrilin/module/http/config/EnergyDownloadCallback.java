/*
 * Download callback that keeps EnergyCallback's result flow with String data and ignores progress
 * unless onProgress is overridden.
 */
package com.evrilin.module.http.config;

import com.evrilin.library.energyhttp.core.download.DownloadCallback;

/**
 * @Description: 默认下载回调
 */
public class EnergyDownloadCallback extends EnergyCallback<String> implements DownloadCallback<EnergyFailure> {

    @Override
    public void onProgress(long max, long progress) {
    }
}
