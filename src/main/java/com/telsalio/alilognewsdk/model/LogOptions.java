/*
 * Configuration for a logger: an endpoint, three output switches, a numeric level and a topic. The
 * switches default to true and the topic to an empty string. Endpoint and level are set only by
 * the constructor.
 */
package com.telsalio.alilognewsdk.model;

public class LogOptions {
    private String endpoint;
    private boolean enableUpload = true;
    private boolean enableConsole = true;
    private boolean enableFile = true;

    private int level = 3;

    private String topic = "";


    /**
     * The argument order is file, console, upload, which differs from the field order; passing
     * them in the wrong order switches on the wrong outputs.
     */
    public LogOptions(String endpoint, boolean enableFile, boolean enableConsole, boolean enableUpload, int level) {
        this.endpoint = endpoint;
        setEnableUpload(enableUpload);
        setEnableConsole(enableConsole);
        setEnableFile(enableFile);
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setEnableUpload(boolean enableUpload) {
        this.enableUpload = enableUpload;
    }

    public String getTopic() {
        return topic;
    }

    public void setEnableConsole(boolean enableConsole) {
        this.enableConsole = enableConsole;
    }


    public void setEnableFile(boolean enableFile) {
        this.enableFile = enableFile;
    }

    public boolean getEnableUpload() {
        return enableUpload;
    }

    public boolean getEnableFile() {
        return enableFile;
    }
}
