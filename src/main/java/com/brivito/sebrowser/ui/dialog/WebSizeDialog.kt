/*
 * Shows a bottom sheet with a slider for web page text size, where slider positions 0 to 3 map to
 * the percentages 80, 100, 120 and 140. On open, it places the slider and highlights one of four
 * labels from NetConstant.webTextSize. Each slider change highlights the matching label, stores
 * the percentage under "web_text_size" and posts a TextSizeMsg for subscribers to apply.
 */
package com.brivito.sebrowser.ui.dialog

import android.view.View
import android.widget.SeekBar

import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseBottomDialogFragment
import com.brivito.sebrowser.common.bean.TextSizeMsg
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.databinding.DialogWebSizeBinding
import com.brivito.sebrowser.global.NetConstant

import org.greenrobot.eventbus.EventBus

import skin.support.content.res.SkinCompatResources

class WebSizeDialog : BaseBottomDialogFragment<DialogWebSizeBinding>() {
    /**
     * The slider position is the index into this list; for example, position 2 means 120.
     */
    private val sizes = mutableListOf(80, 100, 120, 140)
    override fun getViewBinding(): DialogWebSizeBinding {
        return DialogWebSizeBinding.inflate(layoutInflater)
    }

    override fun initView(view: View?) {
        baseBind.back.setOnClickListener { dismiss() }
        baseBind.sizeProgress.progressDrawable =
            SkinCompatResources.getDrawable(context, R.drawable.diary_size_bar)
        // A stored size that is not in the list gives -1, so getOrNull below highlights no label.
        val index = sizes.indexOf(NetConstant.webTextSize)
        baseBind.sizeProgress.progress = index
        listOf(baseBind.text1, baseBind.text2, baseBind.text3, baseBind.text4).getOrNull(index)?.isSelected = true
        // The listener is attached after the initial progress is set, so opening the dialog
        // neither writes the preference nor posts an event.
        baseBind.sizeProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                updateSize(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
    }

    /**
     * Clears all four labels before selecting the one for progress, so exactly one stays
     * highlighted; progress must be a valid index into sizes.
     */
    private fun updateSize(progress: Int) {
        val size = sizes[progress]
        baseBind.text1.isSelected = false
        baseBind.text2.isSelected = false
        baseBind.text3.isSelected = false
        baseBind.text4.isSelected = false
        when (progress) {
            0 -> baseBind.text1.isSelected = true
            1 -> baseBind.text2.isSelected = true
            2 -> baseBind.text3.isSelected = true
            3 -> baseBind.text4.isSelected = true
        }
        HnPrefUtils.setInt("web_text_size", size)
        EventBus.getDefault().post(TextSizeMsg())
    }
}
