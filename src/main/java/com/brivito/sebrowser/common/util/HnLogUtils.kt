/*
 * Thin wrappers over android.util.Log; a null message is logged as "null".
 */
package com.brivito.sebrowser.common.util

import android.util.Log

object HnLogUtils {
    const val TAG = "HnLog"

    fun d(tag: String, msg: String?) {
        Log.d(tag, msg.toString())
    }

    fun e(tag: String, msg: String?) {
        Log.e(tag, msg.toString())
    }
}
