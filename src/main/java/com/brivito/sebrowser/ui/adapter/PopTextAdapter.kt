package com.brivito.sebrowser.ui.adapter

import com.brivito.sebrowser.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The words of a long-press menu, one line each.
 */
class PopTextAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pop_text) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.text, item)
    }
}
