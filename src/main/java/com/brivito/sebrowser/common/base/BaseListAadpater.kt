/*
 * An abstract quick adapter for one item layout that also implements LoadMoreModule, so subclasses
 * get the library's paging support.
 */
package com.brivito.sebrowser.common.base

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseListAadpater<T : Any>(layoutResId: Int, data: MutableList<T>?) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId, data), LoadMoreModule {


}
