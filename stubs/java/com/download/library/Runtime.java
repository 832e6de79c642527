// Stand-in for the Downloader's Runtime: only the debug switch (logs failures when on).
package com.download.library;

public class Runtime {
    private static final Runtime INSTANCE = new Runtime();
    boolean debug;

    public static Runtime getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
