/*
 * Shows browsing history from the last 30 days in pages of 20, grouped under day headers, with the
 * same add-to-home-tag button as the collection list. Each initData call fetches the page at
 * offset pageIndex*20. appData inserts header items wherever the calendar day changes and appends
 * the result, and then pageIndex advances. The load-more module calls initData again when the user
 * reaches the end. The page counter and the adapter's growing data list are the shared state that
 * keeps pages and headers continuous.
 */
package com.brivito.sebrowser.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseLazyFragment
import com.brivito.sebrowser.common.bean.HistoryBean
import com.brivito.sebrowser.common.bean.HomeTagBean
import com.brivito.sebrowser.common.bean.TagMsg
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.databinding.FragAddto2Binding
import com.brivito.sebrowser.databinding.LayEmptyUrlBinding
import com.brivito.sebrowser.ui.browser.TabConst

import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate
import org.litepal.LitePal

class Addto3Fragment:BaseLazyFragment<FragAddto2Binding>(){

    private val urlAdapter:UrlAdapter by lazy { UrlAdapter() }

    /**
     * Zero-based page counter. Page n covers rows n*20 to n*20+19, so the third call reads from
     * offset 40.
     */
    private var pageIndex:Int=0

    override fun getViewBinding(): FragAddto2Binding=FragAddto2Binding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        baseBind.recView.layoutManager= LinearLayoutManager(context)
        baseBind.recView.adapter=urlAdapter
        urlAdapter.setEmptyView(getEmptyView())
        // Starts paging from an empty list, so the first appData call always opens with a header.
        urlAdapter.data.clear()
        urlAdapter.loadMoreModule.isEnableLoadMore = true
        // Each load-more request runs initData again, which reads the next page because pageIndex
        // has already advanced.
        urlAdapter.loadMoreModule.setOnLoadMoreListener {
            initData()
        }

        urlAdapter.addChildClickViewIds(R.id.add)
        urlAdapter.setOnItemChildClickListener { adapter, view, i ->
            var bean=urlAdapter.getItem(i)

            // The same url guard as in the collection list: an already tagged url is neither saved
            // again nor announced.
            if (LitePal.where("url=?",bean.url).findFirst(HomeTagBean::class.java)==null){
                HomeTagBean(bean.url,bean.title,"").save()
                urlAdapter.notifyItemChanged(i,"0")
                HnToastUtils.showToastAddTag()
                EventBus.getDefault().post(TagMsg())
            }
        }
    }

    override fun initData() {
        // The cutoff is local midnight 30 days before today, as epoch milliseconds passed as a
        // string. It is recomputed on every call, so pages fetched after midnight use a window
        // shifted by a day.
        val list= LitePal.where("createTime>=?",LocalDate().minusDays(30).toDate().time.toString()).limit(20).order("createTime desc").offset(pageIndex*20).find(HistoryBean::class.java)

        appData(list)

        // A short page marks the end and stops further requests. With exactly 40 rows, the third
        // call returns 0 rows and only then ends loading.
        if (list.size<20){
            urlAdapter.loadMoreModule.loadMoreEnd()
        }else urlAdapter.loadMoreModule.loadMoreComplete()

        // Advances after every fetch, including a short final one.
        pageIndex++

    }

    // Inserts an empty HistoryBean as a date header wherever a new day starts
    private fun appData(list: List<HistoryBean>) {
        val newData= arrayListOf<HistoryBean>()
        list.forEachIndexed { index, bean ->
            if (index==0){
                // The first row of a page is compared with the last item already shown. If page
                // one ends on a Monday row and page two starts on Monday, no second header
                // appears; if it starts on Tuesday, a header is added.
                if (urlAdapter.data.size>0&&LocalDate(bean.createTime.toLong())==LocalDate(urlAdapter.data.last().createTime.toLong())){
                    newData.add(bean)
                }else{
                    newData.add(HistoryBean("","",bean.createTime))
                    newData.add(bean)
                }
            }else{
                // newData.last() may be a header, but a header carries the same timestamp as the
                // row after it, so the comparison gives the same result either way.
                if (LocalDate(bean.createTime.toLong())!=LocalDate(newData.last().createTime.toLong())){
                    newData.add(HistoryBean("","",bean.createTime))
                }
                newData.add(bean)
            }
        }

        // Appends to the existing data instead of replacing it, which is what lets the pages
        // accumulate.
        urlAdapter.addData(newData)
    }

    private fun getEmptyView(): View =LayEmptyUrlBinding.inflate(layoutInflater).apply {
        // Replaces the shared empty layout's info text with a message of its own for this list.
        info.text="暂无历史记录"
    }.root

    /**
     * Header items use item_time and ordinary rows use item_url_add, which is set in init.
     */
    class UrlAdapter: BaseSectionQuickAdapter<HistoryBean,BaseViewHolder>(R.layout.item_time),LoadMoreModule {

        init {
            this.setNormalLayout(R.layout.item_url_add)
        }
        override fun convertHeader(helper: BaseViewHolder, item: HistoryBean) {
            var day= LocalDate(item.createTime.toLong())
            // Today's date gets a fixed label. Other days show the month and day joined by a colon
            // plus the short weekday name, for example "03:05 Thu" in an English locale.
            if (day==LocalDate()){
                helper.setText(R.id.time,"今天")
            }else helper.setText(R.id.time,day.toString("MM:dd") +" "+day.toString("E"))
        }

        override fun convert(holder: BaseViewHolder, item: HistoryBean) {
            holder.setText(R.id.title,item.title)
            holder.setText(R.id.url,item.url)
            TabConst.setUrlLogo(context,item.url,holder.getView(R.id.img))
            // One database lookup per bind decides the icon, as in the collection list.
            holder.setImageResource(R.id.add,if (LitePal.where("url=?",item.url).findFirst(HomeTagBean::class.java)==null){
                R.drawable.icon_hot_add1
            }else R.drawable.icon_hot_add2)
        }

        /**
         * Payload rebind from the click handler: only the add icon is refreshed.
         */
        override fun convert(holder: BaseViewHolder, item: HistoryBean, payloads: List<Any>) {
            holder.setImageResource(R.id.add,if (LitePal.where("url=?",item.url).findFirst(HomeTagBean::class.java)==null){
                R.drawable.icon_hot_add1
            }else R.drawable.icon_hot_add2)
        }
    }

}
