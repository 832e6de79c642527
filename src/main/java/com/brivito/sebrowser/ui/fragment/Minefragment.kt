/*
 * Fragment whose screen is only its inflated layout. initView sets nothing up, so the layout alone
 * defines what it shows.
 */
package com.brivito.sebrowser.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import com.brivito.sebrowser.common.base.BaseLazyFragment
import com.brivito.sebrowser.databinding.LayoutMinefragmentBinding

class Minefragment : BaseLazyFragment<LayoutMinefragmentBinding>() {


    override fun getViewBinding(): LayoutMinefragmentBinding {
        return LayoutMinefragmentBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

}
