/*
 * Reads the app's own version name; when none is set it gives "".
 */
package com.brivito.sebrowser.common.util

import android.content.Context

object HnUtils {
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
