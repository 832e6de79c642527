/*
 * Records where on screen the latest touch took place, as a WebView that other code can read from.
 * Each event that reaches onInterceptTouchEvent updates touchX and touchY with its raw screen
 * coordinates, cut to whole pixels. The event is then handled as usual.
 */
package com.brivito.sebrowser.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/**
 * 自定义WebView，用于记录触摸时的屏幕坐标
 */
class MyWebView : WebView {
    var touchX = 0
    var touchY = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            touchX = ev.rawX.toInt()
            touchY = ev.rawY.toInt()
        }
        return super.onInterceptTouchEvent(ev)
    }
}
