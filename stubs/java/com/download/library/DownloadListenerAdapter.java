// Stand-in for the Downloader's DownloadListenerAdapter. DownloadImpl calls these on the main
// thread; the defaults do nothing.
package com.download.library;

import android.net.Uri;

public class DownloadListenerAdapter {
    /** Once the response headers are in; contentLength is -1 when unknown. */
    public void onStart(String url, String userAgent, String contentDisposition, String mimetype,
                        long contentLength, Extra extra) {
    }

    public void onProgress(String url, long downloaded, long length, long usedTime) {
    }

    /** At the end: throwable null and path the file's Uri on success. */
    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
        return false;
    }

    public void onDownloadStatusChanged(Extra extra, int status) {
    }
}
