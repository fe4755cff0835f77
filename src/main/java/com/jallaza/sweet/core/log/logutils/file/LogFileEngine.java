package com.jallaza.sweet.core.log.logutils.file;

import java.io.File;

/**
 * 实现 File 执行
 */
public interface LogFileEngine {

    /**
     * 写入文件方法
     *
     * @param logFile   存储的日志
     * @param printLog  打印的日志
     * @param fileParam 日志信息
     */
    void writeToFile(File logFile, String printLog, LogFileParam fileParam);
}
