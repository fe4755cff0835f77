// Stand-in for the Aliyun SLS log producer (a log-upload service with native code; see README,
// "Stand-ins"): queues each added log in memory, up to the config's packet count (older ones are
// dropped), and uploads nothing.
package com.aliyun.sls.android.producer;

import java.util.ArrayDeque;
import java.util.Deque;

public class LogProducerClient {
    private final LogProducerConfig config;
    private final Deque<Log> queue = new ArrayDeque<>();

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) {
        this.config = config;
    }

    public synchronized LogProducerResult addLog(Log log, int flush) {
        if (log == null) {
            return LogProducerResult.LOG_PRODUCER_INVALID;
        }
        if (config.topic != null) {
            log.putContent("__topic__", config.topic);
        }
        if (config.source != null) {
            log.putContent("__source__", config.source);
        }
        queue.addLast(log);
        while (queue.size() > config.packetLogCount) {
            queue.removeFirst();
        }
        return LogProducerResult.LOG_PRODUCER_OK;
    }
}
