// Stand-in for the Downloader's (com.download.library) Extra: the task data the callbacks carry.
package com.download.library;

public class Extra {
    protected String mUrl;

    public String getUrl() {
        return mUrl;
    }
}
