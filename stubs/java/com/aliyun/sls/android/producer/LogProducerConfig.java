// Stand-in for the Aliyun SLS log producer (see README, "Stand-ins"): where logs go (endpoint,
// project, logstore, access key pair) and how they are batched. Only the endpoint, project,
// logstore, topic, source, packet count and the send timeouts are used; the other settings are kept
// by the SDK's callers and do nothing here.
package com.aliyun.sls.android.producer;

import android.content.Context;

/**
 * Unlike the SDK, which passes these settings to its native producer, this stub keeps only the
 * listed fields.
 */
public class LogProducerConfig {
    final String endpoint;
    final String project;
    final String accessKeyId;
    String logstore;
    String topic;
    String source;
    int packetLogCount = 1024;
    int connectTimeoutSec = 10;
    int sendTimeoutSec = 15;

    /**
     * Unlike the SDK, which signs its requests with the access key secret, this stub does not
     * store it.
     */
    public LogProducerConfig(String endpoint, String project, String logstore, String accessKeyId, String accessKeySecret) {
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
        this.accessKeyId = accessKeyId;
    }

    /**
     * This stub ignores the context and the security token, whereas the SDK uses the token for
     * temporary credentials.
     */
    public LogProducerConfig(Context context, String endpoint, String project, String logstore,
                             String accessKeyId, String accessKeySecret, String securityToken) throws LogProducerException {
        this(endpoint, project, logstore, accessKeyId, accessKeySecret);
        if (endpoint == null || endpoint.isEmpty() || project == null || project.isEmpty() || logstore == null || logstore.isEmpty()) {
            throw new LogProducerException("endpoint, project and logstore are required");
        }
    }

    public void setLogstore(String logstore) {
        this.logstore = logstore;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPacketLogCount(int count) {
        packetLogCount = count;
    }

    public void setConnectTimeoutSec(int seconds) {
        connectTimeoutSec = seconds;
    }

    public void setSendTimeoutSec(int seconds) {
        sendTimeoutSec = seconds;
    }

    public void setPacketLogBytes(int bytes) {
    }

    public void setPacketTimeout(int ms) {
    }

    public void setMaxBufferLimit(int bytes) {
    }

    public void setSendThreadCount(int count) {
    }

    public void setDestroyFlusherWaitSec(int seconds) {
    }

    public void setDestroySenderWaitSec(int seconds) {
    }

    public void setCompressType(int type) {
    }

    public void setNtpTimeOffset(int seconds) {
    }

    public void setMaxLogDelayTime(int seconds) {
    }

    public void setDropDelayLog(int drop) {
    }

    public void setDropUnauthorizedLog(int drop) {
    }

    public void setCallbackFromSenderThread(boolean fromSender) {
    }

    public void setPersistent(int persistent) {
    }

    public void setPersistentFilePath(String path) {
    }

    public void setPersistentForceFlush(int flush) {
    }

    public void setPersistentMaxFileCount(int count) {
    }

    public void setPersistentMaxFileSize(int size) {
    }

    public void setPersistentMaxLogCount(int count) {
    }
}
