package com.brivito.sebrowser.common.util

import android.webkit.MimeTypeMap
import java.io.File

object ShareFileUtil {
    /** The MIME type for the file's extension; any type when it is unknown. */
    fun getMIMEType(file: File): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
}
