/*
 * Shows the browser's open tabs in a two-column grid and lets the user switch to a tab, close one
 * by tapping its close button or swiping it, close all of them, request a new tab, or toggle
 * traceless mode. The tab list, previews, selection and close actions all go through
 * MainActivity.tabController, while the adapter keeps its own copy of the list that toCloseTab and
 * the close-all button keep in step. The enter transition is postponed until the grid is about to
 * draw, and the tapped tab's image takes the transition name passed in the intent so the return
 * animation lands on it. Traceless mode and night theme are read from TabConst and NetConstant,
 * and updateTraceless and updateTheme restyle the selectors and toolbar icons from them.
 */
package com.brivito.sebrowser.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseActivity
import com.brivito.sebrowser.common.bean.TabInfo
import com.brivito.sebrowser.common.bean.TabMsg
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.common.util.ScreenUtils
import com.brivito.sebrowser.databinding.ActivityBrowserTabBinding
import com.brivito.sebrowser.global.NetConstant
import com.brivito.sebrowser.ui.MainActivity
import com.brivito.sebrowser.ui.browser.TabCacheManager
import com.brivito.sebrowser.ui.browser.TabConst
import com.brivito.sebrowser.ui.dialog.TracelessDialog
import org.greenrobot.eventbus.EventBus

class BrowserTabActivity : BaseActivity<ActivityBrowserTabBinding>(), View.OnClickListener {

    /**
     * Time of the last accepted click; onClick ignores any click within 500 ms of it.
     */
    var clickTime = 0L
    /**
     * Shared-element name from the launching intent, or empty when the extra is absent; given to
     * the tapped tab's image when leaving.
     */
    private var transitionName = ""

    private val tabAdapter by lazy {
        TabAdapter()
    }

    override fun getViewBinding(): ActivityBrowserTabBinding {
        return ActivityBrowserTabBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Paired with the OneShotPreDrawListener below, so the transition starts only once the
        // grid is about to draw its first frame and its item views exist.
        postponeEnterTransition()
        initTitleBar("")
        titleBar.visibility = View.GONE
        baseBind.statusBar.layoutParams.height = ScreenUtils.getStatusBarHeight(this)
        transitionName = intent.getStringExtra("transitionName") ?: ""
        updateTraceless()
        //无痕
        baseBind.selWindow.setOnClickListener {
            // Acts only when traceless is on; tapping the normal-window selector in normal mode
            // does nothing.
            if (TabConst.isTraceless) {
                TabConst.isTraceless = false
                updateTraceless()
                HnToastUtils.showToastTraceless(false)
            }
        }
        baseBind.selTraceless.setOnClickListener {
            if (!TabConst.isTraceless) {
                // On the first switch the dialog is shown, and this branch sets no flag itself;
                // its callback only redraws from whatever TabConst.isTraceless holds afterwards.
                if (NetConstant.isFirstTraceless) {
                    TracelessDialog {
                        updateTraceless()
                    }.show(supportFragmentManager)
                } else {
                    TabConst.isTraceless = true
                    updateTraceless()
                    HnToastUtils.showToastTraceless(true)
                }
            }
        }
        baseBind.del.setOnClickListener(this)
        baseBind.add.setOnClickListener(this)
        baseBind.back.setOnClickListener(this)
        baseBind.allDel.setOnClickListener(this)
        baseBind.recView.layoutManager = GridLayoutManager(context, 2)
        baseBind.recView.adapter = tabAdapter
        // Position of the selected tab, or -1 when there is no controller or it is not a
        // TabCacheManager, in which case no cell shows the selection marker.
        tabAdapter.index = (MainActivity.tabController as TabCacheManager?)?.currentTabIndex ?: -1
        initTabs()
        OneShotPreDrawListener.add(baseBind.recView) {
            startPostponedEnterTransition()
        }
        tabAdapter.addChildClickViewIds(R.id.layMain, R.id.cha)
        tabAdapter.setOnItemChildClickListener { _, view, position ->
            val tabInfo = tabAdapter.getItem(position)
            when (view.id) {
                R.id.cha -> {
                    toCloseTab(tabInfo)
                }
                R.id.layMain -> {
                    // Only the tapped cell's image keeps the incoming transition name and every
                    // other bound image is cleared, so exactly one view matches on exit; cells
                    // with no bound view return null and are skipped.
                    tabAdapter.data.forEachIndexed { index, _ ->
                        tabAdapter.getViewByPosition(index, R.id.img)?.let {
                            if (position == index) {
                                it.transitionName = transitionName
                            } else {
                                it.transitionName = ""
                            }
                        }
                    }
                    MainActivity.tabController?.onTabSelected(tabInfo)
                    onBackPressed()
                }
            }
        }
        // Swiping left or right closes the tab; dragging is disabled because no drag flags are
        // given and onMove returns false.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.layoutPosition
                val adapter = baseBind.recView.adapter
                if (adapter is TabAdapter) {
                    val tabInfo = adapter.getItem(position)
                    toCloseTab(tabInfo)
                }
            }

            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                return makeMovementFlags(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
            }
        }).attachToRecyclerView(baseBind.recView)
        updateNum()
        updateTheme()
    }


    /**
     * Tells the controller to close the tab, then drops it from the local list; an empty list
     * closes the screen. Otherwise the current index is re-read from preferences, falling back to
     * the adapter's own value. For example, with three tabs and tab 2 selected, closing tab 2 when
     * the stored index is now 1 moves the marker to cell 1 with a full refresh. The refresh is
     * skipped when the index is unchanged.
     */
    private fun toCloseTab(tabInfo: TabInfo) {
        MainActivity.tabController?.onTabClose(tabInfo)
        tabAdapter.remove(tabInfo)
        if (tabAdapter.data.size == 0) {
            onBackPressed()
        } else {
            val index = HnPrefUtils.getInt(TabConst.TAB_NOW_INDEX, tabAdapter.index)
            if (index != tabAdapter.index) {
                tabAdapter.index = index
                tabAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun updateNum() {
        // Set once from the controller's list and not refreshed when tabs close here; with no
        // controller the nullable size prints as "null".
        baseBind.windowNum.text = MainActivity.tabController?.provideInfoList()?.size.toString()
    }

    private fun initTabs() {
        tabAdapter.setList(MainActivity.tabController?.provideInfoList())
    }

    /**
     * Marks the four selector views as selected in traceless mode so their state-based styling
     * switches. updateTheme runs last and resets the back and delete icons, also taking night
     * theme into account, so its choice is the one that shows.
     */
    internal fun updateTraceless() {
        val traceless = TabConst.isTraceless
        baseBind.selWindow.isSelected = traceless
        baseBind.layMain.isSelected = traceless
        baseBind.laySel.isSelected = traceless
        baseBind.selTraceless.isSelected = traceless
        baseBind.back.setImageResource(if (traceless) R.drawable.icon_tab_back1 else R.drawable.icon_tab_back2)
        baseBind.del.setImageResource(if (traceless) R.drawable.icon_tab_del1 else R.drawable.icon_tab_del2)
        updateTheme()
    }

    override fun onClick(v: View?) {
        val time = System.currentTimeMillis()
        // Debounce: a second tap within 500 ms is dropped, so one action is not triggered twice.
        if (time - clickTime < 500) {
            return
        } else {
            clickTime = time
        }
        when (v) {
            baseBind.back -> {
                onBackPressed()
            }
            baseBind.add -> {
                onBackPressed()
                // The new-tab request goes out as a TabMsg event after this screen starts closing.
                EventBus.getDefault().post(TabMsg())
            }
            baseBind.del -> {
                // The first tap only swaps in the close-all button; closing everything takes a
                // second tap on it.
                baseBind.del.visibility = View.GONE
                baseBind.allDel.visibility = View.VISIBLE
            }
            baseBind.allDel -> {
                // Every tab is closed in the controller before the local list is cleared and
                // redrawn.
                tabAdapter.data.forEach {
                    MainActivity.tabController?.onTabClose(it)
                }
                tabAdapter.data.clear()
                tabAdapter.notifyDataSetChanged()
                onBackPressed()
            }
        }
    }

    override fun applySkin() {
        updateTheme()
    }

    /**
     * The add icon uses the night variant only in night theme outside traceless mode, while back
     * and delete use variant 1 in night theme or traceless mode. Any exception is printed instead
     * of thrown.
     */
    fun updateTheme() {
        try {
            if (NetConstant.isNightTheme && !TabConst.isTraceless) {
                baseBind.add.setImageResource(R.drawable.icon_tab_add3)//加图标
            } else {
                baseBind.add.setImageResource(R.drawable.icon_tab_add2)//加图标
            }
            if (NetConstant.isNightTheme || TabConst.isTraceless) {
                baseBind.back.setImageResource(R.drawable.icon_tab_back1)
                baseBind.del.setImageResource(R.drawable.icon_tab_del1)
            } else {
                baseBind.back.setImageResource(R.drawable.icon_tab_back2)
                baseBind.del.setImageResource(R.drawable.icon_tab_del2)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Binds each TabInfo to a grid cell; index marks which position shows the selection marker.
     */
    private class TabAdapter : BaseQuickAdapter<TabInfo, BaseViewHolder>(R.layout.item_tab) {

        var index = 0

        override fun convert(holder: BaseViewHolder, item: TabInfo) {
            holder.setText(R.id.name, item.title)
            holder.setImageResource(
                R.id.icon,
                if (item.currentUrl.isNullOrBlank()) {
                    R.drawable.icon_tab_home
                } else {
                    R.drawable.icon_tab_link
                }
            )
            val img = holder.getView<ImageView>(R.id.img)
            // A per-position default name, so cells never share one until a tap on a cell
            // reassigns it.
            img.transitionName = "tabImg${holder.layoutPosition}"
            holder.setVisible(R.id.sel, holder.layoutPosition == index)
            // Preview image for the tab from the controller; null when the controller or a preview
            // is missing.
            val bitmap = MainActivity.tabController?.getPreviewForTab(item)
            // Without a preview, the image view is emptied, so a reused cell shows no other tab's.
            if (null != bitmap) {
                holder.setImageBitmap(R.id.img, bitmap)
            } else {
                img.setImageDrawable(null)
            }
        }
    }
}
