/*
 * Bottom sheet that switches between day and night. It sets AppCompat's default night mode and
 * swaps the skin library's theme together.
 */
package com.brivito.sebrowser.ui.dialog

import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDelegate
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseBottomDialogFragment
import com.brivito.sebrowser.databinding.DialogThemeBinding
import com.brivito.sebrowser.global.NetConstant
import skin.support.SkinCompatManager

class ThemeDialog : BaseBottomDialogFragment<DialogThemeBinding>() {
    override fun getViewBinding(): DialogThemeBinding {
        return DialogThemeBinding.inflate(getLayoutInflater())
    }

    override fun initView(view: View) {
        baseBind.back.setOnClickListener(View.OnClickListener {
            dismiss()
        })
        // Checked before the listener is attached, so opening the sheet does not apply the theme
        // again.
        if (NetConstant.isNightTheme()) {
            baseBind.btn2.setChecked(true)
        }
        baseBind.radioGroup.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            when (checkedId) {
                R.id.btn1 -> {
                    // Each branch changes both AppCompat's mode and the skin, so the two stay in
                    // step. Nothing is saved to preferences in this file. btn1 drops any loaded
                    // skin and goes back to the default theme.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    SkinCompatManager.getInstance().restoreDefaultTheme()
                }
                R.id.btn2 -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    // Loads the skin named "night" from resources built into the app, using the
                    // build-in strategy, rather than from an external file.
                    SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN)
                }
            }
        }
    }
}
