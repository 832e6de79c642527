/*
 * Shows short toasts on the application context; three methods show fixed messages.
 */
package com.brivito.sebrowser.common.util

import android.view.Gravity
import android.widget.Toast
import com.brivito.sebrowser.common.base.BaseApplication

/**
 * Short toasts on the application context.
 */
object HnToastUtils {
    @JvmStatic
    fun showToastShort(msg: String) =
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show()

    /** Centred, for the result of a save. */
    @JvmStatic
    fun showToastHint(msg: String) =
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT)
            .apply { setGravity(Gravity.CENTER, 0, 0) }.show()

    @JvmStatic
    fun showToastAddTag() = showToastShort("已添加到主页")

    @JvmStatic
    fun showToastAddCollect() = showToastShort("已添加到收藏")

    /**
     * Chooses between two fixed messages by on.
     */
    @JvmStatic
    fun showToastTraceless(on: Boolean) = showToastShort(if (on) "已开启无痕模式" else "已关闭无痕模式")
}
