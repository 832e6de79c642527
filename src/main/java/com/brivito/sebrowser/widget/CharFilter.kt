package com.brivito.sebrowser.widget

import android.text.InputFilter

object CharFilter {
    /** Drops the characters a file name may not hold: \ / : * ? " < > | and line breaks. */
    fun wnrCharFilter() = dropping { it in "\\/:*?\"<>|\r\n" }

    /** An InputFilter that drops the typed characters [drop] matches and keeps the rest as typed. */
    internal fun dropping(drop: (Char) -> Boolean) = InputFilter { source, start, end, _, _, _ ->
        val kept = source.subSequence(start, end).filterNot(drop)
        if (kept.length == end - start) null else kept
    }
}
