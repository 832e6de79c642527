// Stand-in for the Downloader's DownloadTask: the settings of one download and its live state.
// DownloadImpl runs it. The notification, auto-open, MD5, retry and force flags are only kept: the
// app turns them off or leaves them unset.
package com.download.library;

import android.content.Context;

import java.io.File;

public class DownloadTask extends Extra {
    public static final int STATUS_NEW = 1000, STATUS_PENDING = 1001, STATUS_DOWNLOADING = 1002,
            STATUS_PAUSED = 1004, STATUS_SUCCESSFUL = 1005, STATUS_CANCELED = 1006, STATUS_ERROR = 1007;

    protected Context mContext;
    protected DownloadListenerAdapter mDownloadListenerAdapter;
    /** A directory (the name then comes from the response) or the target file. */
    protected File mFile;
    protected String mAuthority, mTargetCompareMD5;
    protected boolean mUniquePath, mForceDownload, mEnableIndicator = true, mQuickProgress,
            mAutoOpen, mCalculateMD5;
    protected int mRetry;
    volatile int mStatus = STATUS_NEW;
    volatile long mLoaded, mTotalsLength;
    /** The file being written, fixed at the first response so resume appends to it. */
    File mTarget;
    okhttp3.Call mCall;

    public int getStatus() {
        return mStatus;
    }

    public long getLoaded() {
        return mLoaded;
    }

    public long getTotalsLength() {
        return mTotalsLength;
    }

    public DownloadTask setDownloadListenerAdapter(DownloadListenerAdapter adapter) {
        mDownloadListenerAdapter = adapter;
        return this;
    }

    public DownloadTask setTargetCompareMD5(String md5) {
        mTargetCompareMD5 = md5;
        return this;
    }

    public DownloadTask setUrl(String url) {
        mUrl = url;
        return this;
    }

    public DownloadTask setContext(Context context) {
        mContext = context;
        return this;
    }

    public DownloadTask setForceDownload(boolean force) {
        mForceDownload = force;
        return this;
    }

    public void setCalculateMD5(boolean calculateMD5) {
        mCalculateMD5 = calculateMD5;
    }

    public DownloadTask setEnableIndicator(boolean enableIndicator) {
        mEnableIndicator = enableIndicator;
        return this;
    }

    public DownloadTask setRetry(int retry) {
        mRetry = retry;
        return this;
    }

    /** When on, every received chunk is reported; else progress comes at most twice a second. */
    public DownloadTask setQuickProgress(boolean quickProgress) {
        mQuickProgress = quickProgress;
        return this;
    }

    public DownloadTask autoOpenIgnoreMD5() {
        mAutoOpen = true;
        return this;
    }

    public DownloadTask closeAutoOpen() {
        mAutoOpen = false;
        return this;
    }

    public DownloadTask setFile(File file) {
        mFile = file;
        return this;
    }

    public DownloadTask setFile(File file, String authority) {
        mFile = file;
        mAuthority = authority;
        return this;
    }

    /** When on, an existing file is not overwritten: the new one's name gets a number prefix. */
    public DownloadTask setUniquePath(boolean uniquePath) {
        mUniquePath = uniquePath;
        return this;
    }
}
