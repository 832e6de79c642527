/*
 * Shows browsing history from the last 30 days as one list grouped by day, with a date header row
 * before each day's entries. initView wires the RecyclerView, the empty view and the click
 * handler. initData reads the entries from LitePal, inserts the header rows and hands the finished
 * list to the adapter. Tapping an entry row passes its URL to listener.
 */
package com.brivito.sebrowser.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseLazyFragment
import com.brivito.sebrowser.common.bean.HistoryBean
import com.brivito.sebrowser.databinding.FragCollectBinding
import com.brivito.sebrowser.databinding.LayEmptyUrlBinding
import com.brivito.sebrowser.ui.browser.TabConst
import org.joda.time.LocalDate
import org.litepal.LitePal

/**
 * listener receives the URL of a tapped history row; header rows have no URL of their own. A
 * fragment that the system re-creates gets a listener that does nothing.
 */
class HistoryFragment(val listener: (url: String) -> Unit = {}) : BaseLazyFragment<FragCollectBinding>() {

    private val urlAdapter: UrlAdapter by lazy { UrlAdapter() }

    override fun getViewBinding(): FragCollectBinding {
        return FragCollectBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        baseBind.recView.layoutManager = LinearLayoutManager(context)
        baseBind.recView.adapter = urlAdapter
        // The adapter shows this view in place of rows whenever initData produced an empty list.
        urlAdapter.setEmptyView(getEmptyView())
        urlAdapter.data.clear()
        urlAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = urlAdapter.getItem(position)
            // A day header is no page to open.
            if (bean.isHeader) return@setOnItemClickListener
            listener.invoke(bean.url)
        }

    }

    override fun initData() {

        // Joda's LocalDate.toDate() gives midnight of that day in the default time zone, so the
        // cutoff is the start of the day 30 days back, not a rolling 30×24 hours.
        val times = LocalDate().minusDays(30)
        var beanList = ArrayList<HistoryBean>()
        // Last 30 days, newest first; a header entry is inserted before the first entry of each day
        LitePal.where("createTime>=?", times.toDate().time.toString())
            .order("createTime desc")
            .find(HistoryBean::class.java)
            .forEachIndexed { index, bean ->

                if (index == 0) {
                    // The header copies the entry's createTime so that convertHeader can format
                    // the day's label from it.
                    beanList.add(HistoryBean("", "", bean.createTime))
                    beanList.add(bean)
                } else {
                    val day = LocalDate(bean.createTime.toLong())
                    // beanList.last() is always the previous real entry, because a header is only
                    // ever added just before an entry. Entries at 10:00 today, 09:00 today and
                    // 23:00 yesterday become header, e1, e2, header, e3.
                    val lastDay = LocalDate(beanList.last().createTime.toLong())
                    if (day != lastDay) beanList.add(HistoryBean("", "", bean.createTime))
                    beanList.add(bean)
                }
            }
        // setList replaces whatever the adapter held, so a repeated initData does not duplicate
        // rows.
        urlAdapter.setList(beanList)
    }

    private fun getEmptyView(): View {
        val bind = LayEmptyUrlBinding.inflate(layoutInflater)
        bind.info.setText("暂无历史记录")
        return bind.root
    }

    // Header rows use item_time and normal rows use item_url; the section adapter chooses between
    // them per item.
    class UrlAdapter : BaseSectionQuickAdapter<HistoryBean, BaseViewHolder>(R.layout.item_time) {
        init {
            setNormalLayout(R.layout.item_url)
        }

        override fun convertHeader(helper: BaseViewHolder, item: HistoryBean) {
            val day = LocalDate(item.createTime.toLong())
            val today = LocalDate()
            // Days are compared in the device's default time zone, the same zone initData used
            // when grouping.
            if (day == today) {
                helper.setText(R.id.time, "今天")
            } else {
                // The label is month and day joined by a colon, then the locale's short weekday
                // name, for example "03:07 Tue".
                helper.setText(R.id.time, day.toString("MM:dd") + " " + day.toString("E"))
            }
        }

        override fun convert(holder: BaseViewHolder, item: HistoryBean) {
            holder.setText(R.id.title, item.title)
            holder.setText(R.id.url, item.url)
            TabConst.setUrlLogo(context, item.url, holder.getView(R.id.img))
        }
    }
}
