/*
 * Lists saved entries read from the LitePal database, lets the user search them, opens one in the
 * current browser tab, and offers copy, edit and delete per entry plus a bulk-delete mode.
 * updateData queries the entries, newest createTime first and filtered by the search text, and
 * hands them to UrlAdapter. A CollectionMsg posted on EventBus triggers the same reload. Edit mode
 * is shared state on the adapter: the isDel flag and the selList of chosen beans. changeMode
 * switches that mode and its toolbars, updateNum keeps the counter and "select all" in step, and
 * the back action leaves edit mode before it closes the screen.
 */
package com.brivito.sebrowser.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseActivity
import com.brivito.sebrowser.common.bean.CollectionBean
import com.brivito.sebrowser.common.bean.CollectionMsg
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.common.util.KeyBoardUtil
import com.brivito.sebrowser.common.util.OnMultiClickListener
import com.brivito.sebrowser.databinding.ActivityCollectionBinding
import com.brivito.sebrowser.databinding.LayEmptyUrlBinding
import com.brivito.sebrowser.global.WidgetUtil
import com.brivito.sebrowser.ui.MainActivity
import com.brivito.sebrowser.ui.adapter.PopTextAdapter
import com.brivito.sebrowser.ui.browser.TabCacheManager
import com.brivito.sebrowser.ui.browser.TabConst
import com.brivito.sebrowser.ui.dialog.AddCollectionDialog
import com.brivito.sebrowser.ui.dialog.HintDialog
import com.brivito.sebrowser.ui.fragment.Homefragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

class CollectionActivity : BaseActivity<ActivityCollectionBinding>() {

    private val urlAdapter by lazy { UrlAdapter() }

    override fun getViewBinding(): ActivityCollectionBinding {
        return ActivityCollectionBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Paired with the unregister in onDestroy, so updateCollect receives CollectionMsg only
        // while this screen exists.
        EventBus.getDefault().register(this)
        initTitleBar("")
        // The layout's own back button replaces the hidden title bar.
        titleBar.visibility = View.GONE

        baseBind.back.setOnClickListener {
            onBackPressed()
        }
        baseBind.recView.layoutManager = LinearLayoutManager(context)
        baseBind.recView.adapter = urlAdapter
        urlAdapter.setEmptyView(getEmptyView())


        // The list is filtered only when the keyboard's search action fires, not on every
        // keystroke, and blank text reloads every entry.
        baseBind.edSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyBoardUtil.hideInput(this)
                updateData()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }


        // The popup is anchored to the row's itemView, and nothing is shown if that view can't be
        // found. The long press is consumed either way.
        urlAdapter.setOnItemLongClickListener { adapter, view, position ->
            val item = urlAdapter.getItem(position)
            val itemView = urlAdapter.getViewByPosition(position, R.id.itemView)
            if (itemView != null) {
                showMenu(itemView, item, position)
            }
            return@setOnItemLongClickListener true
        }

        urlAdapter.setOnItemClickListener { adapter, view, position ->
            val item = urlAdapter.getItem(position)
            // In edit mode a tap toggles the item's selection, and removing one clears "select
            // all". The "0" payload routes to the payload overload of convert, which refreshes
            // only the check mark.
            if (urlAdapter.isDel) {
                if (urlAdapter.selList.contains(item)) {
                    urlAdapter.selList.remove(item)
                    baseBind.all.isSelected = false
                } else {
                    urlAdapter.selList.add(item)
                }
                urlAdapter.notifyItemChanged(position, "0")
                updateNum()
            } else {
                // isDel is false on this path, so onBackPressed closes the screen. The URL is then
                // opened by the fragment of the current tab, if a tab controller exists.
                onBackPressed()
                val tabController = MainActivity.tabController as TabCacheManager?
                if (tabController != null) {
                    (tabController.findFragment(
                        tabController.getNowTab()
                    ) as Homefragment?)?.toSearch(item.url)
                }

            }
        }

        // Initial load, done after the adapter and empty view are attached.
        updateData()

        baseBind.add.setOnClickListener {
            // A null item opens the dialog for a new entry.
            AddCollectionDialog(null).show(supportFragmentManager)
        }

        baseBind.edit.setOnClickListener {
            // Edit mode is refused while the list is empty.
            if (urlAdapter.data.isEmpty()) return@setOnClickListener
            changeMode(true)
        }

        baseBind.all.setOnClickListener(object:OnMultiClickListener(){
            override fun onMultiClick(v: View?) {
                // Toggles between no items and all items selected, copying every loaded bean into
                // selList.
                if (baseBind.all.isSelected) {
                    baseBind.all.isSelected = false
                    urlAdapter.selList.clear()
                    urlAdapter.notifyDataSetChanged()
                } else {
                    baseBind.all.isSelected = true
                    urlAdapter.selList.clear()
                    urlAdapter.data.forEach {
                        urlAdapter.selList.add(it)
                    }
                    urlAdapter.notifyDataSetChanged()
                }
                updateNum()
            }

        })
        baseBind.cancel.setOnClickListener {
            onBackPressed()
        }
        baseBind.del.setOnClickListener {
            // The delete button does nothing when no item is selected.
            if (urlAdapter.selList.isEmpty()) {
                return@setOnClickListener
            };
            HintDialog("删除收藏网址", "是否确认删除当前选择的网址？", {
                // Each selected bean is removed from the adapter and deleted from the database.
                // The screen stays in edit mode with an empty selection.
                urlAdapter.selList.forEach {
                    urlAdapter.remove(it)
                    it.delete()
                }
                urlAdapter.selList.clear()
                updateNum()
            }).show(supportFragmentManager)
        }
    }

    /**
     * Called after any change to selList or to the loaded data.
     */
    private fun updateNum() {
        baseBind.selNum.text = "" + urlAdapter.selList.size
        // "Select all" is on only while every item of a non-empty list is selected.
        baseBind.all.isSelected = urlAdapter.data.isNotEmpty() && urlAdapter.selList.size == urlAdapter.data.size
    }

    /**
     * Swaps the normal toolbar for the delete toolbar. Leaving edit mode drops the selection, and
     * the full refresh shows or hides every row's check mark.
     */
    private fun changeMode(isDel: Boolean) {
        if (isDel) {
            baseBind.layMenu.visibility = View.GONE
            baseBind.back.visibility = View.GONE
            baseBind.cancel.visibility = View.VISIBLE
            baseBind.del.visibility = View.VISIBLE
            baseBind.laySel.visibility = View.VISIBLE
        } else {
            baseBind.layMenu.visibility = View.VISIBLE
            baseBind.back.visibility = View.VISIBLE
            baseBind.cancel.visibility = View.GONE
            baseBind.del.visibility = View.GONE
            baseBind.laySel.visibility = View.GONE
            urlAdapter.selList.clear()
        }
        urlAdapter.isDel = isDel
        urlAdapter.notifyDataSetChanged()
    }

    private fun getEmptyView(): View {
        return LayEmptyUrlBinding.inflate(layoutInflater).root
    }

    private fun updateData() {
        // The reload replaces the beans, so the old selection is dropped.
        if (urlAdapter.isDel) urlAdapter.selList.clear()
        val search = baseBind.edSearch.text.toString()
        if (search.isBlank()) {
            val list = LitePal.order("createTime desc").find(CollectionBean::class.java);
            urlAdapter.setList(list)
        } else {
            // For the search text abc, the ? placeholders receive %abc%, which matches entries
            // whose title or url contains abc. The results are again ordered newest first.
            val list = LitePal.where("title like ? or url like ?","%${search}%","%${search}%").order("createTime desc").find(CollectionBean::class.java);
            urlAdapter.setList(list)
        }
        updateNum()
    }


    /**
     * The popup rows are added in the order copy, edit, delete, and the when branches below depend
     * on that order of positions 0, 1 and 2.
     */
    private fun showMenu(view: View, item: CollectionBean, itemPosition: Int) {
        val recPop = WidgetUtil.getRecPop(context, view)
        val recView = recPop.findViewById<RecyclerView>(R.id.rec_view)
        recView.layoutManager = LinearLayoutManager(context)
        val popAdapter = PopTextAdapter()
        recView.adapter = popAdapter
        popAdapter.addData("复制")
        popAdapter.addData("编辑")
        popAdapter.addData("删除")
        popAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            recPop.dismiss()
            when (position) {
                0 -> {
                    (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                        ClipData.newPlainText(
                            null,
                            item.url
                        )
                    )
                    HnToastUtils.showToastShort("复制链接成功")
                }
                1 -> {
                    // Reopens the add dialog with the existing item and true.
                    AddCollectionDialog(item, true).show(supportFragmentManager)
                }
                2 -> {
                    HintDialog("删除收藏网址", "是否确认删除当前选择的网址？", {
                        // Removes by the position captured when the long press happened, only
                        // after the dialog is confirmed.
                        urlAdapter.removeAt(itemPosition)
                        item.delete()
                        HnToastUtils.showToastShort("删除成功")
                    }).show(supportFragmentManager)
                }
            }

        })
    }


    /**
     * Delivered on the main thread, because updateData touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCollect(msg: CollectionMsg) {
        updateData()
    }


    /**
     * convert reads isDel and selList, and the activity changes both and then calls a notify
     * method to redraw.
     */
    class UrlAdapter : BaseQuickAdapter<CollectionBean, BaseViewHolder>(R.layout.item_url_edit) {
        var isDel = false;
        public var selList: MutableList<CollectionBean> = mutableListOf()
        override fun convert(holder: BaseViewHolder, item: CollectionBean) {
            holder.setText(R.id.title, item.title)
            holder.setText(R.id.url, item.url)
            TabConst.setUrlLogo(context, item.url, holder.getView(R.id.img))
            // The check mark is hidden outside edit mode.
            holder.setGone(R.id.sel, !isDel)
            if (isDel) {
                holder.getView<ImageView>(R.id.sel).isSelected = selList.contains(item)
            }
        }

        /**
         * Runs for notifyItemChanged with a payload and updates only the selection state, leaving
         * the title, url and logo as they were.
         */
        override fun convert(holder: BaseViewHolder, item: CollectionBean, payloads: List<Any>) {
            if (isDel) {
                holder.getView<ImageView>(R.id.sel).isSelected = selList.contains(item)
            }
        }
    }

    /**
     * While in edit mode, back only leaves edit mode.
     */
    public override fun onBackPressed() {
        if (urlAdapter.isDel) {
            changeMode(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
