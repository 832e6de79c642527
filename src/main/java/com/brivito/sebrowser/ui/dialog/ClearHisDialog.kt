/*
 * Confirmation dialog that clears whichever of four stores the user ticked: browsing history and
 * download history rows in LitePal, the search history list kept in preferences, and WebView
 * cookies.
 */
package com.brivito.sebrowser.ui.dialog

import android.view.View
import android.webkit.CookieManager

import com.brivito.sebrowser.common.base.BaseDialogFragment
import com.brivito.sebrowser.common.bean.DownloadHisBean
import com.brivito.sebrowser.common.bean.HistoryBean
import com.brivito.sebrowser.common.bean.SearchHistoryBean
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.databinding.DialogClearHisBinding

import org.litepal.LitePal

class ClearHisDialog : BaseDialogFragment<DialogClearHisBinding>() {
    override fun getViewBinding(): DialogClearHisBinding =
        DialogClearHisBinding.inflate(layoutInflater)

    override fun initView(view: View) {
        baseBind.cancel.setOnClickListener { dismissDialog() }
        baseBind.commit.setOnClickListener {
            dismissDialog()
            if (baseBind.checkbox1.isChecked) {
                LitePal.deleteAll(HistoryBean::class.java)
            }
            if (baseBind.checkbox2.isChecked) {
                LitePal.deleteAll(DownloadHisBean::class.java)
            }
            if (baseBind.checkbox3.isChecked) {
                // Search history lives in preferences, so it is cleared by storing an empty list.
                HnPrefUtils.setListBean(ArrayList<SearchHistoryBean>(), SearchHistoryBean::class.java)
            }
            if (baseBind.checkbox4.isChecked) {
                // Removal runs asynchronously, and the null callback means no completion is
                // reported.
                CookieManager.getInstance().removeAllCookies(null)
            }
            // The toast shows even when no box is ticked.
            HnToastUtils.showToastShort("清除成功")
        }
    }
}
