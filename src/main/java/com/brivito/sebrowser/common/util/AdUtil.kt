package com.brivito.sebrowser.common.util

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Start-up records: the first-start date and the version last started. No ad is shown.
 */
object AdUtil {
    /** The date (yyyy-MM-dd) of the first start, stored by the first call. */
    fun getInitDate(context: Context): String {
        var date = HnPrefUtils.getString("initDate", "")
        if (date.isEmpty()) {
            date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            HnPrefUtils.setString("initDate", date)
        }
        return date
    }

    fun setOldVer(context: Context, version: String) = HnPrefUtils.setString("oldVer", version)
}
