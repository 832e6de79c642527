/*
 * Lists private videos and images recorded in a LitePal table, and lets the user filter them by
 * type, open, rename or delete them. initData reads the rows on an IO coroutine and drops any row
 * whose file is gone from disk. It then hands the same list to a row adapter and a three-column
 * grid adapter, and the radio group picks which one is attached. Each rename, delete or EventBus
 * message ends by calling initData, so the screen always reflects the database. EventBus
 * registration in initView is paired with unregistration in onDestroy.
 */
package com.brivito.sebrowser.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.NavigationHelper
import com.brivito.sebrowser.common.base.BaseActivity
import com.brivito.sebrowser.common.bean.PrivateFileBean
import com.brivito.sebrowser.common.util.CacheClear
import com.brivito.sebrowser.common.util.DateUtils
import com.brivito.sebrowser.common.util.FileUtils
import com.brivito.sebrowser.common.util.FormatUtil
import com.brivito.sebrowser.common.util.GsonUtil
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.databinding.ActivityPrivateFileBinding
import com.brivito.sebrowser.databinding.LayEmptyUrlBinding
import com.brivito.sebrowser.global.WidgetUtil
import com.brivito.sebrowser.ui.adapter.PopTextAdapter
import com.brivito.sebrowser.ui.dialog.HintDialog
import com.brivito.sebrowser.ui.dialog.RenameDialog
import com.brivito.sebrowser.ui.video.LocalVideo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal
import wseemann.media.FFmpegMediaMetadataRetriever

class PrivateFileActivity : BaseActivity<ActivityPrivateFileBinding>() {

    /**
     * fileAdapter backs the linear "all" view and fileAdapter1 the grid views; initData gives both
     * the same list, so the player and viewer helpers can read fileAdapter.data even while the
     * grid is showing.
     */
    private val fileAdapter by lazy { FileAdapter() }
    private val fileAdapter1 by lazy { FileAdapter1() }

    override fun getViewBinding(): ActivityPrivateFileBinding {
        return ActivityPrivateFileBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar("私人文件")
        // Paired with unregister in onDestroy; without it EventBus would keep delivering to, and
        // holding, a destroyed activity.
        EventBus.getDefault().register(this)
        baseBind.recView.layoutManager = LinearLayoutManager(context)
        baseBind.recView.adapter = fileAdapter
        // getEmptyView inflates a new layout on each call, so each adapter gets its own view,
        // since one View cannot have two parents.
        fileAdapter.setEmptyView(getEmptyView())
        fileAdapter1.setEmptyView(getEmptyView())
        // Each branch sets showType before initData runs, because the query reads it. btn2 maps to
        // 2 (images) and btn3 to 1 (videos), so button order differs from the numeric codes.
        baseBind.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.btn1 -> {
                    showType = 0
                    baseBind.recView.layoutManager = LinearLayoutManager(context)
                    baseBind.recView.adapter = fileAdapter
                }

                R.id.btn2 -> {
                    showType = 2
                    baseBind.recView.layoutManager = GridLayoutManager(context, 3)
                    baseBind.recView.adapter = fileAdapter1
                }

                R.id.btn3 -> {
                    showType = 1
                    baseBind.recView.layoutManager = GridLayoutManager(context, 3)
                    baseBind.recView.adapter = fileAdapter1
                }
            }
            initData()
        }
        // Registering both the more button and the whole itemView routes every tap to the
        // child-click listeners below.
        fileAdapter.addChildClickViewIds(R.id.more, R.id.itemView)
        fileAdapter1.addChildClickViewIds(R.id.more, R.id.itemView)
        // mediaType 1 opens the player and any other value opens the photo viewer. The menu is
        // anchored on the row's itemView, not the more button; if getViewByPosition returns null,
        // no menu appears.
        fileAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = fileAdapter.getItem(position)
            when (view.id) {
                R.id.itemView -> {
                    if (item.mediaType == 1) {
                        toPlayVideo(item)
                    } else {
                        toLookPhoto(item)
                    }
                }

                R.id.more -> {
                    fileAdapter.getViewByPosition(position, R.id.itemView)?.let {
                        showMenu(it, item, position)
                    }

                }
            }

        }
        // Same routing for the grid; position indexes fileAdapter1, whose data matches
        // fileAdapter's after initData.
        fileAdapter1.setOnItemChildClickListener { adapter, view, position ->
            val item = fileAdapter1.getItem(position)
            when (view.id) {
                R.id.itemView -> {
                    if (item.mediaType == 1) {
                        toPlayVideo(item)
                    } else {
                        toLookPhoto(item)
                    }
                }

                R.id.more -> {
                    fileAdapter1.getViewByPosition(position, R.id.itemView)?.let {
                        showMenu(it, item, position)
                    }

                }
            }

        }
        // Passes the currently loaded, filtered rows as JSON, so the edit screen sees only what
        // this screen shows.
        baseBind.edit.setOnClickListener {
            val intent = Intent(context, PrivateFileEditActivity::class.java)
            intent.putExtra("imgList", GsonUtil.returnJson(fileAdapter.data))
            context.startActivity(intent)
        }
        initData()
    }


    private fun getEmptyView(): View {
        val binding = LayEmptyUrlBinding.inflate(layoutInflater)
        binding.info.text = "暂无私人文件"
        return binding.root
    }

    /**
     * Builds a playlist of every video in the loaded list and starts at the tapped one. For data
     * [img, vidA, img, vidB], tapping vidB gives list [vidA, vidB] and index 1; an item not found
     * (-1) falls back to 0.
     */
    fun toPlayVideo(item: PrivateFileBean) {
        val list = ArrayList<PrivateFileBean>()
        fileAdapter.data.forEach {
            if (it.mediaType == 1) {
                list.add(it)
            }
        }
        val index = list.indexOf(item).let {
            if (it == -1) 0 else it
        }

        val videoList = ArrayList<LocalVideo>()
        list.forEach {
            // The first argument joins path and createTime as text, e.g. "/x/a.mp4" with 1700
            // gives "/x/a.mp41700".
            videoList.add(
                LocalVideo(
                    it.path + it.createTime,
                    FileUtils.getFileNameNoExtension(File(it.path)),
                    it.size.toLong(),
                    it.createTime,
                    path = it.path
                )
            )
        }
        NavigationHelper.toVideoPlay(context, videoList, index)
    }

    /**
     * Same as toPlayVideo but for mediaType 2, passing only paths to the viewer.
     */
    fun toLookPhoto(item: PrivateFileBean) {
        val list = ArrayList<PrivateFileBean>()
        fileAdapter.data.forEach {
            if (it.mediaType == 2) {
                list.add(it)
            }
        }
        val index = list.indexOf(item).let {
            if (it == -1) 0 else it
        }
        val pathList = ArrayList<String>()
        list.forEach {
            pathList.add(it.path)
        }
        NavigationHelper.toLookPhoto(context, index, pathList, scrType = 1)
    }

    /**
     * 0全部，1视频 2图片
     */
    var showType = 0

    /**
     * Runs the query off the main thread, newest first by createTime. The where clause
     * interpolates showType only when it is 1 or 2; any other value loads every row.
     */
    private fun initData() {
        lifecycleScope.launch(Dispatchers.IO) {
            val result = if (showType == 1 || showType == 2) {
                LitePal
                    .where("mediaType=$showType")
                    .order("createTime desc")
                    .find(PrivateFileBean::class.java)
            } else {
                LitePal
                    .order("createTime desc")
                    .find(PrivateFileBean::class.java)
            }
            // Missing files are collected first and removed in a second loop, because removing
            // from mutableList inside its own forEach would throw ConcurrentModificationException.
            // it.delete() also removes the stale row from the table, so it is not found again.
            val mutableList = result.toMutableList()
            val deleteList = ArrayList<PrivateFileBean>()
            mutableList.forEach {
                if (!File(it.path).exists()) {
                    deleteList.add(it)
                }
            }
            deleteList.forEach {
                mutableList.remove(it)
                it.delete()
            }
            // Views may only be touched on the main thread. On an empty result the radio group is
            // hidden only in "all" mode, so an empty filtered view can still switch back; num
            // shows the filtered count.
            withContext(Dispatchers.Main) {
                fileAdapter.setList(mutableList)
                fileAdapter1.setList(mutableList)
                if (mutableList.isEmpty()) {
                    baseBind.layEdit.visibility = View.GONE
                    if (showType == 0) {
                        baseBind.radioGroup.visibility = View.GONE
                    }
                } else {
                    baseBind.num.text = mutableList.size.toString()
                    baseBind.layEdit.visibility = View.VISIBLE
                    baseBind.radioGroup.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * Shows a popup with two text options anchored on the given row view; the popup is dismissed
     * before either action runs.
     */
    private fun showMenu(view: View, item: PrivateFileBean, itemPosition: Int) {
        val pop = WidgetUtil.getRecPop(context, view)
        val recView = pop.findViewById<RecyclerView>(R.id.rec_view)
        recView.layoutManager = LinearLayoutManager(context)
        val adapter = PopTextAdapter()
        recView.adapter = adapter
        adapter.addData("重命名")
        adapter.addData("删除")
        adapter.setOnItemClickListener { adapter, view, i ->
            pop.dismiss()
            when (adapter.getItem(i)) {
                "删除" -> {
                    // On confirm, removes the database row, then the file, then reloads so the
                    // list no longer shows it.
                    HintDialog(
                        "删除私人文件",
                        "是否确认删除当前选择的私人文件？"
                    ) {
                        item.delete()
                        FileUtils.deleteFile(item.path)
                        initData()
                        HnToastUtils.showToastShort("删除成功")
                    }.show(supportFragmentManager)
                }

                "重命名" -> {
                    // Checks the file first so the rename dialog is never shown for a path that is
                    // already gone.
                    val file = File(item.path)
                    if (!file.exists()) {
                        HnToastUtils.showToastShort("文件不存在")
                        return@setOnItemClickListener
                    }
                    RenameDialog(FileUtils.getFileNameNoExtension(file)) {
                        // Keeps the original extension: entering "trip" for "/a/b/clip.mp4" gives
                        // "trip.mp4" and the new path "/a/b/trip.mp4". If rename returns false,
                        // the row is left unchanged and no toast is shown.
                        val newName = it + "." + FileUtils.getFileExtension(item.path)
                        val isSuc = FileUtils.rename(item.path, newName)
                        if (isSuc) {
                            val newFile = File(file.parent, newName)
                            item.path = newFile.absolutePath
                            // Saves the new path so the next initData does not treat the row as
                            // missing and delete it.
                            item.saveThrows()
                            initData()
                            HnToastUtils.showToastShort("重命名成功")
                        }
                    }.show(supportFragmentManager)
                }
            }
        }
    }

    /**
     * Handles type 1 messages from the photo viewer by deleting the matching row and file. Only
     * the currently loaded list is searched, and when no path matches nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun photoMsg(msg: LookPhotoActivity.PhotoMsg) {
        if (msg.type == 1) {
            val find = fileAdapter.data.find {
                it.path == msg.imgUrl
            }
            find?.let {
                find.delete()
                FileUtils.deleteFile(it.path)
                initData()
            }
        }
    }

    /**
     * Any PriFileMsg triggers a reload whatever its type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun priFileMsg(msg: PriFileMsg) {
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    data class PriFileMsg(var type: Int = 0)

    /**
     * Row layout: name, timestamp formatted with a null pattern, and human-readable size. Video
     * thumbnails are decoded in convert on the calling thread by reading the frame at 1
     * microsecond, and any exception is only printed; images are loaded by Glide.
     */
    class FileAdapter :
        BaseQuickAdapter<PrivateFileBean, BaseViewHolder>(R.layout.item_prifile) {
        override fun convert(helper: BaseViewHolder, item: PrivateFileBean) {
            helper.setText(R.id.title, FileUtils.getFileName(item.path))
            helper.setText(
                R.id.time,
                DateUtils.timeStamp2Date(item.createTime, null))
            helper.setText(R.id.size, CacheClear.getFormatSize(item.size.toDouble()))
            val imageView = helper.getView<ImageView>(R.id.img)
            if (item.mediaType == 1) {
                try {
                    val mmr = FFmpegMediaMetadataRetriever()
                    mmr.setDataSource(item.path)
                    imageView.setImageBitmap(mmr.getFrameAtTime(1L))
                    mmr.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Glide.with(context).load(item.path).into(imageView)
            }
        }
    }

    /**
     * Grid cell: name, date in "yyyy-MM-dd" form, and a duration label shown only for videos.
     * Thumbnails are produced the same way as in FileAdapter.
     */
    class FileAdapter1 :
        BaseQuickAdapter<PrivateFileBean, BaseViewHolder>(R.layout.item_prifile1) {
        override fun convert(helper: BaseViewHolder, item: PrivateFileBean) {
            val imageView = helper.getView<ImageView>(R.id.img)
            helper.setText(R.id.title, FileUtils.getFileName(item.path))
            helper.setText(
                R.id.time,
                DateUtils.timeStamp2Date(item.createTime, "yyyy-MM-dd"))
            helper.setVisible(R.id.duration, item.mediaType == 1)
            if (item.mediaType == 1) {
                try {
                    val mmr = FFmpegMediaMetadataRetriever()
                    mmr.setDataSource(item.path)
                    imageView.setImageBitmap(mmr.getFrameAtTime(1L))
                    mmr.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                helper.setText(R.id.duration, FormatUtil.formatTime(item.duration))
            } else {
                Glide.with(context).load(item.path).into(imageView)
            }
        }
    }
}
