/*
 * Bottom dialog that edits two global playback settings: a loop switch and a three-choice speed
 * group. Both write to NetConstant. The loop choice is also saved to preferences under
 * IS_LOOP_PLAY, while a speed change only posts SpeedChangeMsg so that video fragments listening
 * for it apply the new speed.
 */
package com.brivito.sebrowser.ui.video

import android.view.View
import android.widget.RadioGroup
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseBottomDialogFragment
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.databinding.DialogPlaySetBinding
import com.brivito.sebrowser.global.NetConstant
import me.jessyan.autosize.internal.CancelAdapt
import org.greenrobot.eventbus.EventBus

class PlaySetDialog : BaseBottomDialogFragment<DialogPlaySetBinding>(), CancelAdapt {
    override fun getViewBinding(): DialogPlaySetBinding= DialogPlaySetBinding.inflate(layoutInflater)

    override fun initView(view: View) {
        baseBind.close.setOnClickListener { dismiss() }
        baseBind.switchView.isChecked = NetConstant.isLoopPlay
        baseBind.switchView.setOnCheckedChangeListener { buttonView, isChecked ->
            NetConstant.isLoopPlay=isChecked
            HnPrefUtils.setBoolean("IS_LOOP_PLAY", isChecked)

        }
        // Preselects the radio button for stored speed 1 or 2; for 0 the group keeps whatever
        // state its layout gives it.
        when (NetConstant.mSpeed) {
            1 -> {
                baseBind.speed2.isChecked = true
            }
            2 -> {
                baseBind.speed3.isChecked = true
            }
        }

        // Registered after the preselection, so restoring the stored speed posts no event; speed1,
        // speed2 and speed3 store 0, 1 and 2.
        baseBind.rGroup.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            when (checkedId) {
                R.id.speed1 -> {
                    NetConstant.mSpeed=0
                }
                R.id.speed2 -> {
                    NetConstant.mSpeed=1
                }
                R.id.speed3 -> {
                    NetConstant.mSpeed=2
                }
            }
            EventBus.getDefault().post(SpeedChangeMsg())
        }
    }
}
