package com.brivito.sebrowser.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /** Epoch milliseconds (as text) in format, "yyyy-MM-dd HH:mm:ss" when format is null. */
    fun timeStamp2Date(millis: String, format: String?): String =
        SimpleDateFormat(format ?: "yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(millis.toLong()))
}
