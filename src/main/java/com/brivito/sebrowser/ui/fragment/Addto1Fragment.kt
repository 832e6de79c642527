/*
 * Lists recommended sites in four collapsible sections and lets the user add any of them as a home
 * tag. lazyData fetches the site list through HttpMain and gives each entry to one of four
 * adapters by its classify value. The first section is a four-column grid using HotUrlAdapter1,
 * and the other three are two-column grids using HotUrlAdapter2. Each row looks up the local
 * HomeTagBean table by URL to choose its add icon. Tapping a row saves a new HomeTagBean when none
 * exists for that URL, redraws only that row's icon through a payload update and posts a TagMsg;
 * tapping an arrow hides or shows its section.
 */
package com.brivito.sebrowser.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseLazyFragment
import com.brivito.sebrowser.common.bean.HomeTagBean
import com.brivito.sebrowser.common.bean.HotUrlBean
import com.brivito.sebrowser.common.bean.TagMsg
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.databinding.FragAddto1Binding
import com.brivito.sebrowser.global.NetConstant
import com.brivito.sebrowser.net.BaseObserver
import com.brivito.sebrowser.net.HttpMain
import com.brivito.sebrowser.net.RxScheduler
import com.rxjava.rxlife.life

import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal

class Addto1Fragment : BaseLazyFragment<FragAddto1Binding>(), View.OnClickListener {
    private val hotUrlAdapter1 by lazy { HotUrlAdapter1() }
    private val hotUrlAdapter2 by lazy { HotUrlAdapter2() }
    /**
     * Sections two to four share one adapter class but need separate instances, since each
     * instance holds its own list.
     */
    private val hotUrlAdapter3 by lazy { HotUrlAdapter2() }
    private val hotUrlAdapter4 by lazy { HotUrlAdapter2() }
    override fun getViewBinding(): FragAddto1Binding {
        return FragAddto1Binding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        baseBind.recView1.layoutManager = GridLayoutManager(context, 4)
        baseBind.recView2.layoutManager = GridLayoutManager(context, 2)
        baseBind.recView3.layoutManager = GridLayoutManager(context, 2)
        baseBind.recView4.layoutManager = GridLayoutManager(context, 2)
        baseBind.recView1.adapter = hotUrlAdapter1
        baseBind.recView2.adapter = hotUrlAdapter2
        baseBind.recView3.adapter = hotUrlAdapter3
        baseBind.recView4.adapter = hotUrlAdapter4
        baseBind.arrow1.setOnClickListener(this)
        baseBind.arrow2.setOnClickListener(this)
        baseBind.arrow3.setOnClickListener(this)
        baseBind.arrow4.setOnClickListener(this)
        hotUrlAdapter1.setOnItemClickListener { _, _, position ->
            toAddTag(hotUrlAdapter1, position)
        }
        hotUrlAdapter2.setOnItemClickListener { _, _, position ->
            toAddTag(hotUrlAdapter2, position)
        }

        hotUrlAdapter3.setOnItemClickListener { _, _, position ->
            toAddTag(hotUrlAdapter3, position)
        }

        hotUrlAdapter4.setOnItemClickListener { _, _, position ->
            toAddTag(hotUrlAdapter4, position)
        }
        // The background is chosen once from the theme when the view is created; only recView1
        // gets it here.
        baseBind.recView1.setBackgroundResource(if (NetConstant.isNightTheme()) R.drawable.solid_gray_rad7_night else R.drawable.solid_gray_rad7)
    }

    /**
     * Adds the tapped site only if no HomeTagBean with the same url exists, so tapping an already
     * added site does nothing, not even a toast. The lookup and save run on the thread that
     * delivers the click.
     */
    private fun toAddTag(
        hotUrlAdapter: BaseQuickAdapter<HotUrlBean.DataBean, BaseViewHolder>,
        position: Int
    ) {
        val dataBean = hotUrlAdapter.getItem(position)
        val tag = LitePal.where("url=?", dataBean.url).findFirst(HomeTagBean::class.java)
        if (tag == null) {
            val homeTagBean = HomeTagBean(dataBean.url, dataBean.name, dataBean.icon)
            homeTagBean.save()
            // The non-null payload routes this rebind to the three-argument convert, which swaps
            // only the add icon, so the title and image are not reloaded; the row now finds its
            // URL in the table and shows the added icon.
            hotUrlAdapter.notifyItemChanged(position, "0")
            HnToastUtils.showToastAddTag()
            // Posted after save, so any TagMsg subscriber that reads the table sees the new tag.
            EventBus.getDefault().post(TagMsg())
        }
    }

    private class HotUrlAdapter1 :
        BaseQuickAdapter<HotUrlBean.DataBean, BaseViewHolder>(R.layout.item_hot_url1) {
        /**
         * Full bind: sets the title, loads the icon with Glide, and shows icon_hot_add1 when the
         * URL is not yet a tag or icon_hot_add2 when it is.
         */
        override fun convert(holder: BaseViewHolder, item: HotUrlBean.DataBean) {
            holder.setText(R.id.title, item.name)
            Glide.with(context).load(item.icon).into(holder.getView<ImageView>(R.id.img))
            val tag = LitePal.where("url=?", item.url).findFirst(
                HomeTagBean::class.java
            )
            holder.setImageResource(
                R.id.add,
                if (tag == null) R.drawable.icon_hot_add1 else R.drawable.icon_hot_add2
            )
        }

        /**
         * Partial bind used for payload updates from toAddTag; it repeats only the full bind's tag
         * lookup and add-icon choice.
         */
        override fun convert(
            holder: BaseViewHolder,
            item: HotUrlBean.DataBean,
            payloads: List<Any>
        ) {
            val tag = LitePal.where("url=?", item.url).findFirst(
                HomeTagBean::class.java
            )
            holder.setImageResource(
                R.id.add,
                if (tag == null) R.drawable.icon_hot_add1 else R.drawable.icon_hot_add2
            )
        }
    }

    private class HotUrlAdapter2 :
        BaseQuickAdapter<HotUrlBean.DataBean, BaseViewHolder>(R.layout.item_hot_url2) {
        /**
         * Works like HotUrlAdapter1's bind, but also shows desc and uses the icon_hot_add3 and
         * icon_hot_add4 pair.
         */
        override fun convert(holder: BaseViewHolder, item: HotUrlBean.DataBean) {
            holder.setText(R.id.title, item.name)
            holder.setText(R.id.desc, item.desc)
            Glide.with(context).load(item.icon).into(holder.getView<ImageView>(R.id.img))
            val tag = LitePal.where("url=?", item.url).findFirst(
                HomeTagBean::class.java
            )
            holder.setImageResource(
                R.id.add,
                if (tag == null) R.drawable.icon_hot_add3 else R.drawable.icon_hot_add4
            )
        }

        override fun convert(
            holder: BaseViewHolder,
            item: HotUrlBean.DataBean,
            payloads: List<Any>
        ) {
            val tag = LitePal.where("url=?", item.url).findFirst(
                HomeTagBean::class.java
            )
            holder.setImageResource(
                R.id.add,
                if (tag == null) R.drawable.icon_hot_add3 else R.drawable.icon_hot_add4
            )
        }
    }


    /**
     * The request is composed with RxScheduler.Obs_io_main and bound to this fragment through
     * life(this) before BaseObserver receives the result.
     */
    override fun lazyData() {
        super.lazyData()
        HttpMain.get_browselist()
            .compose(RxScheduler.Obs_io_main())
            .life(this)
            .subscribe(object : BaseObserver<HotUrlBean>(this) {
                // setList replaces each section's previous contents; an entry with classify "1"
                // goes to recView2, and entries whose classify is none of "0" to "3" appear in no
                // section.
                override fun toNext(bean: HotUrlBean) {
                    // Split the list into the four sections by classify
                    hotUrlAdapter1.setList(bean.data.filter { it.classify == "0" })
                    hotUrlAdapter2.setList(bean.data.filter { it.classify == "1" })
                    hotUrlAdapter3.setList(bean.data.filter { it.classify == "2" })
                    hotUrlAdapter4.setList(bean.data.filter { it.classify == "3" })
                }

            })
    }

    /**
     * Each arrow toggles only its own section: a visible list is set to GONE, so its space
     * collapses, and the arrow points down; otherwise the list is shown and the arrow points up.
     */
    override fun onClick(v: View?) {
        if (v == baseBind.arrow1) {
            if (baseBind.recView1.visibility == View.VISIBLE) {
                baseBind.arrow1.setImageResource(R.drawable.icon_arrow_down)
                baseBind.recView1.visibility = View.GONE
            } else {
                baseBind.arrow1.setImageResource(R.drawable.icon_arrow_up)
                baseBind.recView1.visibility = View.VISIBLE
            }
        } else if (v == baseBind.arrow2) {
            if (baseBind.recView2.visibility == View.VISIBLE) {
                baseBind.arrow2.setImageResource(R.drawable.icon_arrow_down)
                baseBind.recView2.visibility = View.GONE
            } else {
                baseBind.arrow2.setImageResource(R.drawable.icon_arrow_up)
                baseBind.recView2.visibility = View.VISIBLE
            }
        } else if (v == baseBind.arrow3) {
            if (baseBind.recView3.visibility == View.VISIBLE) {
                baseBind.arrow3.setImageResource(R.drawable.icon_arrow_down)
                baseBind.recView3.visibility = View.GONE
            } else {
                baseBind.arrow3.setImageResource(R.drawable.icon_arrow_up)
                baseBind.recView3.visibility = View.VISIBLE
            }
        } else if (v == baseBind.arrow4) {
            if (baseBind.recView4.visibility == View.VISIBLE) {
                baseBind.arrow4.setImageResource(R.drawable.icon_arrow_down)
                baseBind.recView4.visibility = View.GONE
            } else {
                baseBind.arrow4.setImageResource(R.drawable.icon_arrow_up)
                baseBind.recView4.visibility = View.VISIBLE
            }
        }
    }
}
