package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for one record of the log producer SDK (see LogProducerConfig): its key/value contents.
 */
public class Log {

    final Map<String, String> contents = new LinkedHashMap<>();

    public void putContent(String key, String value) {
        if (key != null) {
            contents.put(key, value == null ? "" : value);
        }
    }
}
