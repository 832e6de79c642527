package com.brivito.sebrowser.ui.browser

import android.content.Context
import android.util.Base64
import android.webkit.JavascriptInterface

import com.brivito.sebrowser.common.NavigationHelper
import com.brivito.sebrowser.common.bean.WebPhotoBean
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.global.NetConstant

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap

class DownloadBlobFileJSInterface(private var mContext: Context?) {
    var mDownloadFileSuccessListener: DownloadFileSuccessListener? = null
    fun setDownloadFileSuccessListener(downloadFileSuccessListener: DownloadFileSuccessListener?) {
        mDownloadFileSuccessListener = downloadFileSuccessListener
    }

    interface DownloadFileSuccessListener {
        fun downloadFileSuccess(absolutePath: String, fileName: String, blobUrl: String)
    }

    @JavascriptInterface
    fun getBase64FromBlobData(base64Data: String, blobUrl: String) {
        convertToFileAndProcess(base64Data, blobUrl)
    }

    private fun convertToFileAndProcess(base64: String, blobUrl: String) {
        // The name is the one getBase64StringFromBlobUrl kept for this blob URL.
        val fileName = mFileNames.remove(blobUrl) ?: return
        val file = File(NetConstant.downloadDir, fileName)
        if (!isInsideDownloadDir(file)) {
            HnToastUtils.showToastShort("下载失败")
            return
        }
        if (saveFileToPath(base64, file) && mDownloadFileSuccessListener != null) {
            mDownloadFileSuccessListener!!.downloadFileSuccess(file.getAbsolutePath(), fileName, blobUrl)
        }
    }

    private fun isInsideDownloadDir(file: File): Boolean {
        return try {
            // Canonical paths resolve "..", so a name like "../x" resolves outside the directory
            // and is refused.
            val base = File(NetConstant.downloadDir, ".").canonicalPath
            // The trailing separator stops a sibling such as "Download2" from matching the base
            // "Download".
            val prefix = if (base.endsWith(File.separator)) base else base + File.separator
            file.canonicalPath.startsWith(prefix)
        } catch (e: Exception) {
            // If the paths cannot be resolved, the file counts as outside and nothing is written.
            false
        }
    }

    /** False when the data could not be decoded or written. */
    private fun saveFileToPath(base64: String, filePath: File): Boolean {
        return try {
            // Strip the "data:<type>;base64," prefix of the data URL
            val base64Data = base64.substring(base64.indexOf(",", 0, false) + 1)
            // With no comma, indexOf gives -1, so the whole string is decoded.
            val fileBytes = Base64.decode(base64Data, Base64.DEFAULT)
            // Append is false, so an existing file with the same name is overwritten.
            FileOutputStream(filePath, false).use { stream ->
                stream.write(fileBytes)
                stream.flush()
            }
            true
        } catch (e: Exception) {
            HnToastUtils.showToastShort("下载失败")
            e.printStackTrace()
            false
        }
    }

    @JavascriptInterface
    fun openImage(img: String, array: Array<String>) {
        // The linked set drops repeated images but keeps page order, so position counts only
        // distinct entries.
        val set = LinkedHashSet<WebPhotoBean>()
        array.forEach { url -> set.add(WebPhotoBean(url)) }
        var position = set.indexOf(WebPhotoBean(img))
        if (position == -1) position = 0
        val list = ArrayList(set)
        if (mContext != null) NavigationHelper.toWebPhoto(mContext!!, position, list)
    }

    companion object {
        /** The file name asked for each blob URL, until its data comes back on the bridge thread. */
        val mFileNames = ConcurrentHashMap<String, String>()

        // Builds a script that reads the blob as a data URL and hands it back through getBase64FromBlobData
        fun getBase64StringFromBlobUrl(blobUrl: String, fileName: String?): String {
            // With no name given, the current time in milliseconds is used, with no extension.
            mFileNames[blobUrl] = fileName ?: System.currentTimeMillis().toString()
            // Only blob URLs get the fetch script. Data comes back only on status 200, with the blob
            // URL, through the object the page sees as Android.
            return if (blobUrl.startsWith("blob")) {
                "javascript: var xhr = new XMLHttpRequest();" +
                        "xhr.open('GET', '" + blobUrl + "', true);" +
                        "xhr.responseType = 'blob';" +
                        "xhr.onload = function(e) {" +
                        "    if (this.status == 200) {" +
                        "        var blobFile = this.response;" +
                        "        var reader = new FileReader();" +
                        "        reader.readAsDataURL(blobFile);" +
                        "        reader.onloadend = function() {" +
                        "            base64data = reader.result;" +
                        "            Android.getBase64FromBlobData(base64data, '" + blobUrl + "');" +
                        "        }" +
                        "    }" +
                        "};" +
                        "xhr.send();"
            } else "javascript: console.log('It is not a Blob URL');"
        }
    }
}
