/*
 * Loads every CollectionBean row, newest first, into a plain list where each row shows a title, a
 * url and a logo. initView wires up the layout manager, the adapter, the empty view and the row
 * click. initData then fills the adapter with setList, which replaces whatever it held before.
 */
package com.brivito.sebrowser.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseLazyFragment
import com.brivito.sebrowser.common.bean.CollectionBean
import com.brivito.sebrowser.databinding.FragCollectBinding
import com.brivito.sebrowser.databinding.LayEmptyUrlBinding
import com.brivito.sebrowser.ui.browser.TabConst

import org.litepal.LitePal

/**
 * Shows saved collections, newest first. Tapping a row passes its url to listener and nothing
 * else. A fragment that the system re-creates gets a listener that does nothing.
 */
class CollectFragment(val listener:(url:String)->Unit = {}):BaseLazyFragment<FragCollectBinding>(){

    // Lazy, so the adapter exists once initView first touches it and is reused by initData.
    private val urlAdapter:UrlAdapter by lazy { UrlAdapter() }

    override fun getViewBinding(): FragCollectBinding=FragCollectBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        baseBind.recView.layoutManager=LinearLayoutManager(context)
        baseBind.recView.adapter=urlAdapter
        urlAdapter.setEmptyView(getEmptyView())
        // The position comes from the adapter, so getItem returns the bean of the tapped row, and
        // only its url goes to the listener.
        urlAdapter.setOnItemClickListener { _, view, position ->
            var bean=urlAdapter.getItem(position)
            listener.invoke(bean.url)
        }
    }

    override fun initData() {
        // A single unpaged query. Because setList replaces the data, repeated calls refresh the
        // list instead of duplicating it.
        val list= LitePal.order("createTime desc").find(CollectionBean::class.java)
        urlAdapter.setList(list)
    }


    // A fresh empty layout is inflated here; the adapter shows it in place of rows while the list
    // is empty.
    private fun getEmptyView(): View =LayEmptyUrlBinding.inflate(layoutInflater).root

    class UrlAdapter: BaseQuickAdapter<CollectionBean,BaseViewHolder>(R.layout.item_url) {
        override fun convert(holder: BaseViewHolder, item: CollectionBean) {
            holder.setText(R.id.title,item.title)
            holder.setText(R.id.url,item.url)
            // The logo is chosen from the url by TabConst.setUrlLogo, loaded straight into the
            // row's image view.
            TabConst.setUrlLogo(context,item.url,holder.getView(R.id.img))
        }
    }

}
