package com.brivito.sebrowser.common.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

object StatusBarUtil {
    /** Lays the content out under a transparent status bar. */
    @JvmStatic
    fun setStatusTranslucent(activity: Activity) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** Dark status bar text when black is true, light text otherwise. */
    @JvmStatic
    fun changeStatusBarTextColorBlack(activity: Activity, black: Boolean) {
        val decor = activity.window.decorView
        val flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decor.systemUiVisibility =
            if (black) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
    }

    /** Makes the status bar translucent and moves view down below it by a top margin. */
    @JvmStatic
    fun setStatusTranslucentAndMargins(activity: Activity, view: View) {
        setStatusTranslucent(activity)
        view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams)
            .apply { topMargin = ScreenUtils.getStatusBarHeight(activity) }
    }
}
