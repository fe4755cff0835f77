/*
 * Hands a finished chunk result to a callback when run, and does nothing if no callback was set or
 * the result is marked abandoned.
 */
package com.jallaza.sweet.lib.common.file.impl;

import com.jallaza.sweet.lib.common.file.entity.ChunkDownloadResult;

public class ChunkSaveTask implements Runnable {

    private ChunkDownloadResult mResult;
    private ChunkTaskExecute mTaskExecute;

    public ChunkSaveTask(ChunkDownloadResult result) {
        mResult = result;
    }

    @Override
    public void run() {
        // The abandoned flag is read from the result as it was when built, not from the download
        // task.
        if (mTaskExecute != null && !mResult.isAbandoned()) {
            mTaskExecute.onExecuted(mResult);
        }
    }

    public interface ChunkTaskExecute {
        void onExecuted(ChunkDownloadResult result);
    }

    public void setChunkTaskExecute(ChunkTaskExecute chunkTaskExecute) {
        mTaskExecute = chunkTaskExecute;
    }

}
