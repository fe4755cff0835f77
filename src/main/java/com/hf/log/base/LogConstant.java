package com.hf.log.base;

public class LogConstant {
    public static final String DEFAULT_TAG = "common_log";
    public static final String DEFAULT_LOG_FILE = "smartLog";
    /**
     * Binary units: K is 1024 bytes, so DEFAULT_FILE_SIZE is 500 * 1024 = 512,000 bytes.
     */
    private static final long M = 1024 * 1024;
    private static final long K = 1024;
    /**
     * Milliseconds per day, 86,400,000. DEFAULT_SAVE_TIME is 7 days, 604,800,000 ms.
     */
    private static final long DAYS = 24 * 60 * 60 * 1000;

    public static final long DEFAULT_FILE_SIZE = 500L * K;// 文件大小 500 K
    public static final long DEFAULT_BUFFER_FILE_SIZE = 1000L * K;// 缓冲文件大小 1000 K
    public static final int DEFAULT_QUEUE = 500;// 默认缓存日志条数
    public static final long DEFAULT_SAVE_TIME = 7 * DAYS;// 默认日志缓存文件保存时间
    /**
     * 50 * 1,048,576 = 52,428,800 bytes.
     */
    public static final long DEFAULT_MIN_SDCARD_SIZE = 50 * M; // 默认日志最小SD卡空间要求50M


    /**
     * Priority constant for the println method; use Log.d.
     */
    public static final int DEBUG = 2;

    /**
     * Priority constant for the println method; use Log.i.
     */
    public static final int INFO = 3;

    /**
     * Priority constant for the println method; use Log.w.
     */
    public static final int WARN = 4;

    /**
     * Priority constant for the println method; use Log.e.
     */
    public static final int ERROR = 5;

    /**
     * Priority constant for the println method.
     */
    public static final int ASSERT = 6;

    /**
     * Priority constant for the println method; use Log.v.
     */
    public static final int VERBOSE = 1;
}
