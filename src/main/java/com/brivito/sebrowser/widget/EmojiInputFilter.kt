package com.brivito.sebrowser.widget

import android.text.InputFilter

/**
 * Drops emoji: surrogate pairs, the symbol and dingbat blocks, variation selector 16 and ZWJ.
 */
class EmojiInputFilter : InputFilter by CharFilter.dropping({
    Character.isSurrogate(it) || it in '\u2600'..'\u27BF' || it == '\uFE0F' || it == '\u200D'
})
