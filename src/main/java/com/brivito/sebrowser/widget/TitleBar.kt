package com.brivito.sebrowser.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.brivito.sebrowser.R

/**
 * The root of title_bar_layout, the bar above every BaseActivity: left (back) image, centre title,
 * right image and text, and a bottom line.
 */
class TitleBar(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    lateinit var leftImage: ImageView
        private set
    lateinit var centerTextView: TextView
        private set
    lateinit var rightImage: ImageView
        private set
    lateinit var titleBarRR: View
        private set
    private lateinit var rightText: TextView
    private lateinit var bottomLine: View

    override fun onFinishInflate() {
        super.onFinishInflate()
        leftImage = findViewById(R.id.main_title_bar_left_image)
        centerTextView = findViewById(R.id.main_title_bar_center_text)
        rightImage = findViewById(R.id.main_title_bar_right_image)
        rightText = findViewById(R.id.main_title_bar_right_text)
        bottomLine = findViewById(R.id.main_title_bar_bottom_line)
        titleBarRR = findViewById(R.id.title_bar_rr)
    }

    /** Shows or hides the bottom line. */
    fun setLineStatue(show: Boolean) {
        bottomLine.visibility = if (show) VISIBLE else GONE
    }

    /** The left image calls onLeftTextClickListener, the right image and text onRightTextClickListener. */
    fun setOnTitleBarItemClickListener(listener: TitleBarItemClickListener) {
        leftImage.setOnClickListener(listener::onLeftTextClickListener)
        rightImage.setOnClickListener(listener::onRightTextClickListener)
        rightText.setOnClickListener(listener::onRightTextClickListener)
    }

    interface TitleBarItemClickListener {
        fun onLeftTextClickListener(view: View)
        fun onRightTextClickListener(view: View)
    }
}
