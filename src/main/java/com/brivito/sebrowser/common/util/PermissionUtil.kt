package com.brivito.sebrowser.common.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permissions: the callback hears at once when all are granted, otherwise after the
 * system dialog, through onRequestPermissionResult.
 */
object PermissionUtil {
    private const val REQUEST_CODE = 1002
    private var callBack: PermissionCallBack? = null

    interface PermissionCallBack {
        fun onGranted()
        fun onDenied()
    }

    /** context must be an Activity (a fragment passes its activity's context). */
    @JvmStatic
    fun requestPermission(context: Context, permissions: Array<String>, callBack: PermissionCallBack) {
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            callBack.onGranted()
        } else {
            this.callBack = callBack
            ActivityCompat.requestPermissions(context as Activity, permissions, REQUEST_CODE)
        }
    }

    /** Granted only when every requested permission was granted. */
    @JvmStatic
    fun onRequestPermissionResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        val cb = callBack ?: return
        callBack = null
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) cb.onGranted() else cb.onDenied()
    }
}
