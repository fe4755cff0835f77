// Stand-in for the Aliyun SLS log producer (see README, "Stand-ins"): a config that cannot work.
package com.aliyun.sls.android.producer;

public class LogProducerException extends Exception {
    public LogProducerException(String message) {
        super(message);
    }
}
