/*
 * Shows a three-column grid of web images received as a JSON list in the intent, lets the user
 * pick images one by one or all at once, and saves the picks either to the download directory or
 * to the private directory. The adapter's selList holds the selection. Item clicks, the select-all
 * button and the end of a save all change it and then call updateNum, so the button label matches
 * it. Saving runs on the IO dispatcher, fetches each image at full size through Glide and writes
 * it to disk. It then returns to the main thread to dismiss the progress dialog, show a toast and
 * clear the selection.
 */
package com.brivito.sebrowser.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseActivity
import com.brivito.sebrowser.common.bean.PrivateFileBean
import com.brivito.sebrowser.common.bean.WebPhotoBean
import com.brivito.sebrowser.common.util.FileUtils
import com.brivito.sebrowser.common.util.GsonUtil
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.common.util.OnMultiClickListener
import com.brivito.sebrowser.common.util.PhotoUtil
import com.brivito.sebrowser.common.util.ScreenUtils
import com.brivito.sebrowser.databinding.ActivityWebPhotoEditBinding
import com.brivito.sebrowser.global.NetConstant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Random

class EditWebPhotoActivity : BaseActivity<ActivityWebPhotoEditBinding>() {
    override fun getViewBinding(): ActivityWebPhotoEditBinding {
        return ActivityWebPhotoEditBinding.inflate(layoutInflater)
    }


    /**
     * Empty until initView parses the "imgList" intent extra into it.
     */
    private var imgList: List<WebPhotoBean> = arrayListOf()

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar("", R.color.black, false, false)
        // The title bar is hidden, and the status-bar spacer takes the system status-bar height so
        // the content starts below it.
        titleBar.visibility = View.GONE
        baseBind.statusBar.layoutParams.height = ScreenUtils.getStatusBarHeight(context)
        baseBind.cancel.setOnClickListener {
            onBackPressed()
        }
        imgList = GsonUtil.paraListJson(
            intent.getStringExtra("imgList"),
            WebPhotoBean::class.java
        )

        baseBind.recView.layoutManager = GridLayoutManager(context, 3)
        baseBind.recView.adapter = imgSelAdapter
        // The selection starts empty, so every item first binds unselected.
        imgSelAdapter.setList(imgList)

        imgSelAdapter.setOnItemClickListener { adapter, view, i ->
            val bean = imgSelAdapter.getItem(i)
            // Tapping toggles the item in or out of selList, so a second tap undoes the first.
            if (imgSelAdapter.selList.contains(bean)) {
                imgSelAdapter.selList.remove(bean)
            } else {
                imgSelAdapter.selList.add(bean)
            }
            // The "0" payload sends binding to the payload overload of convert, which only
            // refreshes the selected marker and does not reload the image.
            imgSelAdapter.notifyItemChanged(i, "0")
            updateNum()
        }
        baseBind.all.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View) {
                // Clearing first makes the button a toggle: when the label reads the select-all
                // text, every item is added back; otherwise the list stays empty and all items are
                // deselected.
                imgSelAdapter.selList.clear()
                if (baseBind.all.text.toString() == "全选") {
                    for (bean in imgSelAdapter.data) {
                        imgSelAdapter.selList.add(bean)
                    }
                }
                imgSelAdapter.notifyDataSetChanged()
                updateNum()
            }

        })
        baseBind.menu1.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View) {
                saveImgs(imgSelAdapter.selList, 1)
            }

        })
        baseBind.menu2.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View) {
                saveImgs(imgSelAdapter.selList, 2)
            }

        })

    }

    private fun updateNum() {
        // With an empty grid both sizes are 0, so the label switches to the deselect text.
        if (imgSelAdapter.selList.size == imgSelAdapter.data.size) {
            baseBind.all.text = "取消全选"
        } else {
            baseBind.all.text = "全选"
        }
    }

    /**
     * A type of 1 saves to the download directory and notifies the media scanner; any other value
     * saves to the private directory and records a database row.
     */
    fun saveImgs(list: List<WebPhotoBean>, type: Int) {
        showProgress("")
        lifecycleScope.launch(Dispatchers.IO) {
            // One failed image is enough to make the final toast the failure message, even if
            // other images were saved.
            var failed = false
            list.forEach {
                // The name is "img_", five random characters and the current time in milliseconds,
                // which makes a clash between two files unlikely.
                val fileName = "img_" + getRandomString(5) + System.currentTimeMillis() + ".jpg"
                // submit returns a future; get below blocks this IO thread until the load ends,
                // and DownsampleStrategy.NONE keeps the image at its original pixel size.
                val target = Glide.with(context)
                    .asBitmap()
                    .load(it.url)
                    .downsample(DownsampleStrategy.NONE)
                    .submit()
                // An image that fails to load is skipped; the others are still saved.
                val bitmap = try {
                    target.get()
                } catch (e: Exception) {
                    e.printStackTrace()
                    failed = true
                    return@forEach
                }
                val path: String = if (type == 1) {
                    File(NetConstant.downloadDir + fileName).absolutePath
                } else {
                    File(NetConstant.privateDir + fileName).absolutePath
                }
                PhotoUtil.saveBitmap(path, bitmap)
                // Hands the full-size bitmap back to Glide once it is written.
                Glide.with(context).clear(target)
                if (type == 1) {
                    PhotoUtil.noticeMedia(path)
                } else {
                    val fileSize: String = FileUtils.getFileSize(path)
                    val createTime = System.currentTimeMillis().toString()
                    val item = PrivateFileBean(path, fileSize, createTime, 2)
                    // The row is matched on path, so saving to an existing path updates that row
                    // instead of adding a duplicate.
                    item.saveOrUpdate("path = ? ", item.path)
                }
            }
            // The UI is only touched after switching back to the main thread.
            withContext(Dispatchers.Main) {
                dismissProgress()
                HnToastUtils.showToastHint(if (failed) "获取图片失败" else if (type == 1) "已保存至相册" else "已保存至私人文件")
                imgSelAdapter.selList.clear()
                imgSelAdapter.notifyDataSetChanged()
                updateNum()
            }
        }
    }


    /**
     * Each of the length characters is drawn independently from 36 lowercase letters and digits; a
     * length of 0 returns an empty string.
     */
    fun getRandomString(length: Int): String {
        val str = "abcdefghijklmnopqrstuvwxyz0123456789"
        val random = Random()
        val sb = StringBuffer()
        for (i in 0 until length) {
            val number: Int = random.nextInt(36)
            sb.append(str[number])
        }
        return sb.toString()
    }



    /**
     * Created lazily on first use, which happens in initView.
     */
    internal val imgSelAdapter: ImgSelAdapter by lazy { ImgSelAdapter() }

    class ImgSelAdapter :
        BaseQuickAdapter<WebPhotoBean, BaseViewHolder>(R.layout.item_photo_web_sel) {
        /**
         * Shared selection state, read when binding each item and passed to saveImgs.
         */
        val selList = arrayListOf<WebPhotoBean>()
        override fun convert(holder: BaseViewHolder, item: WebPhotoBean) {
            val img = holder.getView<ImageView>(R.id.img)
            val sel = holder.getView<ImageView>(R.id.sel)
            // A full bind sets the selected marker and loads the thumbnail from the item's URL.
            sel.isSelected = selList.contains(item)
            Glide
                .with(context)
                .load(item.url)
                .into(img)
        }

        /**
         * A payload bind updates only the marker, skipping the Glide load so the image does not
         * flicker.
         */
        override fun convert(holder: BaseViewHolder, item: WebPhotoBean, payloads: List<Any>) {
            val sel = holder.getView<ImageView>(R.id.sel)
            sel.isSelected =
                selList.contains(item)
        }


    }
}
