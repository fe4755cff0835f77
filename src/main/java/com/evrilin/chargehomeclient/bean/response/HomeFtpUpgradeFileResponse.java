package com.evrilin.chargehomeclient.bean.response;

/**
 * Where the latest firmware lies on the FTP server.
 */
public class HomeFtpUpgradeFileResponse {
    private String ftpAddress;
    private int ftpPort;
    private String ftpName;
    private String ftpPassWord;
    private String ftpBasePath;
    private String ftpFileName;
    private int lastestFlag;
    private String upgradeVersion;

    public String getFtpAddress() {
        return ftpAddress;
    }

    public int getFtpPort() {
        return ftpPort;
    }

    public String getFtpName() {
        return ftpName;
    }

    public String getFtpPassWord() {
        return ftpPassWord;
    }

    public String getFtpBasePath() {
        return ftpBasePath;
    }

    public String getFtpFileName() {
        return ftpFileName;
    }

    public int getLastestFlag() {
        return lastestFlag;
    }

    public String getUpgradeVersion() {
        return upgradeVersion;
    }
}
