/*
 * Draws each pattern-locker cell that is not hit as a filled anti-aliased circle. The circle has a
 * radius of 5 dp and uses the skin's colorLocker color, both set once at construction.
 */
package com.brivito.sebrowser.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import com.github.ihsg.patternlocker.CellBean
import com.github.ihsg.patternlocker.INormalCellView
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.util.ScreenUtils

import skin.support.content.res.SkinCompatResources

open class MyCellView(val context: Context) : INormalCellView {

    private val paint : Paint = Paint()
    /**
     * Replaced in init by 5 dp in pixels; it can be changed afterwards.
     */
    var radius = 5F

    init {
        paint.style = Paint.Style.FILL
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.isAntiAlias = true
        paint.color = SkinCompatResources.getColor(context, R.color.colorLocker)
        radius = ScreenUtils.dp2px(context, 5F)
    }

    override fun draw(canvas: Canvas, cellBean: CellBean) {
        val save = canvas.save()

        canvas.drawCircle(cellBean.centerX, cellBean.centerY, radius, paint)

        canvas.restoreToCount(save)
    }
}
