/*
 * Draws the line that links the hit cells of the pattern locker as a translucent 4 dp stroke. The
 * line runs through the cell centres in hit order and can end at the current finger point. Its
 * color is picked from the error flag on each draw.
 */
package com.brivito.sebrowser.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path

import com.github.ihsg.patternlocker.CellBean
import com.github.ihsg.patternlocker.ILockerLinkedLineView
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.util.ScreenUtils

import skin.support.content.res.SkinCompatResources

open class MyLineCellView(val context: Context): ILockerLinkedLineView {
    private val paint : Paint = Paint()
    var radius = 5F

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.isAntiAlias = true
        paint.color = SkinCompatResources.getColor(context, R.color.colorLocker)
        paint.strokeWidth = ScreenUtils.dp2px(context, 4F)
    }

    override fun draw(
        canvas: Canvas,
        hitIndexList: MutableList<Int>,
        cellBeanList: MutableList<CellBean>,
        endX: Float,
        endY: Float,
        isError: Boolean
    ) {
        if (hitIndexList.isEmpty() || cellBeanList.isEmpty()) {
            return
        }

        val save = canvas.save()

        val path = Path()
        var isFirst = true
        hitIndexList.forEach {
            // Indexes outside the cell list are skipped, and the first valid one starts the path.
            if (it >= 0 && it < cellBeanList.size) {
                val cellBean = cellBeanList[it]
                if (isFirst) {
                    path.moveTo(cellBean.centerX, cellBean.centerY)
                    isFirst = false
                } else {
                    path.lineTo(cellBean.centerX, cellBean.centerY)
                }
            }
        }
        // The tail to the finger point is added only when fewer than nine cells are hit and that
        // point is not (0, 0).
        if (!((endX == 0F) && (endY == 0F)) && hitIndexList.size < 9) {
            path.lineTo(endX, endY)
        }

        // The mask keeps the RGB bytes and ANDs the alpha byte with 0x43, so an opaque color is
        // drawn with alpha 0x43.
        paint.color = Color.parseColor(if (isError) "#F53F3C" else "#468FF7") and 0x43ffffff

        canvas.drawPath(path, paint)

        canvas.restoreToCount(save)
    }
}
