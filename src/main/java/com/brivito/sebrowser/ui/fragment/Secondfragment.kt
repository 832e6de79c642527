/*
 * Fragment whose screen is just its inflated layout binding. initView is empty, so nothing is
 * wired or loaded beyond the layout.
 */
package com.brivito.sebrowser.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import com.brivito.sebrowser.common.base.BaseLazyFragment
import com.brivito.sebrowser.databinding.LayoutSecondfragmentBinding

class Secondfragment : BaseLazyFragment<LayoutSecondfragmentBinding>() {


    override fun getViewBinding(): LayoutSecondfragmentBinding {
        return LayoutSecondfragmentBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

}
