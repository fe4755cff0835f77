/*
 * Shared status of a file transfer: a Status value and integer progress, with isFinish true only
 * for FINISH.
 */
package com.jallaza.sweet.lib.common.http.base.response;

/**
 * Desc:文件相关接口的响应.
 */
public interface IFileResponse {

    enum Status {
        IDEL, UPLOADING, DOWNLOADING, PAUSE, CANCEL, FINISH, RESUME
    }

    default boolean isFinish() {
        return getCurrentStatus() == Status.FINISH;
    }

    Status getCurrentStatus();

    /**
     * 文件的传输进度.
     */
    int getProgress();

}
