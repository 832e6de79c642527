// Stand-in for the Downloader's DownloadException: a failure with a code (HTTP status or -1).
package com.download.library;

public class DownloadException extends Exception {
    private final int code;

    public DownloadException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
