/*
 * Shows a four-column grid menu in a bottom sheet and routes each tap by the item's title text.
 * Some titles open activities or further dialogs; the rest hand a code from 1 to 5 to the caller's
 * listener. hasShowWeb, given by the caller, decides whether the page-dependent items are enabled.
 * Disabled items ignore taps and leave the menu open. The private adapter reads
 * TabConst.isTraceless while binding, so the "无痕模式" item shows its current state.
 */
package com.brivito.sebrowser.ui.dialog

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseBottomDialogFragment
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.databinding.DialogHomeMenuBinding
import com.brivito.sebrowser.global.NetConstant
import com.brivito.sebrowser.ui.activity.CollectionActivity
import com.brivito.sebrowser.ui.activity.DownloadActivity
import com.brivito.sebrowser.ui.activity.HistoryActivity
import com.brivito.sebrowser.ui.browser.TabConst
import skin.support.content.res.SkinCompatResources

class HomeMenuDialog : BaseBottomDialogFragment<DialogHomeMenuBinding> {

    /**
     * Defaults to true, so the no-arg constructor enables every item and leaves listener null.
     */
    private var hasShowWeb = true
    private var listener: ((Int) -> Unit)? = null

    constructor() : super()

    constructor(hasShowWeb: Boolean,listener: (Int) -> Unit) : super() {
        this.hasShowWeb = hasShowWeb
        this.listener = listener
    }

    override fun getViewBinding(): DialogHomeMenuBinding {
        return DialogHomeMenuBinding.inflate(layoutInflater)
    }

    private val homeMenuAdapter: HomeMenuAdapter by lazy { HomeMenuAdapter() }

    override fun initView(view: View) {
        // Four columns: the eleven items from initMenu fill rows of 4, 4 and 3.
        baseBind.recView.layoutManager = GridLayoutManager(context, 4)
        baseBind.recView.adapter = homeMenuAdapter
        baseBind.topLine.setLayoutBackground(SkinCompatResources.getColor(context,R.color.colorDialogLine))
        // Closes this menu, then opens SettingDialog on the manager that hosts this dialog.
        baseBind.set.setOnClickListener {
            dismiss()
            SettingDialog().show(parentFragmentManager)
        }
        initMenu()
        homeMenuAdapter.setOnItemClickListener { _, _, position ->
            val bean = homeMenuAdapter.getItem(position)
            // Returns before dismiss, so tapping a disabled item keeps the menu open.
            if(!bean.isEnable){
                return@setOnItemClickListener
            }
            dismiss()
            // Matches on display text. If a title in initMenu is renamed without the same change
            // here, that item closes the menu and does nothing else.
            when(bean.title){
                "截屏" ->{
                    // Listener codes: 1 "新建收藏", 2 "截屏", 3 "刷新", 4 "退出", 5 "看图模式". The caller must
                    // read them the same way.
                    listener?.invoke(2)
                }
                "刷新" ->{
                    listener?.invoke(3)
                }
                "退出" ->{
                    listener?.invoke(4)
                }
                "看图模式" ->{
                    listener?.invoke(5)
                }
                "收藏记录" ->{
                    startActivity(Intent(context, CollectionActivity::class.java))
                }
                "清除痕迹" ->{//清理痕迹
                    ClearHisDialog().show(parentFragmentManager)
                }
                "设置" ->{
                    SettingDialog().show(parentFragmentManager)
                }
                "新建收藏" ->{
                    listener?.invoke(1)
                }
                "历史" ->{
                    startActivity(Intent(context, HistoryActivity::class.java))
                }
                "下载" ->{
                    startActivity(Intent(context, DownloadActivity::class.java))
                }
                "深色模式","浅色模式" ->{//浅色模式：深色模式
                    ThemeDialog().show(parentFragmentManager)
                }
                "无痕模式" ->{
                    // While NetConstant.isFirstTraceless is set, TracelessDialog is shown and
                    // nothing is toggled. Otherwise each tap flips TabConst.isTraceless and the
                    // toast shows the new value.
                    if(NetConstant.isFirstTraceless){
                        TracelessDialog().show(parentFragmentManager)
                    }else{
                        TabConst.isTraceless = !TabConst.isTraceless
                        HnToastUtils.showToastTraceless(TabConst.isTraceless)
                    }
                }
            }
        }

    }

    private fun initMenu() {
        val menus = mutableListOf<HomeMenuBean>()
        menus.add(HomeMenuBean("收藏记录", R.drawable.icon_home_menu1))
        menus.add(HomeMenuBean("历史", R.drawable.icon_home_menu2))
        menus.add(HomeMenuBean("下载", R.drawable.icon_home_menu3))
        menus.add(HomeMenuBean("无痕模式", R.drawable.icon_home_menu4))
        // The third argument is hasShowWeb. "新建收藏", "截屏", "看图模式" and "刷新" are disabled when it is
        // false; all other items keep the default true.
        menus.add(HomeMenuBean("新建收藏", R.drawable.sel_home_menu5,hasShowWeb))
        menus.add(HomeMenuBean("截屏", R.drawable.sel_home_menu6,hasShowWeb))
        // When isNightTheme is true the item reads "深色模式", otherwise "浅色模式", using the same icon.
        if(NetConstant.isNightTheme){
            menus.add(HomeMenuBean("深色模式", R.drawable.icon_home_menu12))
        }else{
            menus.add(HomeMenuBean("浅色模式", R.drawable.icon_home_menu12))
        }
        menus.add(HomeMenuBean("看图模式", R.drawable.sel_home_menu13,hasShowWeb))
        menus.add(HomeMenuBean("清除痕迹", R.drawable.icon_home_menu7))
        menus.add(HomeMenuBean("刷新", R.drawable.sel_home_menu10,hasShowWeb))
        menus.add(HomeMenuBean("退出", R.drawable.icon_home_menu11))
        // setList replaces any earlier data with this list.
        homeMenuAdapter.setList(menus)
    }

    private class HomeMenuAdapter :
        BaseQuickAdapter<HomeMenuBean, BaseViewHolder>(R.layout.item_home_menu) {
        override fun convert(helper: BaseViewHolder, item: HomeMenuBean) {
            helper.setText(R.id.name, item.title)
            helper.setImageDrawable(R.id.img, SkinCompatResources.getDrawable(context, item.drawable))
            //无痕模式
            if(item.title != "无痕模式"){
                helper.getView<View>(R.id.name).isEnabled = item.isEnable
                helper.getView<View>(R.id.img).isEnabled = item.isEnable
            }else{
                if( TabConst.isTraceless){
                    // Uses a fixed highlight color while incognito is on, and the skin's menu text
                    // color while it is off. The icon switches in the same way below.
                    helper.setTextColor(R.id.name,Color.parseColor("#2B7DF6"))
                }else{
                    helper.setTextColor(R.id.name,SkinCompatResources.getColor(context,R.color.color_menu_text))
                }
                helper.setImageResource(
                    R.id.img,if( TabConst.isTraceless){
                        R.drawable.icon_home_menu4_1
                    }else{
                        R.drawable.icon_home_menu4
                    }
                )
            }
        }
    }

    /**
     * isEnable defaults to true, so only items given hasShowWeb can be disabled.
     */
    private data class HomeMenuBean(var title: String, var drawable: Int, var isEnable : Boolean = true)
}
