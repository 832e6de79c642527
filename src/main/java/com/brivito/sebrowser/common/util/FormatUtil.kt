package com.brivito.sebrowser.common.util

import java.util.Locale

object FormatUtil {
    fun formatTime(ms: Int) = formatTime(ms.toLong())

    /** Milliseconds as mm:ss, or hh:mm:ss from one hour on. */
    fun formatTime(ms: Long): String {
        val s = ms / 1000
        return if (s >= 3600) String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
        else String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
    }
}
