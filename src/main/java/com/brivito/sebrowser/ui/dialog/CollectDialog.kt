/*
 * Shows a collection list and a history list as two ViewPager2 pages inside a bottom-sheet dialog,
 * with a two-button radio group that stays in step with the pager. Both pages get the same
 * callback: it closes the dialog and passes the picked string to listener. onStart fixes the sheet
 * height once the dialog window exists.
 */
package com.brivito.sebrowser.ui.dialog

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseBottomDialogFragment
import com.brivito.sebrowser.common.util.ScreenUtils
import com.brivito.sebrowser.databinding.DialogCollectBinding
import com.brivito.sebrowser.ui.fragment.CollectFragment
import com.brivito.sebrowser.ui.fragment.HistoryFragment
import skin.support.content.res.SkinCompatResources

class CollectDialog : BaseBottomDialogFragment<DialogCollectBinding>{
    /**
     * Built on first use. The pages live in this dialog's child manager and go with it when it is
     * dismissed.
     */
    private val pageAdapter by lazy { PageAdapter(this) }

    /**
     * Receives the string picked on either page; the no-arg constructor leaves it null, so a pick
     * then only closes the dialog.
     */
    var listener: ((String) -> Unit)? = null

    constructor() : super()

    constructor(listener: (String) -> Unit) : super() {
        this.listener = listener
    }

    override fun getViewBinding(): DialogCollectBinding {
        return DialogCollectBinding.inflate(layoutInflater)
    }

    override fun initView(view: View) {
        baseBind.viewPage.adapter = pageAdapter
        baseBind.close.setOnClickListener { dismiss() }
        baseBind.topLine.setLayoutBackground(SkinCompatResources.getColor(context,R.color.colorDialogLine))
        initFragment()
        // Button btn2 maps to page 0 and btn3 to page 1, matching the order initFragment adds the
        // pages.
        baseBind.radioGroup.setOnCheckedChangeListener { group, id ->
            when (id) {
                R.id.btn2 -> {
                    baseBind.viewPage.currentItem = 0
                }
                R.id.btn3 -> {
                    baseBind.viewPage.currentItem = 1
                }
            }
        }
        // Mirrors the radio listener, so after a swipe the checked button still matches the
        // visible page.
        baseBind.viewPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        baseBind.btn2.isChecked = true
                    }
                    1 -> {
                        baseBind.btn3.isChecked = true
                    }
                }
            }
        })
    }

    /**
     * 初始化fragment
     */
    private fun initFragment() {
        // Position in fragmentList is the page index: collections first (0), history second (1).
        pageAdapter.fragmentList.add(CollectFragment {
            dismiss()
            listener?.invoke(it)
        })
        pageAdapter.fragmentList.add(HistoryFragment {
            dismiss()
            listener?.invoke(it)
        })
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart so the bottom-sheet container is in place; its height is set to
        // 600 dp converted by ScreenUtils.dp2px.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height =
            ScreenUtils.dp2px(context, 600f).toInt()
    }

    private class PageAdapter(val fragment: Fragment) : FragmentStateAdapter(fragment) {
        val fragmentList = mutableListOf<Fragment>()

        override fun getItemCount(): Int = fragmentList.size

        /**
         * Returns the instances already built in fragmentList, so the list must be filled before
         * the pager asks for a position.
         */
        override fun createFragment(position: Int): Fragment = fragmentList[position]
    }
}
