package com.brivito.sebrowser.common.util

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyBoardUtil {
    @JvmStatic
    fun showInput(context: Context, editText: EditText) {
        // Focus comes first, since showSoftInput works on the focused view.
        editText.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(editText, 0)
    }

    @JvmStatic
    fun hideInput(activity: Activity?) {
        if (activity == null) return
        // Falls back to the decor view when nothing has focus, so a window token is still
        // available to hide the keyboard.
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides the keyboard when a touch down falls outside the focused EditText. */
    @JvmStatic
    fun hideKeyboard(ev: MotionEvent, focus: View?, activity: Activity) {
        // Acts only on touch down, and only when an EditText has focus.
        if (ev.action != MotionEvent.ACTION_DOWN || focus !is EditText) return
        val l = IntArray(2)
        focus.getLocationInWindow(l)
        // Compares the event's x and y with the field's bounds in the window, so the event
        // coordinates must be in window space. For example, a field at 40,200 of size 1000x120 and
        // a touch at y 400 hides the keyboard; the edges count as inside.
        if (ev.x < l[0] || ev.x > l[0] + focus.width || ev.y < l[1] || ev.y > l[1] + focus.height) {
            hideInput(activity)
        }
    }
}
