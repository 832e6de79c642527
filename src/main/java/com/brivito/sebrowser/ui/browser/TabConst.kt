/*
 * Holds the string keys for tab components and arguments, a preference-backed "isTraceless" flag,
 * and helpers that pull the origin or host out of a web URL. setUrlLogo uses these helpers to
 * build a site icon: it first looks for a cached PNG named after the host under the app's external
 * files directory, and otherwise falls back to the origin's /favicon.ico. Glide loads the chosen
 * source, with the same default drawable as both placeholder and error image.
 */
package com.brivito.sebrowser.ui.browser

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseApplication
import com.brivito.sebrowser.common.util.FileUtils
import com.brivito.sebrowser.common.util.HnPrefUtils

import java.io.File

object TabConst {
    const val TAB_COMPONENT = "tab_component"
    const val NAVIGATION_COMPONENT = "navigation_component"
    const val DOWNLOAD_COMPONENT = "download_component"
    const val HISTORY_COMPONENT = "history_component"
    const val BOOKMARK_COMPONENT = "bookmark_component"




    const val ARG_TITLE = "param_title"
    const val ARG_URI = "param_uri"
    const val ARG_TAG = "param_tag"


    const val TAB_NOW_INDEX = "TAB_NOW_INDEX"


    /**
     * Creates the directory and its parents when absent, then returns the same path string so a
     * caller can build a path inline; the mkdirs result is not checked.
     */
    private fun mkdirs(dir: String): String {
        val file = File(dir)
        if (!file.exists()) {
            file.mkdirs()
        }
        return dir
    }



    /**
     * A getter, so the directory is re-checked on each read; the trailing slash lets a file name
     * be appended directly.
     */
    val logoDir get() = mkdirs(BaseApplication.getApplication().getExternalFilesDir(null)?.absolutePath+"/web/logo/")

    /**
     * Not cached in memory: each read and write goes to HnPrefUtils under "isTraceless", and the
     * default is false when the key was never set.
     */
    var isTraceless: Boolean
        set(value) = HnPrefUtils.setBoolean("isTraceless", value)
        get() = HnPrefUtils.getBoolean("isTraceless", false)


    fun getDomain(url: String): String {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            try {
                val uri = Uri.parse(url)
                if (uri != null) {
                    return uri.scheme + "://" + uri.host
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ""
    }


    /**
     * Uses the same filter as getDomain but returns only the host, for example "a.com".
     */
    fun getUrlHost(url: String): String {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            try {
                val uri = Uri.parse(url)
                if (uri != null) {
                    return uri.host.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ""
    }


    fun setUrlLogo(context: Context,url:String,imageView: ImageView){
        val host = getDomain(url)
        // The cached icon is looked up as host plus ".PNG", for example logoDir + "a.com.PNG".
        var logo =logoDir+ getUrlHost(url)+".PNG"
        if(!FileUtils.isFileExists(logo)){logo=host+"/favicon.ico"}
        Glide.with(context)
            .load(logo)
            .placeholder(R.drawable.icon_tag_defalt)
            .error(R.drawable.icon_tag_defalt)
            .into(imageView)
    }


    /**
     * Codes for opening a tab in the background (0) or the foreground (1).
     */
    const val TAB_OPEN_ACTION_BACKSTAGE = 0
    const val TAB_OPEN_ACTION_FRONTSTAGE = 1


}
