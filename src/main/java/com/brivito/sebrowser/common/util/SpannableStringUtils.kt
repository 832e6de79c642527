/*
 * Builds styled text in one SpannableStringBuilder: getBuilder starts it with a first segment, and
 * create returns that same builder.
 */
package com.brivito.sebrowser.common.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan

object SpannableStringUtils {
    @JvmStatic
    fun getBuilder(text: CharSequence) = Builder().append(text)

    /** Each span set applies to the segment appended last. */
    class Builder {
        private val ssb = SpannableStringBuilder()
        private var start = 0

        fun append(text: CharSequence) = apply {
            // Records where the new segment begins; appending "ab" and then "cd" sets start to 2,
            // so later spans cover 2 to 4.
            start = ssb.length
            ssb.append(text)
        }

        fun setForegroundColor(color: Int) = span(ForegroundColorSpan(color))

        fun setClickSpan(span: ClickableSpan) = span(span)

        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted later at either edge.
        private fun span(what: Any) =
            apply { ssb.setSpan(what, start, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

        fun create() = ssb
    }
}
