/*
 * Extends the download library's DownloadTask with a title and with size and progress fields kept
 * as strings. It re-declares the builder setters so that they return DownloadingBean. Each
 * override delegates to the superclass and casts the returned task back, so calls can be chained
 * without losing the subclass type. The toSetFile, target and setIsUniquePath helpers wrap
 * inherited setters and return this.
 */
package com.brivito.sebrowser.common.bean

import android.content.Context

import com.download.library.DownloadListenerAdapter
import com.download.library.DownloadTask

import java.io.File

class DownloadingBean : DownloadTask{
    lateinit var title: String
    var size: String = "0"
    var currentLength: String = "0"

    /**
     * Writes the inherited mUrl field directly instead of going through setUrl.
     */
    constructor(title: String, url: String) : super() {
        this.title = title
        mUrl = url
    }

    override fun setDownloadListenerAdapter(downloadListenerAdapter: DownloadListenerAdapter?): DownloadingBean {
        // The cast works only if the superclass returns this; any other object fails with a
        // ClassCastException.
        return super.setDownloadListenerAdapter(downloadListenerAdapter) as DownloadingBean
    }

    override fun setTargetCompareMD5(targetCompareMD5: String?): DownloadingBean {
        return super.setTargetCompareMD5(targetCompareMD5) as DownloadingBean
    }

    override fun setUrl(url: String?): DownloadingBean {
        return super.setUrl(url) as DownloadingBean
    }

    override fun setContext(context: Context?): DownloadingBean {
        return super.setContext(context) as DownloadingBean
    }

    override fun setForceDownload(force: Boolean): DownloadingBean {
        return super.setForceDownload(force) as DownloadingBean
    }

    /**
     * Unlike the other overrides, this returns Unit, so it cannot sit inside a call chain.
     */
    override fun setCalculateMD5(calculateMD5: Boolean) {
        super.setCalculateMD5(calculateMD5)
    }

    override fun setEnableIndicator(enableIndicator: Boolean): DownloadingBean {
        return super.setEnableIndicator(enableIndicator) as DownloadingBean
    }

    override fun setRetry(retry: Int): DownloadingBean {
        return super.setRetry(retry) as DownloadingBean
    }

    override fun setQuickProgress(quickProgress: Boolean): DownloadingBean {
        return super.setQuickProgress(quickProgress) as DownloadingBean
    }

    override fun autoOpenIgnoreMD5(): DownloadingBean {
        return super.autoOpenIgnoreMD5() as DownloadingBean
    }

    override fun closeAutoOpen(): DownloadingBean {
        return super.closeAutoOpen() as DownloadingBean
    }
    
    /**
     * Ignores what setFile returns and returns this, so the chain keeps the DownloadingBean type.
     */
    fun toSetFile(target: File): DownloadingBean {
        setFile(target)
        return this
    }

    fun target(target: File, authority: String): DownloadingBean {
        setFile(target, authority)
        return this
    }

    fun setIsUniquePath(uniquePath: Boolean): DownloadingBean {
        setUniquePath(uniquePath)
        return this
    }
}
