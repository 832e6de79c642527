package com.brivito.sebrowser.common.util

import java.util.Locale

object CacheClear {
    /** A size in bytes as B, KB, MB or GB with two decimals, e.g. 1536.0 gives "1.50KB". */
    fun getFormatSize(size: Double): String {
        var s = size
        var unit = 0
        while (s >= 1024 && unit < 3) {
            s /= 1024
            unit++
        }
        return String.format(Locale.US, "%.2f%s", s, arrayOf("B", "KB", "MB", "GB")[unit])
    }

    fun getFormatSize(size: Long) = getFormatSize(size.toDouble())
}
