/*
 * Base screen for a paged list with pull-to-refresh. initView wires up the RecyclerView, adapter,
 * decoration and load-more listener, then starts a refresh. Subclasses fetch one page in
 * getListDatas and hand the results back through appendDatas. mNextPage is shared state: refresh
 * resets it to 0, load-more increments it, and appendDatas reads it to choose between replacing
 * and appending.
 */
package com.brivito.sebrowser.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivito.sebrowser.R
import com.brivito.sebrowser.widget.BaseItemDecoration

abstract class BaseListActivity<Layout : ViewBinding, T> : BaseActivity<Layout>() {

    protected var recycler_view: RecyclerView? = null
    protected var mAdapter: BaseQuickAdapter<T, BaseViewHolder>? = null
    protected var mDatasList: MutableList<T> = ArrayList()
    protected var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    var mNextPage = 0
    var isFirst = true
    var mloadMoreModule: BaseLoadMoreModule? = null

    abstract fun initAdapter(): BaseQuickAdapter<T, BaseViewHolder>?

    open fun setLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }
    override fun initView(savedInstanceState: Bundle?) {
        recycler_view = findViewById<RecyclerView>(R.id.rec_view)

        recycler_view?.setLayoutManager(setLayoutManager())
        mAdapter = initAdapter()
        mAdapter?.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)

        // A decoration is added only when none is present, so running initView again does not
        // stack spacing.
        if (recycler_view?.itemDecorationCount == 0) {
            addItemDecoration()?.apply {
                recycler_view?.addItemDecoration(this)
            }
        }


        mloadMoreModule = mAdapter?.loadMoreModule
        mloadMoreModule?.isEnableLoadMore = true
        mloadMoreModule?.setOnLoadMoreListener {
            mNextPage++
            getListDatas(mNextPage)
        }
        mSwipeRefreshLayout =
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        mSwipeRefreshLayout?.setOnRefreshListener { refresh() }
        // The layout must contain swipeRefreshLayout, since it is dereferenced with !! here and in
        // appendDatas; the spinner shows until appendDatas stops it.
        mSwipeRefreshLayout!!.setRefreshing(true)

        refresh()
    }

    open fun refresh() {
        mNextPage = 0
        mDatasList.clear()
        // Load-more stays off while page 0 loads, so a scroll cannot request page 1 mid-refresh.
        mloadMoreModule?.isEnableLoadMore = false
        getListDatas(mNextPage)
    }

    abstract fun getListDatas(mNextPage: Int)

    abstract fun addItemDecoration(): BaseItemDecoration?

    open fun appendDatas(list: List<T>) {
        if (mSwipeRefreshLayout!!.isRefreshing()) {
            mSwipeRefreshLayout!!.setRefreshing(false)
        }
        val size = list.size
        // Page 0 replaces the adapter's contents with mDatasList, which refresh has just cleared;
        // later pages are added to the adapter only when non-empty.
        if (mNextPage == 0) {
            mDatasList.addAll(list)
            mAdapter?.setList(mDatasList)
        } else {
            if (size > 0) {
                mAdapter?.addData(list)
            }
        }
        mloadMoreModule?.isEnableLoadMore = true
        // Fewer than 10 items marks the last page: for example, 7 items call loadMoreEnd, while 10
        // call loadMoreComplete, so the next scroll requests mNextPage + 1.
        if (size < 10) {
            mloadMoreModule?.loadMoreEnd()
        } else {
            mloadMoreModule?.loadMoreComplete()
        }
        // The adapter is attached to the RecyclerView only once, after the first page arrives.
        if (isFirst) {
            isFirst = false
            recycler_view?.setAdapter(mAdapter)
        }
    }


    /**
     * Inflates the shared empty-state layout, with the imgId drawable placed above the info text.
     */
    fun getEmptyView(imgId: Int, info: String): View {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_empty, null);
        val empty = root.findViewById<TextView>(R.id.empty)
        empty.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0);
        empty.setText(info);
        return root
    }
}
