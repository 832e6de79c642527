/*
 * Shows a hint dialog built from its layout binding, which closes when the user taps anywhere on
 * its main layout.
 */
package com.brivito.sebrowser.ui.video

import android.view.View
import com.brivito.sebrowser.common.base.BaseDialogFragment
import com.brivito.sebrowser.databinding.DialogVideoHintBinding

class VideoHintDialog : BaseDialogFragment<DialogVideoHintBinding>() {

    override fun getViewBinding(): DialogVideoHintBinding = DialogVideoHintBinding.inflate(layoutInflater)

    override fun initView(view: View) {
        baseBind.layMain.setOnClickListener { dismissDialog() }
    }
}
