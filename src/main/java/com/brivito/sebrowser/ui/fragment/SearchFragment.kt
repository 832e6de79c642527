/*
 * Search and address entry screen for one browser tab, built by newInstance from that tab's
 * TabInfo. The action button's label follows the typed text and also decides what a press does.
 * Submitting closes this screen, stores non-address queries in the preference-backed search
 * history, and forwards the text to the tab's Homefragment. hisList holds that history and is
 * shared by the tag list, tag clicks and the clear dialog. The five newest browsing entries from
 * LitePal are listed below it.
 */
package com.brivito.sebrowser.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseFragment
import com.brivito.sebrowser.common.bean.HistoryBean
import com.brivito.sebrowser.common.bean.SearchHistoryBean
import com.brivito.sebrowser.common.bean.TabInfo
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.common.util.KeyBoardUtil
import com.brivito.sebrowser.common.util.ScreenUtils
import com.brivito.sebrowser.databinding.FragSearchBinding
import com.brivito.sebrowser.ui.MainActivity
import com.brivito.sebrowser.ui.activity.ScanCodeActivity
import com.brivito.sebrowser.ui.browser.TabCacheManager
import com.brivito.sebrowser.ui.browser.TabConst
import com.brivito.sebrowser.ui.dialog.HintDialog
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import org.litepal.LitePal

class SearchFragment : BaseFragment<FragSearchBinding>() {

    companion object {
        /**
         * The TabInfo travels in the arguments under "TabInfo", so it survives re-creation;
         * initView reads it back under the same key.
         */
        fun newInstance(tabInfo: TabInfo): SearchFragment {
            val fragment = SearchFragment()
            val bundle = Bundle()
            bundle.putSerializable("TabInfo", tabInfo)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var tabInfo: TabInfo? = null
    private val urlAdapter: UrlAdapter by lazy { UrlAdapter() }

    override fun getViewBinding(): FragSearchBinding {
        return FragSearchBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        baseBind.statusBar.layoutParams.height = ScreenUtils.getStatusBarHeight(context)

        arguments?.getSerializable("TabInfo")?.let {
            tabInfo = (it as TabInfo)
            // The current URL is selected, so typing replaces it; the clear button shows only when
            // there is something to clear.
            baseBind.edSearch.setText(tabInfo!!.currentUrl)
            if (tabInfo!!.currentUrl.isNotBlank()) {
                baseBind.edSearch.selectAll()
                baseBind.del.visibility = View.VISIBLE
            }
        }

        baseBind.edSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtil.hideInput(activity)
                    toSearch()
                    return true
                }
                // Returning false leaves every other editor action to default handling.
                return false
            }
        })
        baseBind.del.setOnClickListener {
            // Setting empty text runs afterTextChanged, which sets the button back to cancel and
            // hides the clear button.
            baseBind.edSearch.setText("")
        }
        baseBind.edSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val str = s?.toString() ?: ""
                // The label set here is also the mode flag read by the button's click handler.
                // "example.com" matches WEB_URL and gives go, "kotlin list" gives search, and
                // blank text gives cancel.
                if (str.isEmpty() || str.isBlank()) {
                    baseBind.cancel.text = "取消"
                    baseBind.del.visibility = View.GONE
                } else if (Patterns.WEB_URL.matcher(str).matches()) {
                    baseBind.cancel.text = "前往"
                    baseBind.del.visibility = View.VISIBLE
                } else {
                    baseBind.cancel.text = "搜索"
                    baseBind.del.visibility = View.VISIBLE
                }
            }
        })
        baseBind.cancel.setOnClickListener {
            // This compares against the exact label text, so any label change above must be
            // mirrored here.
            if (baseBind.cancel.text.toString() == "取消") {
                activity?.onBackPressed()
            } else {
                KeyBoardUtil.hideInput(activity)
                toSearch()
            }
        }

        baseBind.recView.layoutManager = LinearLayoutManager(context)
        baseBind.recView.adapter = urlAdapter
        // updateHis loads hisList from preferences before any tag click or the clear dialog can
        // use it.
        updateHis()
        // These are the five newest browsing entries, with no date limit.
        urlAdapter.setList(LitePal.limit(5).order("createTime desc").find(HistoryBean::class.java))
        urlAdapter.setOnItemClickListener { adapter, view, position ->
            toLink(urlAdapter.getItem(position).url)
        }

        // Posting defers opening the keyboard until the field has been laid out.
        baseBind.edSearch.post {
            KeyBoardUtil.showInput(context, baseBind.edSearch)
        }

        baseBind.hisClear.setOnClickListener {
            HintDialog(
                "删除搜索记录", "是否确认删除所有搜索记录？", "删除"
            ) {
                // Saving the emptied list overwrites the stored history, and updateHis then
                // reloads it and shows the empty hint.
                hisList.clear()
                HnPrefUtils.setListBean(hisList, SearchHistoryBean::class.java)
                updateHis()
            }.show(childFragmentManager)
        }
        baseBind.scan.setOnClickListener {
            activity?.onBackPressed()
            openActivity(ScanCodeActivity::class.java)
        }
    }

    fun updateHis() {
        // getHisList reassigns hisList, so tag positions index into the same list this adapter
        // shows.
        baseBind.flowlayout.adapter = object : TagAdapter<SearchHistoryBean>(getHisList()) {
            override fun getView(
                parent: FlowLayout,
                position: Int,
                value: SearchHistoryBean?
            ): View {
                val tvTag = LayoutInflater.from(context).inflate(
                    R.layout.history_text, baseBind.flowlayout, false
                ) as TextView
                tvTag.text = value?.title
                return tvTag
            }

        }
        baseBind.flowlayout.setOnTagClickListener { view, position, parent ->
            baseBind.edSearch.setText(hisList.get(position).title)
            toSearch()
            // Returning true marks the tag click as consumed.
            true
        }
        if (hisList.isEmpty()) {
            baseBind.layHisContent.visibility = View.GONE
            baseBind.hisHint.visibility = View.VISIBLE
        } else {
            baseBind.layHisContent.visibility = View.VISIBLE
            baseBind.hisHint.visibility = View.GONE
        }
    }

    var hisList = mutableListOf<SearchHistoryBean>()

    /**
     * Leaves this screen first, then sends the typed text to the Homefragment of the tab found
     * through tabInfo.
     */
    private fun toSearch() {
        activity?.onBackPressed()
        val tabController = MainActivity.tabController as TabCacheManager?
        tabController?.let {
            val target = baseBind.edSearch.text.toString()
            // Only non-blank text that is not a web address is saved as search history; addresses
            // go to the tab without being recorded.
            if (target.isNotBlank() && !Patterns.WEB_URL.matcher(target).matches()) {
                HnPrefUtils.addListBean(SearchHistoryBean(System.currentTimeMillis(), target), 5)
            }
            (tabController.findFragment(tabInfo) as Homefragment?)?.toSearch(target)
        }
    }

    /**
     * Like toSearch, but nothing is written to search history and the stored URL is passed
     * unchanged.
     */
    private fun toLink(url: String) {
        activity?.onBackPressed()
        val tabController = MainActivity.tabController as TabCacheManager?
        tabController?.let {
            (tabController.findFragment(tabInfo) as Homefragment?)?.toSearch(url)
        }
    }

    /**
     * The public hisList property already produces a JVM getter named getHisList, so this function
     * needs another JVM name to avoid a signature clash.
     */
    @JvmName("loadHisList")
    private fun getHisList(): MutableList<SearchHistoryBean> {
        // Each call replaces hisList with a fresh list read from preferences.
        hisList = HnPrefUtils.getBeanList(SearchHistoryBean::class.java)
        return hisList
    }

    /**
     * Rows for the recent browsing entries, using the same layout and icon loading as the history
     * screen's normal rows.
     */
    class UrlAdapter : BaseQuickAdapter<HistoryBean, BaseViewHolder>(R.layout.item_url) {

        override fun convert(holder: BaseViewHolder, item: HistoryBean) {
            holder.setText(R.id.title, item.title)
            holder.setText(R.id.url, item.url)
            TabConst.setUrlLogo(context, item.url, holder.getView(R.id.img))
        }
    }
}
