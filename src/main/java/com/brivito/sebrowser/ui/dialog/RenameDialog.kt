/*
 * Bottom sheet that edits a name and passes the result to a callback only when it is non-blank and
 * changed.
 */
package com.brivito.sebrowser.ui.dialog

import android.text.InputFilter
import android.view.View
import com.brivito.sebrowser.common.base.BaseBottomDialogFragment
import com.brivito.sebrowser.common.util.OnMultiClickListener
import com.brivito.sebrowser.databinding.DialogRenameBinding
import com.brivito.sebrowser.widget.CharFilter
import com.brivito.sebrowser.widget.EmojiInputFilter

class RenameDialog : BaseBottomDialogFragment<DialogRenameBinding> {
    private var listener: ((String) -> Unit)? = null
    private var name = ""
    /**
     * Fragments need a public no-arg constructor for recreation. This one leaves name empty and
     * listener null, so a commit then calls nothing.
     */
    constructor() {
    }

    constructor(name: String, listener: (String) -> Unit) : this() {
        this.name = name
        this.listener = listener
    }

    override fun getViewBinding(): DialogRenameBinding {
        return DialogRenameBinding.inflate(getLayoutInflater())
    }

    override fun initView(view: View) {
        baseBind.close.setOnClickListener(View.OnClickListener {
            dismiss()
        })
        baseBind.cancel.setOnClickListener(View.OnClickListener {
            dismiss()
        })
        // The filters are set before setText, so they also apply to the initial name. A
        // 12-character name is shown as its first 10.
        baseBind.edName.setFilters(
            arrayOf<InputFilter>(
                InputFilter.LengthFilter(10),
                CharFilter.wnrCharFilter(),
                EmojiInputFilter()
            )
        )
        baseBind.edName.setText(name)
        baseBind.commit.setOnClickListener(object : OnMultiClickListener() {
            public override fun onMultiClick(view: View) {
                val text: String = baseBind.edName.getText().toString()
                // The dialog closes in every case. The callback fires only for non-blank text that
                // differs from the starting name.
                if (text.isNotBlank() && text != name) {
                    dismiss()
                    listener?.invoke(text)
                } else {
                    dismiss()
                }
            }
        })
    }
}
