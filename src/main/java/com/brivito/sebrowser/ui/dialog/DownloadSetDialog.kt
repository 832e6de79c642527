/*
 * Shows the download folder taken from NetConstant.downloadDir and a switch bound to the boolean
 * preference "USER_IS_Download_hint", which reads as true when unset. Each toggle is written to
 * the preference at once, so closing the dialog needs no save step.
 */
package com.brivito.sebrowser.ui.dialog

import android.view.View
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseBottomDialogFragment
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.databinding.DialogDownloadSetBinding
import com.brivito.sebrowser.global.NetConstant
import skin.support.content.res.SkinCompatResources

class DownloadSetDialog : BaseBottomDialogFragment<DialogDownloadSetBinding>() {
    override fun getViewBinding(): DialogDownloadSetBinding {
        return DialogDownloadSetBinding.inflate(layoutInflater)
    }

    override fun initView(view: View) {
        baseBind.back.setOnClickListener { dismiss() }
        baseBind.path.text = NetConstant.downloadDir
        baseBind.switchHint.isChecked = HnPrefUtils.getBoolean("USER_IS_Download_hint", true)
        // Taken from skin resources so the track follows the active skin.
        baseBind.switchHint.trackDrawable =
            SkinCompatResources.getDrawable(context, R.drawable.switch_track_sel)
        baseBind.switchHint.setOnCheckedChangeListener { _, isChecked ->
            HnPrefUtils.setBoolean("USER_IS_Download_hint", isChecked)
        }
    }
}
