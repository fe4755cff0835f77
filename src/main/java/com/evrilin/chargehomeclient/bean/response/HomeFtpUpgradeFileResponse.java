/*
 * Groups what fetching a firmware file over FTP takes: host, port, user name, password, base
 * directory and file name, plus lastestFlag and the upgrade version string.
 */
package com.evrilin.chargehomeclient.bean.response;

/**
 * Where the latest firmware lies on the FTP server.
 */
public class HomeFtpUpgradeFileResponse {
    private String ftpAddress;
    /**
     * ftpPort is an int that reads 0 when unset; FTP's standard control port is 21, but this class
     * supplies no default.
     */
    private int ftpPort;
    private String ftpName;
    private String ftpPassWord;
    /**
     * ftpBasePath and ftpFileName are kept apart, and the class has no method that joins them into
     * one path.
     */
    private String ftpBasePath;
    private String ftpFileName;
    /**
     * lastestFlag is an int whose values the class does not define, and it reads 0 until set.
     */
    private int lastestFlag;
    /**
     * The version is a String, so comparing two versions needs parsing by the caller.
     */
    private String upgradeVersion;

    public String getFtpAddress() {
        return ftpAddress;
    }

    public void setFtpAddress(String ftpAddress) {
        this.ftpAddress = ftpAddress;
    }

    public int getFtpPort() {
        return ftpPort;
    }

    public void setFtpPort(int ftpPort) {
        this.ftpPort = ftpPort;
    }

    public String getFtpName() {
        return ftpName;
    }

    public void setFtpName(String ftpName) {
        this.ftpName = ftpName;
    }

    public String getFtpPassWord() {
        return ftpPassWord;
    }

    public void setFtpPassWord(String ftpPassWord) {
        this.ftpPassWord = ftpPassWord;
    }

    public String getFtpBasePath() {
        return ftpBasePath;
    }

    public void setFtpBasePath(String ftpBasePath) {
        this.ftpBasePath = ftpBasePath;
    }

    public String getFtpFileName() {
        return ftpFileName;
    }

    public void setFtpFileName(String ftpFileName) {
        this.ftpFileName = ftpFileName;
    }

    public int getLastestFlag() {
        return lastestFlag;
    }

    public void setLastestFlag(int lastestFlag) {
        this.lastestFlag = lastestFlag;
    }

    public String getUpgradeVersion() {
        return upgradeVersion;
    }

    public void setUpgradeVersion(String upgradeVersion) {
        this.upgradeVersion = upgradeVersion;
    }
}
