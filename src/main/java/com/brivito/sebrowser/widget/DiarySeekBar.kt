/*
 * Draws a mark at each step of a seek bar, over the bar's normal drawing. The marks are spaced
 * evenly across the padded width and centred vertically. Steps below the progress get diaryMark1,
 * steps above it get diaryMark2, and the first step and the progress step get no mark.
 */
package com.brivito.sebrowser.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat

import com.brivito.sebrowser.R

/**
 * 自定义SeekBar带分段显示
 */
class DiarySeekBar : AppCompatSeekBar {
    private lateinit var diaryMark1: Drawable
    private lateinit var diaryMark2: Drawable

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        diaryMark1 = ContextCompat.getDrawable(context, R.drawable.diary_mark1)!!
        diaryMark2 = ContextCompat.getDrawable(context, R.drawable.diary_mark2)!!
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawMyTickMarks(canvas)
    }

    fun drawMyTickMarks(canvas: Canvas){
        val count = max - min
        if (count > 1) {
            val w = this.diaryMark1.intrinsicWidth
            val h = this.diaryMark1.intrinsicHeight
            // A negative intrinsic size means the drawable has none, so a half size of 1 is used
            // instead.
            val halfW = if (w >= 0) w / 2 else 1
            val halfH = if (h >= 0) h / 2 else 1
            // The bounds are centred on the origin, so each translation puts the middle of the
            // mark on the step.
            this.diaryMark1.setBounds(-halfW, -halfH, halfW, halfH)
            this.diaryMark2.setBounds(-halfW, -halfH, halfW, halfH)

            // Example: width 220, padding 10 on each side and count 5 give a spacing of 40, so
            // marks sit at x 0, 40, …, 200 from the left padding.
            val spacing = ((width - paddingLeft - paddingRight) / count.toFloat())
            val saveCount = canvas.save()
            canvas.translate(paddingLeft.toFloat(), (height / 2).toFloat())
            // The range includes count, so count + 1 positions are visited, including both ends.
            for (i in 0..count) {
                if (i == 0 || i == progress) {
                } else {
                    val diaryMark = if (i > progress) diaryMark2 else diaryMark1
                    diaryMark.draw(canvas)
                }
                canvas.translate(spacing, 0.0f)
            }
            canvas.restoreToCount(saveCount)
        }
    }
}
