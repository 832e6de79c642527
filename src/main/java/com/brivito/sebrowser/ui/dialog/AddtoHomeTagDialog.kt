/*
 * Bottom sheet for adding a home-page tag, either from three pager pages or by typing a title and
 * link. The radio group and the ViewPager2 are kept in step both ways: checking a button moves the
 * pager, and a page change checks the matching button. A typed-input mode hides the pager and
 * disables the buttons until cancel restores them. toCommit validates the typed fields, refuses a
 * link already stored as a HomeTagBean, saves a new one and posts TagMsg so listeners refresh.
 */
package com.brivito.sebrowser.ui.dialog

import android.graphics.Color
import android.net.Uri
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseBottomDialogFragment
import com.brivito.sebrowser.common.bean.HomeTagBean
import com.brivito.sebrowser.common.bean.TagMsg
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.common.util.ScreenUtils
import com.brivito.sebrowser.databinding.DialogAddtoHomeTagBinding
import com.brivito.sebrowser.global.NetConstant
import com.brivito.sebrowser.ui.fragment.Addto1Fragment
import com.brivito.sebrowser.ui.fragment.Addto2Fragment
import com.brivito.sebrowser.ui.fragment.Addto3Fragment

import skin.support.content.res.SkinCompatResources

import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal

class AddtoHomeTagDialog : BaseBottomDialogFragment<DialogAddtoHomeTagBinding>() {
    /**
     * Lazy, so it is built on first use. The pages live in this dialog's child manager and go
     * with it when it is dismissed.
     */
    private val pageAdapter by lazy { PageAdapter(this) }

    override fun getViewBinding(): DialogAddtoHomeTagBinding =
        DialogAddtoHomeTagBinding.inflate(layoutInflater)

    override fun initView(view: View) {
        baseBind.viewPage.adapter = pageAdapter

        baseBind.topLine.setLayoutBackground(
            SkinCompatResources.getColor(
                context, R.color.colorDialogLine
            )
        )
        baseBind.inputUrl.setLayoutBackground(
            Color.parseColor(if (NetConstant.isNightTheme()) "#24344C" else "#F2F7FF")
        )

        // Pages are appended in this order, so Addto1Fragment, Addto2Fragment and Addto3Fragment
        // sit at indices 0, 1 and 2, which both mappings below rely on.
        initFragment()

        // Each button id maps to one page index; any other id leaves the pager where it is.
        baseBind.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.btn1 -> baseBind.viewPage.currentItem = 0
                R.id.btn2 -> baseBind.viewPage.currentItem = 1
                R.id.btn3 -> baseBind.viewPage.currentItem = 2
            }
        }

        // This is the reverse mapping, so a swipe also updates the checked button.
        baseBind.viewPage.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> baseBind.btn1.isChecked = true
                    1 -> baseBind.btn2.isChecked = true
                    2 -> baseBind.btn3.isChecked = true
                }
            }
        })

        // Switches to typed input: the pager and the entry row are hidden, the input layout is
        // shown and the tab buttons stay disabled while it is open.
        baseBind.inputUrl.setOnClickListener {
            baseBind.inputUrl.visibility = View.GONE
            baseBind.viewPage.visibility = View.GONE
            baseBind.layInput.visibility = View.VISIBLE
            baseBind.radioGroup.check(0)
            baseBind.btn1.isEnabled = false
            baseBind.btn2.isEnabled = false
            baseBind.btn3.isEnabled = false
        }
        baseBind.cancel.setOnClickListener {
            baseBind.inputUrl.visibility = View.VISIBLE
            baseBind.viewPage.visibility = View.VISIBLE
            baseBind.layInput.visibility = View.GONE
            baseBind.btn1.isEnabled = true
            baseBind.btn2.isEnabled = true
            baseBind.btn3.isEnabled = true
            // Checking btn1 fires the radio listener, which returns the pager to page 0.
            baseBind.btn1.isChecked = true
        }

        baseBind.commit.setOnClickListener {
            toCommit()
        }
    }

    private fun toCommit() {
        val title = baseBind.urlTitle.text.toString()
        val url = baseBind.urlLink.text.toString()

        if (title.isBlank()) {
            HnToastUtils.showToastShort("网址名称不能为空")
            return
        }
        // A link is accepted only when both a scheme and a host can be parsed from it.
        if (Uri.parse(url).let { it.scheme == null || it.host == null }) {
            HnToastUtils.showToastShort("网址链接不合规")
            return
        }
        // A duplicate is matched on the exact url text, so two links that differ only by a
        // trailing slash count as different.
        val bean = LitePal.where("url=?", url).findFirst(
            HomeTagBean::class.java
        )
        if (bean != null) {
            HnToastUtils.showToastShort("该链接已存在")
        } else {
            dismiss()
            HomeTagBean(url, title, "").save()
            HnToastUtils.showToastAddTag()
            EventBus.getDefault().post(TagMsg())
        }
    }

    private fun initFragment() {
        pageAdapter.fragmentList.add(Addto1Fragment())
        pageAdapter.fragmentList.add(Addto2Fragment())
        pageAdapter.fragmentList.add(Addto3Fragment())
    }


    /**
     * It serves the fragment instances held in fragmentList. The item count follows the list size,
     * so pages exist only after initFragment has filled it.
     */
    private class PageAdapter(val fragment: Fragment) :
        FragmentStateAdapter(fragment) {
        val fragmentList = ArrayList<Fragment>()
        override fun getItemCount(): Int = fragmentList.size
        override fun createFragment(position: Int) = fragmentList[position]
    }

    override fun onStart() {
        super.onStart()//在这里修改弹窗高度
        // This runs after super.onStart, once the dialog window exists. The Material bottom sheet
        // container is found by its library id and given a fixed height of 600 dp, converted by
        // ScreenUtils. The safe calls skip this when the container is absent.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height =
            ScreenUtils.dp2px(context, 600f).toInt()
    }
}
