package com.evrilin.library.energyhttp.core.download;

import com.evrilin.library.energyhttp.core.Callback;
import com.evrilin.library.energyhttp.core.IFailure;

/**
 * A download's callback: also told the progress, with the total first.
 */
public interface DownloadCallback<F extends IFailure> extends Callback<String, F> {

    void onProgress(long total, long current);
}
