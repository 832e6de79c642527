/*
 * Bottom sheet that stores the chosen web user-agent option under "USER_Web_UA_type" and posts a
 * UAMsg after each change. The values 0, 1 and 2 map to btn1, btn2 and btn3.
 */
package com.brivito.sebrowser.ui.dialog

import android.view.View
import android.widget.RadioGroup
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseBottomDialogFragment
import com.brivito.sebrowser.common.bean.UAMsg
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.databinding.DialogUaSetBinding
import org.greenrobot.eventbus.EventBus

class SetUaDialog : BaseBottomDialogFragment<DialogUaSetBinding>() {
    override fun getViewBinding(): DialogUaSetBinding {
        return DialogUaSetBinding.inflate(getLayoutInflater())
    }

    override fun initView(view: View) {
        baseBind.back.setOnClickListener(View.OnClickListener { dismiss() })
        val uaType = HnPrefUtils.getInt("USER_Web_UA_type", 0)
        // The button is checked before the listener is attached, so opening the sheet writes
        // nothing and posts no message. A value of 0, or any unknown value, leaves the layout's
        // own checked state.
        if (uaType == 1) {
            baseBind.btn2.setChecked(true)
        } else if (uaType == 2) {
            baseBind.btn3.setChecked(true)
        }
        baseBind.radioGroup.setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            when (checkedId) {
                R.id.btn1 -> HnPrefUtils.setInt("USER_Web_UA_type", 0)
                R.id.btn2 -> HnPrefUtils.setInt("USER_Web_UA_type", 1)
                R.id.btn3 -> HnPrefUtils.setInt("USER_Web_UA_type", 2)
            }
            // Posted after every check change, even when checkedId matched none of the three
            // buttons.
            EventBus.getDefault().post(UAMsg())
        }
    }
}
