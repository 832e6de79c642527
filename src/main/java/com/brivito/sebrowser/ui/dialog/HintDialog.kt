/*
 * Shows a confirm dialog with a title, a message and a commit button. Cancel only closes it.
 * Commit closes it and then runs the optional listener.
 */
package com.brivito.sebrowser.ui.dialog

import android.view.View
import com.brivito.sebrowser.common.base.BaseDialogFragment
import com.brivito.sebrowser.databinding.DialogHintBinding

/**
 *    desc   : 弹出提示
 */
class HintDialog : BaseDialogFragment<DialogHintBinding> {
    /**
     * Fields stay at these defaults when the no-arg constructor is used; the commit label changes
     * only through the four-argument constructor.
     */
    private var title: String = ""
    private var info: String = ""
    private var commitText: String = "确定"
    private var listener: (() -> Unit)? = null

    constructor() : super()

    constructor(title: String, info: String, listener: (() -> Unit)?) : super() {
        this.title = title
        this.info = info
        this.listener = listener
    }

    constructor(title: String, info: String, commitText: String, listener: (() -> Unit)?) : super() {
        this.title = title
        this.info = info
        this.commitText = commitText
        this.listener = listener
    }

    override fun getViewBinding(): DialogHintBinding = DialogHintBinding.inflate(layoutInflater)

    override fun initView(view: View) {
        baseBind.titleV.text = title
        baseBind.infoV.text = info
        baseBind.commit.text = commitText
        baseBind.cancel.setOnClickListener {
            dismissDialog()
        }
        // Closes before calling the listener. A null listener makes commit act the same as cancel.
        baseBind.commit.setOnClickListener {
            dismissDialog()
            listener?.invoke()
        }
    }

}
