package com.brivito.sebrowser.common.util

import android.app.Application
import android.content.Context

/**
 * Hands the application to utilcodex, whose helpers (LogUtils, PermissionUtils, ...) need it.
 */
object Utils {
    @JvmStatic
    fun init(context: Context) =
        com.blankj.utilcode.util.Utils.init(context.applicationContext as Application)
}
