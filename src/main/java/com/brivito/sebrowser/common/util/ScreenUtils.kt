/*
 * Converts dp to pixels by display density and reads the screen width and status bar height from
 * the context's resources.
 */
package com.brivito.sebrowser.common.util

import android.content.Context

object ScreenUtils {
    /**
     * Adds 0.5 before truncating so the result rounds: 5 dp at density 1.5 gives 7.5, then 8.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = (dp2px(context, dp.toFloat()) + 0.5f).toInt()

    fun dp2px(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenWidthDp(context: Context): Float =
        getScreenWidth(context) / context.resources.displayMetrics.density

    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the dimen is absent, so the height then falls back to 0.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
