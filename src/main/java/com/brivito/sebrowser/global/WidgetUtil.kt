package com.brivito.sebrowser.global

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import com.brivito.sebrowser.databinding.LayoutRecviewPopBinding

object WidgetUtil {
    /**
     * Shows the long-press menu (layout_recview_pop) below the anchor. The caller fills its
     * rec_view and dismisses it on a choice; a touch outside or Back closes it too.
     */
    fun getRecPop(context: Context, anchor: View): RecPop {
        val pop = RecPop(LayoutRecviewPopBinding.inflate(LayoutInflater.from(context)).root)
        pop.showAsDropDown(anchor)
        return pop
    }

    class RecPop(view: View) : PopupWindow(view, WRAP_CONTENT, WRAP_CONTENT, true) {
        fun <T : View> findViewById(id: Int): T = contentView.findViewById(id)
    }
}
