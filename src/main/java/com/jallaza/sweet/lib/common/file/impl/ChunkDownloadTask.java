/*
 * Downloads one byte range of a file over HttpURLConnection into its own chunk file and reports
 * the outcome to a listener. run first checks the shutdown flag, then connects with the request's
 * headers and range. On success it replaces any old chunk file with the response body and calls
 * onFinish with a result built from the request. A non-success response or an exception deletes
 * the chunk file and calls onError with the retry count, so the listener can schedule a new task
 * through Builder with isRetry set. Setting abandoned silences both onFinish and onError but does
 * not stop the transfer.
 */
package com.jallaza.sweet.lib.common.file.impl;

import com.jallaza.sweet.lib.common.file.FileUtil;
import com.jallaza.sweet.lib.common.file.base.ChunkDownloadRequest;
import com.jallaza.sweet.lib.common.file.entity.ChunkDownloadResult;
import com.jallaza.sweet.lib.common.log.LogUtil;
import com.jallaza.sweet.lib.common.util.AssertHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class ChunkDownloadTask implements Runnable {
    public static final String TAG = "ChunkDownloadTask";

    private ChunkDownloadRequest request;
    /**
     * isRetry marks a re-run of a failed chunk; retryCount carries the number of attempts already
     * made and is raised by one on each retry run.
     */
    private boolean isRetry = false;
    private int retryCount = 0;
    /**
     * When true, the download still runs, but neither onFinish nor onError is called.
     */
    private boolean isAbandoned = false;

    private OnTaskFinishListener mTaskFinishListener;

    public int getChunkIndex() {
        return request.getIndex();
    }

    public void setAbandoned(boolean abandoned) {
        isAbandoned = abandoned;
    }

    @Override
    public void run() {
        // Checks the request with isLegal before any network work.
        AssertHelper.checkIsLegal(request);

        InputStream in = null;
        FileOutputStream out = null;
        HttpURLConnection connection = null;
        try {

            if (mTaskFinishListener != null && mTaskFinishListener.shouldShutdown()) {
                return;
            }
            // Counted before connecting, so a retry built with count 0 reports 1 to onError if it
            // fails.
            if (isRetry) {
                retryCount++;
            }
            connection = URLConnectUtil.obtainURLConnect(request.getUrl(), null);
            URLConnectUtil.applyHeaders(connection, request.getHeaders());
            URLConnectUtil.applyRangeHeader(connection, request.getRange(), request.getLength());
            // Logs the inclusive byte span; for range 1000 and length 500 that is 1000-1499.
            LogUtil.t(DownloadTask.TAG).w("start to download chunkTask range :" + request.getRange() + "-" + (request.getRange() + request.getLength() - 1) + ", index:" + request.getIndex());
            connection.connect();

            if (!URLConnectUtil.isSuccessful(connection.getResponseCode())) {
                LogUtil.t(TAG).w(" deleteIfExist ChunkDownloadTask 2222: " +  request.getChunkFilePath());
                FileUtil.deleteIfExist(request.getChunkFilePath());
                if (mTaskFinishListener != null && !isAbandoned) {
                    mTaskFinishListener.onError(request, retryCount);
                }

                return;
            }

            // Only a first attempt calls onStart; retries go straight to the transfer.
            if (mTaskFinishListener != null && !isRetry) {
                mTaskFinishListener.onStart(request.getIndex());
            }
            String path = request.getChunkFilePath();
            LogUtil.t(TAG).w(" deleteIfExist ChunkDownloadTask 1111: " + path);
            // Removes what an earlier attempt left, so the chunk file holds only this response.
            FileUtil.deleteIfExist(path);

            File saveFile = FileUtil.createFileForEach(path);
            in = connection.getInputStream();
            out = new FileOutputStream(saveFile);

            // Reads at most 5120 bytes per pass.
            byte[] buffer = new byte[5 * 1024];
            int len = -1;
            while ((len = in.read(buffer)) != -1) {
                // stop without reporting when the owner shuts the download down
                if (mTaskFinishListener != null && mTaskFinishListener.shouldShutdown()) {
                    // A shutdown mid-read leaves the partly written chunk file in place.
                    return;
                }
                out.write(buffer, 0, len);
            }
            out.flush();

            LogUtil.t(DownloadTask.TAG).w("mTaskFinishListener finish  buildResult:" + buildResult().getIndex() + ", index:" + request.getIndex() + ", isAbandoned:" + isAbandoned);
            if (mTaskFinishListener != null && !isAbandoned) {
                mTaskFinishListener.onFinish(buildResult());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.t(TAG).w(" deleteIfExist ChunkDownloadTask 3333: " + request.getChunkFilePath());
            FileUtil.deleteIfExist(request.getChunkFilePath());
            if (mTaskFinishListener != null && !isAbandoned) {
                mTaskFinishListener.onError(request, retryCount);
            }
        } finally {
            // Streams are closed before disconnect, whichever path run left by.
            FileUtil.closeStreamSafely(connection != null ? connection.getErrorStream() : null);
            FileUtil.closeStreamSafely(null);
            FileUtil.closeStreamSafely(in);
            FileUtil.closeStreamSafely(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }


    private String collectChunkRequestInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("url:").append(request.getUrl());
        sb.append("\nchunkFilePath:").append(request.getChunkFilePath());
        sb.append("\nindex:").append(request.getIndex());
        sb.append("\nrange:").append(request.getRange());
        sb.append("\nlength:").append(request.getLength());
        sb.append("\nisRetryCount:").append(retryCount);
        sb.append("\nisAbandoned:").append(isAbandoned);
        return sb.toString();
    }

    private ChunkDownloadResult buildResult() {
        ChunkDownloadResult result = new ChunkDownloadResult();
        result.setChunkFilePath(request.getChunkFilePath());
        result.setIndex(request.getIndex());
        result.setRange(request.getRange());
        result.setLength(request.getLength());
        result.setAbandoned(isAbandoned);
        return result;
    }

    /**
     * Builds a task whose retry state continues from the caller's count; the listener must be set
     * separately with setOnFinishListener.
     */
    public static class Builder {
        private ChunkDownloadRequest mRequest;
        private boolean isRetry = false;
        private int retryCount = 0;

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setChunkRequest(ChunkDownloadRequest request) {
            mRequest = request;
            return this;
        }

        public Builder setRetry(boolean isRetry) {
            this.isRetry = isRetry;
            return this;
        }

        public Builder setRetryCount(int count) {
            retryCount = count;
            return this;
        }

        public ChunkDownloadTask build() {
            ChunkDownloadTask task = new ChunkDownloadTask();
            task.request = mRequest;
            task.isRetry = isRetry;
            task.retryCount = retryCount;
            return task;
        }
    }


    /**
     * shouldShutdown is polled before connecting and after every read; returning true ends run
     * with no callback.
     */
    public interface OnTaskFinishListener<T> {

        void onStart(int index);

        void onFinish(T t);

        void onError(ChunkDownloadRequest request, int errorCount);

        boolean shouldShutdown();
    }

    public void setOnFinishListener(OnTaskFinishListener<ChunkDownloadResult> finishListener) {
        mTaskFinishListener = finishListener;
    }


}
