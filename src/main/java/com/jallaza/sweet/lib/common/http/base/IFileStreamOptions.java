/*
 * Two switches read by file streaming: flow saving and chunked transfer.
 */
package com.jallaza.sweet.lib.common.http.base;

/**
 * Desc: 文件流参数配置.
 */
public interface IFileStreamOptions {
    boolean isEnableFlowSave();

    boolean isEnableChunk();
}
