// Stand-in for the Aliyun SLS log producer (a log-upload service with native code; see README,
// "Stand-ins"): one log record, a map of string keys to string values.
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, String> content = new LinkedHashMap<>();

    public void putContent(String key, String value) {
        content.put(key, value);
    }

    public void putContent(String key, int value) {
        content.put(key, String.valueOf(value));
    }

    public void putContents(Map<String, String> contents) {
        content.putAll(contents);
    }

    public Map<String, String> getContent() {
        return content;
    }
}
