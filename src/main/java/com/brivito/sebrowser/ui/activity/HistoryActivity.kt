/*
 * Lists browsing history from the last 30 days, newest first, grouped under one header row per
 * day. Header rows are HistoryBean entries with a blank title and url, built in initData. The
 * click handlers rely on that blank url to tell headers apart from visited pages. Taps open a url
 * in the current tab's Homefragment. A long press offers copy and delete, and a title-bar button
 * deletes all stored history after confirmation.
 */
package com.brivito.sebrowser.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseActivity
import com.brivito.sebrowser.common.bean.HistoryBean
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.common.util.KeyBoardUtil
import com.brivito.sebrowser.databinding.ActivityHistoryBinding
import com.brivito.sebrowser.databinding.LayEmptyUrlBinding
import com.brivito.sebrowser.global.WidgetUtil
import com.brivito.sebrowser.ui.MainActivity
import com.brivito.sebrowser.ui.adapter.PopTextAdapter
import com.brivito.sebrowser.ui.browser.TabCacheManager
import com.brivito.sebrowser.ui.browser.TabConst
import com.brivito.sebrowser.ui.dialog.HintDialog
import com.brivito.sebrowser.ui.fragment.Homefragment
import org.joda.time.LocalDate
import org.litepal.LitePal

class HistoryActivity : BaseActivity<ActivityHistoryBinding>() {
    private val urlAdapter: UrlAdapter by lazy { UrlAdapter() }

    override fun getViewBinding() = ActivityHistoryBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar("历史")
        titleBar.rightImage.setImageResource(R.drawable.icon_del)
        baseBind.recView.layoutManager = LinearLayoutManager(context)
        baseBind.recView.adapter = urlAdapter
        // The empty view appears whenever the list has no rows, for example after a delete-all or
        // a search with no matches.
        urlAdapter.setEmptyView(getEmptyView())
        // Only the search action reruns the query with the current text. Other actions return
        // false, so their default handling is kept.
        baseBind.edSearch.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyBoardUtil.hideInput(this)
                initData()
                return@setOnEditorActionListener true
            }
            false
        }
        titleBar.rightImage.setOnClickListener {
            HintDialog("删除历史网址", "是否确认删除所有历史网址？") {
                // This removes every stored HistoryBean, not only the 30 days shown. The adapter
                // is then cleared in memory instead of re-querying.
                LitePal.deleteAll(HistoryBean::class.java)
                HnToastUtils.showToastShort("删除成功")
                urlAdapter.data.clear()
                urlAdapter.notifyDataSetChanged()
            }.show(supportFragmentManager)
        }

        urlAdapter.setOnItemClickListener { adapter, view, position ->
            val item = urlAdapter.getItem(position)
            // Header rows have a blank url, so a tap on them is ignored, as a long press is.
            if (item.url.isBlank()) return@setOnItemClickListener
            // This screen is closed first, then the url is loaded in the current tab. If there is
            // no controller or no Homefragment, the tap only closes the screen.
            onBackPressed()
            (MainActivity.tabController as TabCacheManager?)?.let {
                val fragment = it.findFragment(it.nowTab) as Homefragment?
                fragment?.toSearch(item.url)

            }
        }
        urlAdapter.setOnItemLongClickListener { adapter, view, position ->
            val item = urlAdapter.getItem(position)
            if (item.url.isBlank()) {
                // Returning true still consumes the long press, so header rows get no menu.
                return@setOnItemLongClickListener true
            }
            // getViewByPosition gives null for a row that is not laid out, and then no menu opens.
            urlAdapter.getViewByPosition(position, R.id.itemView)?.let {
                showMenu(it, item, position)
            }
            true
        }
        initData()

    }

    private fun showMenu(view: View, item: HistoryBean, itemPosition: Int) {
        val recPop = WidgetUtil.getRecPop(context, view)
        val rv = recPop.findViewById<RecyclerView>(R.id.rec_view)
        rv.layoutManager = LinearLayoutManager(context)
        val adapter = PopTextAdapter()
        rv.adapter = adapter
        adapter.addData("复制")
        adapter.addData("删除")
        adapter.setOnItemClickListener { adapter, view, position ->
            recPop.dismiss()
            // Positions follow the addData order above: 0 is copy and 1 is delete.
            when (position) {
                0 -> {
                    val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    cm.setPrimaryClip(ClipData.newPlainText(null, item.url))
                    HnToastUtils.showToastShort("复制链接成功")


                }
                1 -> {
                    HintDialog("删除历史网址", "是否确认删除当前选择的网址？") {

                        // itemPosition - 1 always exists, because initData puts a header at index
                        // 0 and headers never get this menu. A blank url there means the item is
                        // the first row of its day.
                        if (!urlAdapter.getItem(itemPosition - 1).url.isBlank()) {
                            urlAdapter.removeAt(itemPosition)
                        } else {
                            // The item was the only one under its date header, so drop the header as well
                            if (itemPosition == urlAdapter.data.size - 1
                                || urlAdapter.getItem(itemPosition + 1).url.isBlank()
                            ) {

                                // The item is removed before its header, because removing the
                                // header first would shift the item to itemPosition - 1. For
                                // example, [H1, a, H2, b]: deleting b at 3 removes 3 and then 2,
                                // leaving [H1, a].
                                urlAdapter.removeAt(itemPosition)
                                urlAdapter.removeAt(itemPosition - 1)

                            } else {
                                urlAdapter.removeAt(itemPosition)
                            }

                        }

                        // The database row is deleted through the captured item, after the adapter
                        // rows have been updated.
                        item.delete()
                        HnToastUtils.showToastShort("删除成功")
                    }.show(supportFragmentManager)
                }
            }
        }


    }

    fun initData() {
        // toDate() gives midnight of the day 30 days back in the default zone. The window
        // therefore starts at the beginning of that day, and createTime is compared as epoch
        // milliseconds.
        var timeStart = LocalDate().minusDays(30)
        val key = baseBind.edSearch.text.toString()
        val list = mutableListOf<HistoryBean>()
        // Descending order matters, because grouping below compares each row only with the one
        // before it.
        val historyList = if (key.isBlank()) LitePal.where(
            "createTime>=?",
            "${timeStart.toDate().time}"
        )
            .order("createTime desc")
            .find(HistoryBean::class.java) else LitePal.where(
            "createTime>=? and (title like ? or url like ?)", "${timeStart.toDate().time}",
            "%${key}%",
            "%${key}%"
        )
            .order("createTime desc")
            .find(HistoryBean::class.java)
        // Insert a header entry (blank title and url) before each new day
        historyList.forEachIndexed { index, historyBean ->
            if (index == 0) {
                // The header borrows the row's createTime so convertHeader can turn it into a
                // date.
                list.add(HistoryBean("", "", historyBean.createTime))
                list.add(historyBean)
            } else {
                // list.last() is always the previous real row here, since every header is followed
                // at once by a row. For example, rows at 10:00 today, 09:00 today and 23:00
                // yesterday become H, a, b, H, c.
                if (LocalDate(historyBean.createTime.toLong()) != LocalDate(list.last().createTime.toLong()))
                    list.add(HistoryBean("", "", historyBean.createTime))
                list.add(historyBean)
            }

        }
        urlAdapter.setList(list)
    }

    private fun getEmptyView() = LayEmptyUrlBinding.inflate(layoutInflater).apply {
        info.text = "暂无历史记录"
    }.root

    /**
     * Header rows use item_time and normal rows use item_url.
     */
    private class UrlAdapter :
        BaseSectionQuickAdapter<HistoryBean, BaseViewHolder>(R.layout.item_time, null) {
        init {
            setNormalLayout(R.layout.item_url)
        }

        override fun convertHeader(helper: BaseViewHolder, item: HistoryBean) {
            val localDate = LocalDate(item.createTime.toLong())
            // The current day shows a fixed label. Other days show month and day joined by a colon
            // plus the short weekday name, such as "03:05 Wed", depending on locale.
            if (localDate == LocalDate()) {
                helper.setText(R.id.time, "今天")
            } else {
                helper.setText(R.id.time, localDate.toString("MM:dd") + " " + localDate.toString("E"))
            }
        }

        override fun convert(holder: BaseViewHolder, item: HistoryBean) {
            holder.setText(R.id.title, item.title)
            holder.setText(R.id.url, item.url)
            // setUrlLogo fills the img view with an icon chosen for this url.
            TabConst.setUrlLogo(context, item.url, holder.getView(R.id.img))
        }

    }


}
