/*
 * Shows a list of image URLs as a swipeable, zoomable full-screen gallery and lets the user delete
 * images from it. The URL list, starting page and a type code come in through the intent; the list
 * feeds both the pager adapter and a "current/total" counter in the title bar. Each deletion
 * removes the URL from the list and the adapter, then posts a PhotoMsg on EventBus for other
 * screens to react to. Deleting the last image or tapping a photo closes the screen.
 */
package com.brivito.sebrowser.ui.activity

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.chrisbanes.photoview.PhotoView
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseActivity
import com.brivito.sebrowser.common.util.GsonUtil
import com.brivito.sebrowser.databinding.ActivityLookPhotoBinding
import com.brivito.sebrowser.ui.dialog.HintDialog
import androidx.viewpager2.widget.ViewPager2
import org.greenrobot.eventbus.EventBus

class LookPhotoActivity : BaseActivity<ActivityLookPhotoBinding>() {

    override fun getViewBinding(): ActivityLookPhotoBinding =
        ActivityLookPhotoBinding.inflate(layoutInflater)

    /**
     * Zero-based page to open first, read from the intent and 0 when the extra is missing.
     */
    private var index = 0

    var imgList = mutableListOf<String>()

    /**
     * Not used for any decision here; it is sent back unchanged in every PhotoMsg posted on
     * delete.
     */
    var scrType = 1

    private val photoAdapter: PhotoAdapter by lazy { PhotoAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        index = intent.getIntExtra("index", 0)
        // The "imgList" extra is a JSON array of strings, parsed into the mutable list that
        // deletions edit.
        imgList =
            GsonUtil.paraListJson(intent.getStringExtra("imgList"), String::class.java)
        scrType = intent.getIntExtra("scrType", 1)
        // The counter is one-based: index 0 in a list of 5 shows "1/5".
        initTitleBar("${index + 1}/${imgList.size}", R.color.black, false, false)
        titleBar.centerTextView.setTextColor(Color.parseColor("#E3E5E8"))
        titleBar.leftImage.setImageResource(R.drawable.svg_arrow_back_white)
        titleBar.rightImage.setImageResource(R.drawable.icon_del_night)
        titleBar.rightImage.setOnClickListener {
            HintDialog(
                "提示",
                "是否删除此图片",
            ) {
                // The URL is taken from the page on screen, and remove(s) drops the first list
                // entry equal to it.
                val s = imgList[baseBind.viewPager.currentItem]
                imgList.remove(s)
                titleBar.centerTextView.text = "${baseBind.viewPager.currentItem + 1}/${imgList.size}"
                photoAdapter.remove(s)
                // Subscribers receive the type code together with the removed URL.
                EventBus.getDefault().post(PhotoMsg(scrType, s))
                // With no images left there is nothing to show, so the screen closes.
                if (photoAdapter.data.isEmpty()) {
                    finish()
                }
            }.show(supportFragmentManager)
        }
        baseBind.viewPager.adapter = photoAdapter
        // Keeps the counter in step with swipes, using the list's size at that moment.
        baseBind.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                titleBar.centerTextView.text = "${position + 1}/${imgList.size}"
            }
        })
        photoAdapter.setList(imgList)
        // Runs after setList so that the target page exists; false jumps straight to it with no
        // scroll animation.
        baseBind.viewPager.setCurrentItem(index, false)
        // A tap anywhere on a page, on the photo or beside it, closes the gallery.
        photoAdapter.click = {
            finish()
        }
    }

    private class PhotoAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_photo) {

        /**
         * Set by the activity after the adapter is created; each bound page calls it on tap.
         */
        var click: (() -> Unit)? = null
        override fun convert(holder: BaseViewHolder, item: String) {
            val view = holder.getView<PhotoView>(R.id.img)
            view.setOnPhotoTapListener { _, _, _ ->
                click?.invoke()
            }
            view.setOnOutsidePhotoTapListener {
                click?.invoke()
            }

            // DownsampleStrategy.NONE loads the image at full size, so zooming in PhotoView does
            // not enlarge a scaled-down bitmap.
            Glide.with(context).load(item)
                .downsample(DownsampleStrategy.NONE)
                .into(object : CustomViewTarget<PhotoView, Drawable>(view) {
                    // Bound to the view, so a new load into a reused page cancels the one before;
                    // a cleared image leaves the view.
                    override fun onResourceCleared(placeholder: Drawable?) {
                        view.setImageDrawable(placeholder)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?,
                    ) {
                        view.setImageDrawable(resource)
                    }

                })
        }

    }

    /**
     * Event posted once per deleted image, carrying the screen's type code and the deleted URL.
     */
    class PhotoMsg(var type: Int, var imgUrl: String)
}
