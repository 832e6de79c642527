/*
 * Draws each hit cell of the pattern locker as a filled circle with a radius of 5 dp. The fill
 * color is chosen on every draw from the error flag.
 */
package com.brivito.sebrowser.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import com.github.ihsg.patternlocker.CellBean
import com.github.ihsg.patternlocker.IHitCellView
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.util.ScreenUtils

import skin.support.content.res.SkinCompatResources

open class MyHitCellView(val context: Context): IHitCellView {
    private val paint : Paint = Paint()
    var radius = 5F

    init {
        paint.style = Paint.Style.FILL
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.isAntiAlias = true
        // This skin color is overwritten on the first draw, because draw sets the color on every
        // call.
        paint.color = SkinCompatResources.getColor(context, R.color.colorLocker)
        radius = ScreenUtils.dp2px(context, 5F)
    }

    override fun draw(canvas: Canvas, cellBean: CellBean, isError: Boolean) {
        val save = canvas.save()

        paint.color = Color.parseColor(if (isError) "#F53F3C" else "#468FF7")

        canvas.drawCircle(cellBean.centerX, cellBean.centerY, radius, paint)

        canvas.restoreToCount(save)
    }
}
