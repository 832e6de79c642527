/*
 * Lets the user pick private media from a list passed in as JSON and delete the picked items after
 * confirmation. FileAdapter holds both the displayed data and the selection list. The item click,
 * the select-all toggle and the delete button all mutate that list, then refresh the grid and call
 * updateNum. updateNum keeps the counter and the toggle label in step. After a deletion, a
 * PriFileMsg(0) is posted on EventBus so listeners can react.
 */
package com.brivito.sebrowser.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseActivity
import com.brivito.sebrowser.common.bean.PrivateFileBean
import com.brivito.sebrowser.common.util.FileUtils
import com.brivito.sebrowser.common.util.FormatUtil
import com.brivito.sebrowser.common.util.GsonUtil
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.common.util.OnMultiClickListener
import com.brivito.sebrowser.common.util.ScreenUtils
import com.brivito.sebrowser.databinding.ActivityPrifileEditBinding
import com.brivito.sebrowser.ui.dialog.HintDialog
import org.greenrobot.eventbus.EventBus
import wseemann.media.FFmpegMediaMetadataRetriever

class PrivateFileEditActivity : BaseActivity<ActivityPrifileEditBinding>() {
    /**
     * Filled from the "imgList" extra in initView and handed to the adapter as its initial data.
     */
    private var imgList: List<PrivateFileBean> = java.util.ArrayList<PrivateFileBean>()

    class FileAdapter :
        BaseQuickAdapter<PrivateFileBean, BaseViewHolder>(R.layout.item_prifile_edit) {
        // Selection is tracked by list membership, so both contains and remove depend on how
        // PrivateFileBean compares for equality.
        val selList: MutableList<PrivateFileBean> = java.util.ArrayList<PrivateFileBean>()
        override fun convert(holder: BaseViewHolder, item: PrivateFileBean) {
            val img = holder.getView<ImageView>(R.id.img)
            holder.setVisible(R.id.duration,item.mediaType == 1)
            // A mediaType of 1 is drawn as a video: a frame is pulled at time 1 and the duration
            // label is shown. Every other type is loaded by path through Glide.
            if (item.mediaType == 1) {
                try {
                    // The retriever is created for each bind. If setDataSource or frame extraction
                    // throws, the exception is printed and the duration text is still set.
                    val mmr = FFmpegMediaMetadataRetriever()
                    mmr.setDataSource(item.path)
                    img.setImageBitmap(mmr.getFrameAtTime(1))
                    mmr.release()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                holder.setText(R.id.duration, FormatUtil.formatTime(item.duration))
            } else {
                Glide.with(context).load(item.path).into(img)
            }
            // Full binds also restore the check mark, so recycled cells show the current
            // selection.
            holder.getView<ImageView>(R.id.sel).isSelected = selList.contains(item)

        }

        // notifyItemChanged with a payload leads here instead of the full bind. Tapping an item
        // therefore only flips the check mark and does not re-extract a video frame.
        override fun convert(holder: BaseViewHolder, item: PrivateFileBean, payloads: List<Any>) {
            holder.getView<ImageView>(R.id.sel).isSelected = selList.contains(item)
        }

    }

    val imgSelAdapter: FileAdapter by lazy {
        FileAdapter()
    }

    override fun getViewBinding(): ActivityPrifileEditBinding {
        return ActivityPrifileEditBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar("")
        titleBar.visibility = View.GONE
        // The title bar is hidden, and the status-bar spacer is sized to the real status bar
        // height.
        baseBind.statusBar.layoutParams.height = ScreenUtils.getStatusBarHeight(context)
        baseBind.cancel.setOnClickListener {
            onBackPressed()
        }
        val selImgListStr = intent.getStringExtra("imgList")
        imgList = GsonUtil.paraListJson(selImgListStr, PrivateFileBean::class.java)
        baseBind.recView.layoutManager = GridLayoutManager(context, 3)
        baseBind.recView.adapter = imgSelAdapter
        imgSelAdapter.setList(imgList)
        // Tapping an item toggles its membership. For example, tapping a selected item removes it,
        // and the payload refresh then clears its mark.
        imgSelAdapter.setOnItemClickListener { adapter, view, i ->
            val item: PrivateFileBean = imgSelAdapter.getItem(i)
            if (imgSelAdapter.selList.contains(item)) {
                imgSelAdapter.selList.remove(item)
            } else {
                imgSelAdapter.selList.add(item)
            }
            imgSelAdapter.notifyItemChanged(i, "0")
            updateNum()
        }
        baseBind.all.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View) {
                imgSelAdapter.selList.clear()
                // The label acts as state: "全选" means select everything. Any other label leaves
                // the list cleared. With 3 items all selected, the label reads "取消全选", so one
                // press deselects all.
                if (baseBind.all.text.toString() == "全选") {
                    for (bean in imgSelAdapter.data) {
                        imgSelAdapter.selList.add(bean)
                    }
                }
                imgSelAdapter.notifyDataSetChanged()
                updateNum()
            }

        })
        baseBind.commit.setOnClickListener {
            if (imgSelAdapter.selList.isEmpty()) {
                HnToastUtils.showToastShort("没有选中文件")
            } else {
                // Deletion only runs after the user confirms in the dialog.
                HintDialog("删除私人文件", "是否确认删除当前选择的私人文件？") {
                    for (bean in imgSelAdapter.selList) {
                        // Each item is removed from the adapter data, delete is called on the
                        // bean, and the file at its path is removed from storage.
                        imgSelAdapter.data.remove(bean)
                        bean.delete()
                        FileUtils.deleteFile(bean.path)
                    }
                    imgSelAdapter.selList.clear()
                    // Called after the removals so the counter and label reflect the reduced data.
                    // Deleting every item makes both sizes 0, which sets the label to "取消全选".
                    updateNum()
                    imgSelAdapter.notifyDataSetChanged()
                    HnToastUtils.showToastShort("删除成功")
                    EventBus.getDefault().post(PrivateFileActivity.PriFileMsg(0))
                }.show(supportFragmentManager)
            }
        }
    }

    private fun updateNum() {
        // The label switches to "取消全选" only when the selected count equals the item count, e.g. 5
        // of 5. With 4 of 5, it reads "全选".
        if (imgSelAdapter.selList.size == imgSelAdapter.data.size) {
            baseBind.all.text = "取消全选"
        } else {
            baseBind.all.text = "全选"
        }
        baseBind.num.text = "${imgSelAdapter.selList.size}"
    }
}
