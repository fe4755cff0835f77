/*
 * Opens an FTP session with commons-net and copies one remote file into a local folder. Callers
 * call connect first, then downloadFile on the same connected client, then closeFTP. The single
 * FTPClient field carries the connection and its passive and binary settings between these calls.
 */
package com.evrilin.chargehomeclient.utils;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Fetches a firmware file from the FTP server that the upgrade lookup names (commons-net).
 */
public class FTPManager {

    private final FTPClient ftpClient = new FTPClient();

    /**
     * Returns false, after disconnecting, when the server's greeting is not a positive reply or
     * the login is refused. A failed socket connect throws IOException instead.
     */
    public boolean connect(String host, int port, String user, String password) throws IOException {
        ftpClient.connect(host, port);
        if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
            ftpClient.disconnect();
            return false;
        }
        if (!ftpClient.login(user, password)) {
            ftpClient.disconnect();
            return false;
        }
        ftpClient.enterLocalPassiveMode();
        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
        return true;
    }

    /**
     * Downloads remotePath into localDir under its own file name.
     */
    public boolean downloadFile(String localDir, String remotePath) throws IOException {
        // Only the last path segment is kept, so "/fw/pile.bin" is written to localDir/pile.bin,
        // and an existing file of that name is overwritten.
        File file = new File(localDir, new File(remotePath).getName());
        try (OutputStream out = new FileOutputStream(file)) {
            return ftpClient.retrieveFile(remotePath, out);
        }
    }

    public void closeFTP() throws IOException {
        if (ftpClient.isConnected()) {
            ftpClient.logout();
            ftpClient.disconnect();
        }
    }
}
