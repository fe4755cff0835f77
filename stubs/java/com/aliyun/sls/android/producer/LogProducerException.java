package com.aliyun.sls.android.producer;

/**
 * Stand-in for the log producer SDK's error (see LogProducerConfig).
 */
public class LogProducerException extends Exception {
    public LogProducerException(String message) {
        super(message);
    }
}
