/*
 * Bottom sheet of browsing settings: it shows the current user-agent choice, opens SetUaDialog to
 * change it, and binds two switches to stored preferences through HnPrefUtils.
 */
package com.brivito.sebrowser.ui.dialog

import android.view.View

import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseBottomDialogFragment
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.databinding.DialogBrowseSetBinding
import com.brivito.sebrowser.global.NetConstant

import skin.support.content.res.SkinCompatResources

class BrowseSetDialog : BaseBottomDialogFragment<DialogBrowseSetBinding>() {
    override fun getViewBinding(): DialogBrowseSetBinding =
        DialogBrowseSetBinding.inflate(layoutInflater)

    override fun initView(view: View) {
        baseBind.back.setOnClickListener { dismiss() }

        baseBind.switch1.setTrackDrawable(
            SkinCompatResources.getDrawable(
                context, R.drawable.switch_track_sel
            )
        )
        baseBind.switch2.setTrackDrawable(
            SkinCompatResources.getDrawable(
                context, R.drawable.switch_track_sel
            )
        )

        // A stored 1 or 2 selects the iOS label or the desktop label; 0, which is the default, and
        // any other value show the Android label.
        baseBind.ua.text = when (HnPrefUtils.getInt(
            "USER_Web_UA_type", 0
        )) {
            1 -> {
                "手机端 iOS"
            }
            2 -> {
                "电脑模式"
            }
            else -> {
                "手机端 Android"
            }
        }
        baseBind.layUa.setOnClickListener {
            // This sheet closes and SetUaDialog opens on the parent manager, so the label shown
            // here is not refreshed afterwards.
            dismiss()
            SetUaDialog().show(parentFragmentManager)
        }

        // The initial states are set before the listeners are attached, so loading them writes
        // nothing back to preferences.
        baseBind.switch1.isChecked = NetConstant.canJumpApp()
        baseBind.switch2.isChecked = NetConstant.canSavePassword()

        // It stores 250 when the switch is on and 62 when it is off, rather than a boolean.
        baseBind.switch1.setOnCheckedChangeListener { buttonView, isChecked ->
            HnPrefUtils.setInt("IS_WEB_JUMP", if (isChecked) 250 else 62)
        }

        baseBind.switch2.setOnCheckedChangeListener { buttonView, isChecked ->
            HnPrefUtils.setBoolean("USER_can_save_password", isChecked)
        }
    }
}
