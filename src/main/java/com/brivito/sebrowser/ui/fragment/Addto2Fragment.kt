/*
 * Lists every saved collection, newest first, and gives each row a button that adds its url to the
 * home tags. A tap on that button saves a HomeTagBean only if no tag with the same url exists yet.
 * It then redraws just that row's icon, shows a toast and posts a TagMsg on the EventBus so
 * subscribers can react. The adapter reads the icon state from the database on every bind, so it
 * always matches the stored tags rather than any flag held in memory.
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
import com.brivito.sebrowser.common.bean.HomeTagBean
import com.brivito.sebrowser.common.bean.TagMsg
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.databinding.FragAddto2Binding
import com.brivito.sebrowser.databinding.LayEmptyUrlBinding
import com.brivito.sebrowser.ui.browser.TabConst

import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal

class Addto2Fragment:BaseLazyFragment<FragAddto2Binding>(){

    /**
     * Lazy, so the adapter is built on first use in initView and the same instance serves later
     * data loads.
     */
    private val urlAdapter:UrlAdapter by lazy { UrlAdapter() }

    override fun getViewBinding(): FragAddto2Binding=FragAddto2Binding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        baseBind.recView.layoutManager= LinearLayoutManager(context)
        baseBind.recView.adapter=urlAdapter
        urlAdapter.setEmptyView(getEmptyView())
        // Only clicks on the add view reach the child listener below, so tapping anywhere else in
        // the row does nothing here.
        urlAdapter.addChildClickViewIds(R.id.add)
        urlAdapter.setOnItemChildClickListener { adapter, view, i ->
            var bean=urlAdapter.getItem(i)

            // The url check makes a second tap on an already tagged row a no-op: no save, no toast
            // and no event.
            if (LitePal.where("url=?",bean.url).findFirst(HomeTagBean::class.java)==null){
                HomeTagBean(bean.url,bean.title,"").save()
                // Passing a payload routes the rebind to the three-argument convert, which only
                // swaps the icon and skips resetting the text and the logo.
                urlAdapter.notifyItemChanged(i,"0")
                HnToastUtils.showToastAddTag()
                EventBus.getDefault().post(TagMsg())
            }
        }
    }

    override fun initData() {
        // Loads the whole table in one query with no paging; setList replaces the adapter
        // contents, so calling this again does not duplicate rows.
        val list= LitePal.order("createTime desc").find(CollectionBean::class.java)
        urlAdapter.setList(list)
    }

    private fun getEmptyView(): View =LayEmptyUrlBinding.inflate(layoutInflater).root

    class UrlAdapter: BaseQuickAdapter<CollectionBean,BaseViewHolder>(R.layout.item_url_add) {
        override fun convert(holder: BaseViewHolder, item: CollectionBean) {
            holder.setText(R.id.title,item.title)
            holder.setText(R.id.url,item.url)
            TabConst.setUrlLogo(context,item.url,holder.getView(R.id.img))
            // One database lookup per bind: icon_hot_add1 while the url has no tag, icon_hot_add2
            // once it has one.
            holder.setImageResource(R.id.add,if (LitePal.where("url=?",item.url).findFirst(HomeTagBean::class.java)==null){
                R.drawable.icon_hot_add1
            }else R.drawable.icon_hot_add2)
        }

        /**
         * Partial rebind used for payload updates: it refreshes only the add icon from the current
         * tag state.
         */
        override fun convert(holder: BaseViewHolder, item: CollectionBean, payloads: List<Any>) {
            holder.setImageResource(R.id.add,if (LitePal.where("url=?",item.url).findFirst(HomeTagBean::class.java)==null){
                R.drawable.icon_hot_add1
            }else R.drawable.icon_hot_add2)
        }
    }

}
