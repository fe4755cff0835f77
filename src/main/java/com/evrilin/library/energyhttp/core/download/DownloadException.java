/*
 * Checked exception carrying only a message for a failed download, turned into a failure result by
 * DownloadCaller.
 */
package com.evrilin.library.energyhttp.core.download;

public class DownloadException extends Exception {
    public DownloadException(String msg) {
        super(msg);
    }
}
