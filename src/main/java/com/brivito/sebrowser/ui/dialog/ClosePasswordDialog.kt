/*
 * Bottom sheet that confirms removal of the privacy password: commit sets the stored type to 0,
 * stores an empty password and posts LockMsg so subscribers can update their lock state.
 */
package com.brivito.sebrowser.ui.dialog

import android.view.View

import com.brivito.sebrowser.common.base.BaseBottomDialogFragment
import com.brivito.sebrowser.common.bean.LockMsg
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.databinding.DialogClosePasswordBinding

import org.greenrobot.eventbus.EventBus

class ClosePasswordDialog : BaseBottomDialogFragment<DialogClosePasswordBinding>() {
    override fun getViewBinding(): DialogClosePasswordBinding =
        DialogClosePasswordBinding.inflate(layoutInflater)

    override fun initView(view: View) {
        baseBind.cancel.setOnClickListener { dismiss() }
        baseBind.commit.setOnClickListener {
            dismiss()
            // Both preferences are written before LockMsg goes out, so subscribers that read them
            // see the cleared values.
            HnPrefUtils.setInt("USER_Password_type", 0)
            HnPrefUtils.setString("USER_Password", "")
            HnToastUtils.showToastShort("关闭隐私密码成功")
            EventBus.getDefault().post(LockMsg())
        }
    }
}
