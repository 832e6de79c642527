/*
 * Shows the dialog_about sheet: the back view dismisses it, and the name and version fields get
 * the app name and the version from HnUtils.
 */
package com.brivito.sebrowser.ui.dialog

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseBottomDialogFragment
import com.brivito.sebrowser.common.util.HnUtils

/**
 * SettingDialog's About sheet (dialog_about): the app's name and version.
 */
class AboutDialog : BaseBottomDialogFragment<ViewBinding>() {
    override fun getViewBinding(): ViewBinding {
        val root = layoutInflater.inflate(R.layout.dialog_about, null)
        // The lambda implements ViewBinding's single getRoot, returning the inflated layout that
        // initView searches by id.
        return ViewBinding { root }
    }

    override fun initView(view: View) {
        view.findViewById<View>(R.id.back).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.name).setText(R.string.app_name)
        view.findViewById<TextView>(R.id.version).text = "版本 " + HnUtils.getVersionName(requireContext())
    }
}
