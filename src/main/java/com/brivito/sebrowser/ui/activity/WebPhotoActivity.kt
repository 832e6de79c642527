/*
 * Shows a list of web images, passed as JSON in the intent, as a swipeable pager with a strip of
 * thumbnails below it, and lets the user share the current image, save it to the download or
 * private folder, or open an edit screen. initView decodes the list and starts background loads
 * that record each image's pixel size. It then binds the same bean objects to both adapters. Page
 * changes and thumbnail taps keep the pager and strip in step through IconIndexAdapter.index,
 * which the share and save actions read to pick the current image. A switch narrows both adapters
 * to large images, using the sizes the earlier loads filled in.
 */
package com.brivito.sebrowser.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.chrisbanes.photoview.PhotoView
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseActivity
import com.brivito.sebrowser.common.bean.PrivateFileBean
import com.brivito.sebrowser.common.bean.WebPhotoBean
import com.brivito.sebrowser.common.glide.GlideApp
import com.brivito.sebrowser.common.glide.ProgressInterceptor
import com.brivito.sebrowser.common.util.FileUtils
import com.brivito.sebrowser.common.util.GsonUtil
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.common.util.PhotoUtil
import com.brivito.sebrowser.common.util.ScreenUtils
import com.brivito.sebrowser.databinding.ActivityWebPhotoBinding
import com.brivito.sebrowser.global.NetConstant

import java.io.File

class WebPhotoActivity : BaseActivity<ActivityWebPhotoBinding>(), View.OnClickListener {


    //跳转位置
    private var index: Int = 0

    /**
     * Full, unfiltered list; the switch restores both adapters from it when turned off, and
     * getImgSize writes sizes into these same bean objects.
     */
    private var imgList: List<WebPhotoBean> = mutableListOf()

    private val iconIndexAdapter: IconIndexAdapter by lazy { IconIndexAdapter() }

    private val photoAdapter: PhotoAdapter by lazy { PhotoAdapter() }

    override fun getViewBinding(): ActivityWebPhotoBinding {
        return ActivityWebPhotoBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        //初始化标题
        initTitleBar("0/0", R.color.black, false, false)
        titleBar.leftImage.setImageResource(R.drawable.svg_arrow_back_white)
        titleBar.centerTextView.setTextColor(Color.parseColor("#E3E5E8"))
        titleBar.rightImage.setImageResource(R.drawable.icon_share)

        //初始化数据
        index = intent.getIntExtra("index", 0)
        //List<WebPhotoBean>
        val imgListStr = intent.getStringExtra("imgList")
        // Both adapters are given these same bean instances, so sizes set later by getImgSize are
        // visible to the filter without copying.
        imgList = GsonUtil.paraListJson(imgListStr, WebPhotoBean::class.java)
        // Size loads finish asynchronously; an image whose load has not completed yet keeps the
        // width and height the bean already had when the switch filters.
        getImgSize()

        //底部的index
        baseBind.recView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        baseBind.recView.adapter = iconIndexAdapter
        // Set before setList so the first bind of the thumbnails already highlights the starting
        // image.
        iconIndexAdapter.index = index
        iconIndexAdapter.setList(imgList)

        //切换图片
        baseBind.viewPager.adapter = photoAdapter
        baseBind.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Uses photoAdapter's size rather than imgList's so the count matches the filtered
                // list while the switch is on.
                titleBar.centerTextView.text = (position + 1).toString() + "/" + photoAdapter.data.size
                //recycle对应显示位置
                scrollIndex(position)
                iconIndexAdapter.index = position
                // Rebinds every thumbnail so the previously highlighted one is cleared, not just
                // the new one set.
                iconIndexAdapter.notifyDataSetChanged()
            }
        })
        photoAdapter.setList(imgList)
        // Must follow setList, because the pager needs its items before it can jump; false jumps
        // without animating through the pages in between.
        baseBind.viewPager.setCurrentItem(index, false)

        //index切换
        iconIndexAdapter.setOnItemClickListener { adapter, view, position ->
            baseBind.viewPager.setCurrentItem(position, true)
        }

        baseBind.menu1.setOnClickListener(this)
        baseBind.menu2.setOnClickListener(this)
        baseBind.menu3.setOnClickListener(this)
        baseBind.menu4.setOnClickListener(this)
        titleBar.rightImage.setOnClickListener(this)
        // An image is kept when either side is at least 600 px: 800x400 stays because its width
        // qualifies, 500x599 is dropped. Either way the pager and the strip are reset to the first
        // item, since a position in one list does not map to the other.
        baseBind.switch1.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                //获取到超过一定大小的图片列表
                val largeList = mutableListOf<WebPhotoBean>()
                imgList.forEach {
                    if (it.width < 600 && it.height < 600) {

                    } else {
                        largeList.add(it)
                    }
                }
                iconIndexAdapter.index = 0
                iconIndexAdapter.setList(largeList)
                photoAdapter.setList(largeList)
                baseBind.viewPager.setCurrentItem(0, false)
                // If no image qualifies, the title reads "1/0" and the actions that look up the
                // current item simply return.
                titleBar.centerTextView.text = "1/" + largeList.size.toString()
            } else {
                iconIndexAdapter.index = 0
                iconIndexAdapter.setList(imgList)
                photoAdapter.setList(imgList)
                baseBind.viewPager.setCurrentItem(0, false)
                titleBar.centerTextView.text = "1/" + imgList.size.toString()
            }
        }

        // Posted so the strip has been laid out; before that its width is 0 and scrollIndex would
        // compute a negative offset.
        baseBind.recView.post {
            scrollIndex(index)
        }
    }

    /**
     * Loads each URL through Glide into a plain target and stores the decoded drawable's intrinsic
     * width and height on the bean, marking it loaded. Nothing is displayed; the loads are tied to
     * this activity's lifecycle through Glide.with.
     */
    private fun getImgSize() {
        imgList.forEach {
            Glide.with(context).load(it.url)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        it.width = resource.intrinsicWidth
                        it.height = resource.intrinsicHeight
                        it.isLoad = true
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                })
        }
    }

    private fun scrollIndex(position: Int) {
        // Places the item's start edge 30 dp left of the strip's center, e.g. a 1080 px strip with
        // 30 dp = 90 px gives an offset of 540 - 90 = 450 px.
        val offset = baseBind.recView.width / 2 - ScreenUtils.dp2px(context, 30f).toInt()
        (baseBind.recView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, offset)
    }


    override fun onClick(v: View) {
        if (v == baseBind.menu1) {
            val intent = Intent(context, EditWebPhotoActivity::class.java)
            // Sends the thumbnail adapter's data, so the edit screen gets the filtered list when
            // the switch is on.
            intent.putExtra("imgList", GsonUtil.returnJson(iconIndexAdapter.data))
            context.startActivity(intent)
        } else if (v == baseBind.menu2) {
            saveImg()
        } else if (v == baseBind.menu3) {
            saveImgToPri()
        } else if (v == baseBind.menu4) {
            // Toggles the pager between horizontal and vertical paging and swaps the button's icon
            // and label to match.
            if (baseBind.viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                baseBind.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
                baseBind.menu4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_photo_menu4_1, 0, 0)
                baseBind.menu4.text = "竖向看图"
            } else {
                baseBind.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                baseBind.menu4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_photo_menu4, 0, 0)
                baseBind.menu4.text = "横向看图"
            }
        } else if (v == titleBar.rightImage) {
            // The current image is the one the thumbnail strip highlights; nothing happens when
            // the list is empty or the index is out of range.
            val webPhotoBean = iconIndexAdapter.getItemOrNull(iconIndexAdapter.index) ?: return
            // DownsampleStrategy.NONE keeps the bitmap at its decoded size instead of scaling it
            // down, so the shared file is full resolution.
            Glide.with(context).asBitmap().load(
                webPhotoBean.url
            ).downsample(DownsampleStrategy.NONE).into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    try {
                        // A millisecond timestamp gives each share its own cache file.
                        val name = "img_" + System.currentTimeMillis() + ".jpg"
                        val file = File(NetConstant.cacheDir + name)
                        PhotoUtil.saveBitmap(file.absolutePath, resource)
                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND
                        shareIntent.putExtra(
                            Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                                context, context.resources.getString(R.string.file_authorities), file
                            )
                        )
                        shareIntent.type = "image/jpeg"
                        startActivity(Intent.createChooser(shareIntent, "分享图片"))
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        LogUtils.dTag("测试", "测试 " + exception.message)
                        HnToastUtils.showToastShort("获取图片失败")
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    HnToastUtils.showToastShort("获取图片失败")
                }
            })
        }
    }

    //保存至私密文件夹
    private fun saveImgToPri() {
        // The file name is fixed when the user taps, not when the download completes.
        val webPhotoBean = iconIndexAdapter.getItemOrNull(iconIndexAdapter.index) ?: return
        val name = "img_" + System.currentTimeMillis() + ".jpg"
        Glide.with(context).asBitmap().load(
            webPhotoBean.url
        ).downsample(DownsampleStrategy.NONE).into(object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                HnToastUtils.showToastShort("保存图片失败")
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                try {
                    val filePath = NetConstant.privateDir + name
                    val savePath = File(filePath).absolutePath
                    PhotoUtil.saveBitmap(savePath, resource)
                    val fileSize = FileUtils.getFileSize(savePath)
                    val createTime = System.currentTimeMillis().toString()
                    val privateFileBean = PrivateFileBean(savePath, fileSize, createTime, 2)
                    // Saved keyed by path, so a record with the same path is updated rather than
                    // duplicated.
                    privateFileBean.saveOrUpdate("path = ? ", privateFileBean.path)
                    HnToastUtils.showToastHint("已保存至私人文件")
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    HnToastUtils.showToastShort("保存图片失败")
                    LogUtils.dTag("测试", "测试 " + exception.message)
                }
            }

        })
    }


    /**
     * Loads the current image at full resolution, writes it to the download folder under a
     * timestamped name, shows a toast, then passes the path to PhotoUtil.noticeMedia.
     */
    private fun saveImg() {
        val webPhotoBean = iconIndexAdapter.getItemOrNull(iconIndexAdapter.index) ?: return
        val name = "img_" + System.currentTimeMillis() + ".jpg"
        Glide.with(context).asBitmap().load(
            webPhotoBean.url
        ).downsample(DownsampleStrategy.NONE).into(object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                HnToastUtils.showToastShort("保存图片失败")
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val filePath = NetConstant.downloadDir + name
                val savePath = File(filePath).absolutePath
                PhotoUtil.saveBitmap(savePath, resource)
                HnToastUtils.showToastHint("已保存至相册")
                PhotoUtil.noticeMedia(savePath)
            }

        })
    }

    /**
     * Thumbnail strip under the pager; it owns the shared current-image index.
     */
    class IconIndexAdapter : BaseQuickAdapter<WebPhotoBean, BaseViewHolder>(R.layout.item_icon_web) {
        /**
         * Position of the highlighted thumbnail, written by the pager callback, the switch and
         * initView, and read by the share and save actions.
         */
        var index = 0

        override fun convert(holder: BaseViewHolder, item: WebPhotoBean) {
            val imageView = holder.getView<ImageView>(R.id.img)
            // The selection marker is on only for the row whose layout position equals index, so a
            // rebind is needed whenever index changes.
            holder.getView<View>(R.id.sel).isSelected = holder.layoutPosition == index
            Glide.with(context).load(item.url).into(imageView)
        }
    }

    class PhotoAdapter : BaseQuickAdapter<WebPhotoBean, BaseViewHolder>(R.layout.item_photo_web) {
        var click: (() -> Unit)? = null

        override fun convert(holder: BaseViewHolder, item: WebPhotoBean) {
            val imageView = holder.getView<PhotoView>(R.id.img)
            val progress = holder.getView<ProgressBar>(R.id.progress)
            progress.visibility = View.VISIBLE

            // Progress updates for this URL come through ProgressInterceptor and drive this page's
            // bar until the load finishes.
            ProgressInterceptor.addListener(item.url) {
                progress.progress = it
            }

            // Bound to the view, so a new load into a reused page cancels the one before.
            GlideApp.with(context).load(item.url).downsample(DownsampleStrategy.NONE).into(object :
                CustomViewTarget<PhotoView, Drawable>(imageView) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    imageView.setImageDrawable(resource)
                    // Filled, hidden, and the listener removed only on success; on failure the bar
                    // stays visible.
                    progress.progress = 100
                    progress.visibility = View.GONE
                    ProgressInterceptor.removeListener(item.url)
                }

                // Called when the view is reused or the request is cleared, so the old image does
                // not linger on a new page.
                override fun onResourceCleared(placeholder: Drawable?) {
                    imageView.setImageDrawable(placeholder)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                }

            })
        }
    }

}
