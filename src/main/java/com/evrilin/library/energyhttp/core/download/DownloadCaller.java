/*
 * Caller whose result is the absolute path of a file written from the response body. The directory
 * and name come from setFilePath; when no name is given, it comes from the last segment of the
 * URL, or else of the relative URL. A name already taken gets a "(n)" suffix through Utils. The
 * body is copied in 8192-byte chunks, and the inherited cancel flag is checked before each read.
 * On cancel or failure the partial file is deleted, and the failure is dispatched or thrown.
 */
package com.evrilin.library.energyhttp.core.download;

import android.text.TextUtils;

import com.evrilin.library.energyhttp.core.Call;
import com.evrilin.library.energyhttp.core.CallException;
import com.evrilin.library.energyhttp.core.Callback;
import com.evrilin.library.energyhttp.core.CancelException;
import com.evrilin.library.energyhttp.core.ContentResponse;
import com.evrilin.library.energyhttp.core.MethodVisitor;
import com.evrilin.library.energyhttp.core.Progress;
import com.evrilin.library.energyhttp.core.ResponseWriter;
import com.evrilin.library.energyhttp.core.StandardCaller;
import com.evrilin.library.energyhttp.core.SuccessResult;
import com.evrilin.library.energyhttp.core.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DownloadCaller extends StandardCaller<String> {
    /**
     * May stay null, in which case the file name is resolved on its own, relative to the working
     * directory.
     */
    private String mFileDir;
    private String mFileName;

    public DownloadCaller(MethodVisitor<String> visitor) {
        super(visitor);
    }

    public DownloadCaller setFilePath(String fileDir) {
        // A null name means the name is taken from the request URL when the download starts.
        return setFilePath(fileDir, null);
    }

    public DownloadCaller setFilePath(String fileDir, String fileName) {
        mFileDir = fileDir;
        mFileName = fileName;
        return this;
    }

    @Override
    public ResponseWriter<String> newResponseWriter(Call<String> call) {
        return new DownloadResponseWriter(call);
    }

    private class DownloadResponseWriter extends ResponseWriter<String> {

        public DownloadResponseWriter(Call<String> call) {
            super(call);
        }

        @Override
        public void writeAsync(ContentResponse response, Callback<String, ?> callback) {
            // If building the path fails, this is null, the stream open then fails, and that is
            // reported as a DownloadException.
            File tempFile = createTempFile();
            try {
                downloadAsync(response, callback, tempFile);
            } catch (DownloadException e) {
                e.printStackTrace();
                Utils.deleteFile(tempFile);
                dispatch(callback, writeFailure(response, e));
            }
        }

        @Override
        public SuccessResult<String> writeSync(ContentResponse response) throws CallException {
            File tempFile = createTempFile();
            try {
                return downloadSync(response, tempFile);
            } catch (DownloadException | CancelException e) {
                e.printStackTrace();
                Utils.deleteFile(tempFile);
                throw new CallException(writeFailure(response, e));
            }
        }

        File createTempFile() {
            String dir = null;
            String name = null;
            File tempFile = null;
            try {
                dir = mFileDir;
                name = mFileName;
                if (TextUtils.isEmpty(name)) {
                    name = Utils.getFileNameWithSuffix(getMethodVisitor().getUrl());
                }

                // The relative URL is consulted only when the full URL gives no name, for example
                // when it ends with a slash.
                if (TextUtils.isEmpty(name)) {// 在判断相对路径
                    name = Utils.getFileNameWithSuffix(getMethodVisitor().getRelativeUrl());
                }

                tempFile = new File(dir, name);

                // Only a name that already exists is replaced with a numbered one.
                if (tempFile.exists()) {
                    String rename = Utils.renameFilePath(tempFile.getAbsolutePath());
                    tempFile = new File(rename);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return tempFile;
        }

        void downloadAsync(ContentResponse response, Callback<String, ?> callback, File tempFile) throws DownloadException {
            long contentLength = response.contentLength();
            try {
                Progress progress = null;
                // Progress is reported only when the callback is a DownloadCallback; other
                // callbacks get just the final result.
                if (callback instanceof DownloadCallback) {
                    DownloadCallback downloadCallback = (DownloadCallback) callback;
                    progress = new Progress(contentLength) {
                        @Override
                        public void notifyProgress(long finished, long total) {
                            downloadCallback.onProgress(finished, total);
                        }
                    };
                }

                try (InputStream is = response.stream();
                     BufferedInputStream bis = new BufferedInputStream(is);
                     FileOutputStream fos = new FileOutputStream(tempFile)) {
                    byte[] buffer = new byte[8192];
                    int length;
                    long totalLength = 0;
                    // The flag is checked only between reads, so a cancel takes effect after the
                    // current read returns.
                    while (!DownloadCaller.this.isCanceled() && (length = bis.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);

                        if (progress != null) {
                            // The running total is kept only while progress is tracked, and each
                            // chunk sends a progress update through the dispatcher.
                            totalLength += length;
                            progress.update(totalLength);
                            getDispatcher().dispatch(progress);
                        }
                    }

                    // A cancel leaves a partial file, so it is deleted before a CancelException
                    // failure is dispatched.
                    if (DownloadCaller.this.isCanceled()) {
                        Utils.deleteFile(tempFile);
                        dispatch(callback, writeFailure(response, new CancelException()));
                    } else {
                        dispatch(callback, writeSuccess(response, tempFile.getAbsolutePath()));
                    }
                }
            } catch (Exception e) {
                // Any error while streaming or dispatching is replaced with a generic
                // DownloadException without its cause.
                throw new DownloadException("Download failed!");
            }
        }

        SuccessResult<String> downloadSync(ContentResponse response, File tempFile) throws DownloadException, CancelException {
            try (InputStream is = response.stream();
                 BufferedInputStream bis = new BufferedInputStream(is);
                 FileOutputStream fos = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[8192];
                int length;
                while (!DownloadCaller.this.isCanceled() && (length = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                }
                if (DownloadCaller.this.isCanceled()) {
                    throw new CancelException();
                }
                return writeSuccess(response, tempFile.getAbsolutePath());
            } catch (CancelException e) {
                throw e;
            } catch (Exception e) {
                throw new DownloadException("Download failed!");
            }
        }
    }
}
