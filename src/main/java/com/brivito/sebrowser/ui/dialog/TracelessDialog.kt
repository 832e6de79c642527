/*
 * Confirmation sheet for entering traceless browsing. Confirming sets global flags, shows a toast
 * and runs the optional callback.
 */
package com.brivito.sebrowser.ui.dialog

import android.view.View
import com.brivito.sebrowser.common.base.BaseBottomDialogFragment
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.databinding.DialogTracelessBinding
import com.brivito.sebrowser.global.NetConstant
import com.brivito.sebrowser.ui.browser.TabConst

class TracelessDialog : BaseBottomDialogFragment<DialogTracelessBinding> {
    var listener: (() -> Unit)? = null
    /**
     * The no-arg form leaves listener null. Because listener is a public var, it can still be
     * assigned afterwards.
     */
    constructor() {
    }


    constructor(listener: () -> Unit) : this() {
        this.listener = listener
    }

    override fun getViewBinding(): DialogTracelessBinding {
        return DialogTracelessBinding.inflate(getLayoutInflater())
    }

    override fun initView(view: View) {
        baseBind.cancel.setOnClickListener(View.OnClickListener {
            dismiss()
        })
        // The flags are set before the callback runs, so the callback already sees isTraceless as
        // true. isFirstTraceless is cleared once this confirmation has been given.
        baseBind.commit.setOnClickListener(View.OnClickListener {
            dismiss()
            TabConst.isTraceless = true
            NetConstant.isFirstTraceless = false
            HnToastUtils.showToastTraceless(true)
            listener?.invoke()
        })
    }
}
