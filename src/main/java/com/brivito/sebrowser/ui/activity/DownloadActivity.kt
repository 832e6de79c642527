/*
 * Shows the app's downloads in two lists: finished downloads read from the LitePal table of
 * DownloadHisBean rows, and running or unfinished tasks held in the shared companion list
 * downloadList. The companion builds each task, persists its progress and state in
 * DownloadLocalBean rows, and when it finishes moves the record into history through updateFinish.
 * The download listener posts DownloadMsg events over EventBus, and the activity's updateTag
 * handler redraws rows or reloads the lists from them. Menus on each row open, rename, delete or
 * copy files into the private directory, which also gets a PrivateFileBean record.
 */
package com.brivito.sebrowser.ui.activity

import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.download.library.DownloadException
import com.download.library.DownloadImpl
import com.download.library.DownloadListenerAdapter
import com.download.library.DownloadTask
import com.download.library.Extra
import com.brivito.sebrowser.R
import com.brivito.sebrowser.app.AppManager
import com.brivito.sebrowser.common.NavigationHelper
import com.brivito.sebrowser.common.base.BaseActivity
import com.brivito.sebrowser.common.base.BaseApplication
import com.brivito.sebrowser.common.bean.DownloadHisBean
import com.brivito.sebrowser.common.bean.DownloadLocalBean
import com.brivito.sebrowser.common.bean.DownloadMsg
import com.brivito.sebrowser.common.bean.DownloadingBean
import com.brivito.sebrowser.common.bean.PrivateFileBean
import com.brivito.sebrowser.common.util.CacheClear
import com.brivito.sebrowser.common.util.DateUtils
import com.brivito.sebrowser.common.util.FileUtils
import com.brivito.sebrowser.common.util.HnLogUtils
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.common.util.MediaFile
import com.brivito.sebrowser.common.util.PhotoUtil
import com.brivito.sebrowser.common.util.ShareFileUtil
import com.brivito.sebrowser.databinding.ActivityDownloadBinding
import com.brivito.sebrowser.databinding.LayEmptyDownloadBinding
import com.brivito.sebrowser.global.NetConstant
import com.brivito.sebrowser.global.WidgetUtil
import com.brivito.sebrowser.ui.adapter.PopTextAdapter
import com.brivito.sebrowser.ui.dialog.HintDialog
import com.brivito.sebrowser.ui.dialog.RenameDialog
import com.brivito.sebrowser.ui.video.LocalVideo

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

/**
 * The screen has no state of its own beyond its two adapters; it rebuilds them from the database
 * and from downloadList. It is registered with EventBus for its whole life, from initView to
 * onDestroy.
 */
class DownloadActivity : BaseActivity<ActivityDownloadBinding>() {

    private val downloadHisAdapter by lazy { DownloadHisAdapter() }

    private val downloadingAdapter by lazy { DownloadingAdapter() }

    override fun getViewBinding(): ActivityDownloadBinding {
        return ActivityDownloadBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registration comes first so progress and finish events posted while the screen is being
        // built are not lost; onDestroy undoes it.
        EventBus.getDefault().register(this)
        initTitleBar("下载", true)
        titleBar.rightImage.setImageResource(R.drawable.icon_del)
        titleBar.rightImage.setOnClickListener {
            // Clearing everything cancels all running tasks first, then wipes both tables and the
            // static list, so a task still running cannot write progress into a row that was just
            // deleted. initData then redraws both lists as empty.
            HintDialog("删除下载纪录", "是否确认删除所有下载纪录？") {
                DownloadImpl.getInstance(
                    this@DownloadActivity.applicationContext
                ).cancelAll()
                LitePal.deleteAll(DownloadHisBean::class.java)
                LitePal.deleteAll(DownloadLocalBean::class.java)
                HnToastUtils.showToastShort("删除成功")
                downloadList.clear()
                initData()
            }.show(supportFragmentManager)
        }
        baseBind.recView.layoutManager = LinearLayoutManager(context)
        baseBind.recView.adapter = downloadHisAdapter
        downloadHisAdapter.setEmptyView(getEmptyView("暂无下载记录"))
        baseBind.recView1.layoutManager = LinearLayoutManager(context)
        baseBind.recView1.adapter = downloadingAdapter
        downloadingAdapter.setEmptyView(getEmptyView("暂无进行中任务"))
        // A tap first checks that the file is still on disk. It then sends mediaType 1 to the
        // video player, 2 to the photo viewer and any other value to the system viewer through
        // openFile.
        downloadHisAdapter.setOnItemClickListener { adapter, view, position ->
            val item = downloadHisAdapter.getItem(position)
            val file = File(item.path)
            if (FileUtils.isFileExists(file)) {
                when (item.mediaType) {
                    1 -> {
                        toPlayVideo(item)
                    }

                    2 -> {
                        toLookPhoto(item)
                    }

                    else -> {
                        openFile(context, file)
                    }
                }
            } else {
                HnToastUtils.showToastShort("文件不存在")
            }
        }
        // Returning true consumes the long press, so the plain click listener does not also fire.
        // The menu is anchored to the row's itemView.
        downloadHisAdapter.setOnItemLongClickListener { adapter, view, position ->
            val item = downloadHisAdapter.getItem(position)
            downloadHisAdapter.getViewByPosition(position, R.id.itemView)?.let {
                showMenu(it, item, position)
            }
            true
        }
        // The "more" button opens the same menu as a long press.
        downloadHisAdapter.addChildClickViewIds(R.id.more)
        downloadHisAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = downloadHisAdapter.getItem(position)
            downloadHisAdapter.getViewByPosition(position, R.id.itemView)?.let {
                showMenu(it, item, position)
            }
        }
        downloadingAdapter.addChildClickViewIds(R.id.play)
        downloadingAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = downloadingAdapter.getItem(position)
            // Clicking play on STATUS_NEW enqueues the rebuilt task, on STATUS_DOWNLOADING pauses it
            // and on STATUS_PAUSED resumes it. Any other status, including STATUS_ERROR, does nothing.
            when (item.status) {
                DownloadTask.STATUS_NEW -> {
                    DownloadImpl.getInstance(applicationContext).enqueue(item)
                }

                DownloadTask.STATUS_DOWNLOADING -> {
                    DownloadImpl.getInstance(applicationContext).pause(item.url)
                }

                DownloadTask.STATUS_PAUSED -> {
                    DownloadImpl.getInstance(applicationContext).resume(item.url)
                }
            }
        }
        // Long press on a running task offers deletion only; the returned true consumes the event.
        downloadingAdapter.setOnItemLongClickListener { adapter, view, position ->
            val item = downloadingAdapter.getItem(position)
            downloadingAdapter.getViewByPosition(position, R.id.itemView)?.let {
                showDownloadMenu(it, item, position)
            }
            true
        }
        initData()
    }

    /**
     * The player gets every video in the history, in the adapter's current order, and starts at
     * the tapped one. If indexOf finds no equal item, playback starts at the first video rather
     * than at -1.
     */
    fun toPlayVideo(item: DownloadHisBean) {
        val data = downloadHisAdapter.data.filter { it.mediaType == 1 }
        var index = data.indexOf(item)
        if (index == -1) {
            index = 0
        }
        // Each LocalVideo gets an id made of the path followed by createTime, the file name
        // without extension, the recorded size and the file path.
        val videoList = data.map {
            LocalVideo(
                it.path + it.createTime,
                FileUtils.getFileNameNoExtension(File(it.path)),
                it.size.toLong(),
                it.createTime,
                0,
                it.path,
                false, 0
            )
        }
        NavigationHelper.toVideoPlay(
            context, videoList, index
        )
    }

    /**
     * Works like toPlayVideo: all history rows with mediaType 2 are passed as paths, and the
     * tapped photo's index falls back to 0 when it is not found.
     */
    fun toLookPhoto(item: DownloadHisBean) {
        val data = downloadHisAdapter.data.filter { it.mediaType == 2 }
        var index = data.indexOf(item)
        if (index == -1) {
            index = 0
        }
        NavigationHelper.toLookPhoto(
            context,
            index,
            data.map { it.path },
            1
        )
    }

    /**
     * Builds a one-entry popup, so only position 0 can be clicked.
     */
    private fun showDownloadMenu(view: View, item: DownloadingBean, itemPosition: Int) {
        val showRecPop = WidgetUtil.getRecPop(context, view)
        val recView = showRecPop.findViewById<RecyclerView>(R.id.rec_view)
        recView.layoutManager = LinearLayoutManager(context)
        val adapter = PopTextAdapter()
        recView.adapter = adapter
        adapter.addData("删除")
        adapter.setOnItemClickListener { adapter1, view1, position ->
            showRecPop.dismiss()
            if (position == 0) {
                HintDialog("删除下载任务", "是否确认删除当前选择的下载任务？") {
                    DownloadImpl.getInstance(applicationContext).cancel(item.url)
                    // The task is removed from the adapter (as the bean itself, since a finished
                    // download may have moved the rows), the database and the static list (by url).
                    downloadingAdapter.remove(item)
                    LitePal.where("url=?", item.url).findFirst(DownloadLocalBean::class.java)?.delete()
                    downloadList.removeIf { it.url == item.url }
                    HnToastUtils.showToastShort("删除成功")
                }.show(supportFragmentManager)
            }
        }
    }

    /**
     * The menu is built per row. The private-copy entry appears only for videos (1) and photos
     * (2), and only when no file with the same name is already in the private directory.
     */
    private fun showMenu(view: View, item: DownloadHisBean, itemPosition: Int) {
        val showRecPop = WidgetUtil.getRecPop(context, view)
        val recView = showRecPop.findViewById<RecyclerView>(R.id.rec_view)
        recView.layoutManager = LinearLayoutManager(context)
        val adapter = PopTextAdapter()
        recView.adapter = adapter
        if ((item.mediaType == 1 || item.mediaType == 2) && !File(
                NetConstant.getPrivateDir(),
                FileUtils.getFileName(item.path)
            ).exists()
        ) {
            adapter.addData("添加至私人文件")
        }
        adapter.addData("重命名")
        adapter.addData("删除")
        // Entries are matched by their text, not by position, because the first entry is optional
        // and the indexes shift when it is missing.
        adapter.setOnItemClickListener { adapter1, view1, position ->
            showRecPop.dismiss()
            when (adapter.getItem(position)) {
                "添加至私人文件" -> {
                    // The copy runs on the IO dispatcher because it copies a whole file and may
                    // read video metadata. The toast must go back to Main. lifecycleScope cancels
                    // the coroutine if the screen is destroyed.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val isCopied = copyToPriFile(item)
                        withContext(Dispatchers.Main) {
                            HnToastUtils.showToastShort(
                                if (isCopied) "添加成功" else "添加失败"
                            )
                        }
                    }
                }

                "重命名" -> {
                    val file = File(item.path)
                    if (!file.exists()) {
                        HnToastUtils.showToastShort("文件不存在")
                        return@setOnItemClickListener
                    }
                    RenameDialog(FileUtils.getFileNameNoExtension(file)) {
                        // The user edits only the base name and the old extension is put back. For
                        // example, typing "clip" for /dl/a.mp4 gives "clip.mp4" in the same
                        // folder.
                        val newName = "$it.${FileUtils.getFileExtension(item.path)}"
                        val rename = FileUtils.rename(item.path, newName)
                        // The new path is saved to the row only when the rename on disk succeeded.
                        // The list is then reloaded so the title shows the new name.
                        if (rename) {
                            val newFile = File(file.parent, newName)
                            item.path = newFile.absolutePath
                            item.saveThrows()
                            initHis()
                            HnToastUtils.showToastShort("重命名成功")
                        }
                    }.show(supportFragmentManager)
                }

                "删除" -> {
                    HintDialog("删除下载纪录", "是否确认删除当前选择的下载纪录？") {
                        // Only the history row is deleted; the file stays on disk.
                        item.delete()
                        // Reloaded: a download that finished meanwhile may have moved the rows.
                        initHis()
                        HnToastUtils.showToastShort("删除成功")
                    }.show(supportFragmentManager)
                }
            }
        }
    }

    /**
     * Loads history from the database and running tasks from the shared list, then sets the
     * running-task counter.
     */
    private fun initData() {
        initHis()
        downloadingAdapter.setList(downloadList)
        baseBind.num1.text = downloadList.size.toString()
    }

    /**
     * History is sorted newest first by createTime. It is also called after rename and delete so
     * the list and its counter stay in step with the table.
     */
    fun initHis() {
        val hisList = LitePal.order("createTime desc").find(DownloadHisBean::class.java)
        downloadHisAdapter.setList(hisList)
        baseBind.num2.text = hisList.size.toString()
    }

    /**
     * Each adapter needs its own empty view, so a new binding is inflated per call.
     */
    private fun getEmptyView(info: String): View {
        val binding = LayEmptyDownloadBinding.inflate(layoutInflater)
        binding.info.text = info
        return binding.root
    }

    /**
     * Runs on the main thread because it touches adapters and views. Messages with type 1 and 2
     * come from the listener in createDownloadTask. Type 0 is handled as a finished download,
     * which updateFinish posts after it has moved the record into history.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTag(msg: DownloadMsg) {
        when (msg.type) {
            // By the time this runs, updateFinish has already removed the task from downloadList,
            // so num1 shows the smaller count. The history is reloaded from the table to pick up
            // the new row.
            0 -> {
                val downloadingBean =
                    downloadingAdapter.data.find { it.url == msg.url }
                downloadingBean?.let {
                    downloadingAdapter.remove(it)
                }
                val hisList = LitePal.order("createTime desc").find(DownloadHisBean::class.java)
                downloadHisAdapter.setList(hisList)
                baseBind.num2.text = hisList.size.toString()
                baseBind.num1.text = downloadList.size.toString()
            }

            // Progress (1) and status (2) changes redraw only the matching row. The "0" payload
            // makes the adapter's payload overload of convert run, which redraws the whole row
            // anyway.
            1, 2 -> {
                val downloadingBean =
                    downloadingAdapter.data.find { it.url == msg.url }
                downloadingBean?.let {
                    downloadingAdapter.notifyItemChanged(downloadingAdapter.data.indexOf(it), "0")
                }
            }
        }
    }

    /**
     * Reacts to deletions from the photo viewer. Type 1 removes the history row whose path equals
     * the deleted image and deletes its database record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun photoMsg(msg: LookPhotoActivity.PhotoMsg) {
        when (msg.type) {
            1 -> {
                val hisBean =
                    downloadHisAdapter.data.find { it.path == msg.imgUrl }
                hisBean?.let {
                    downloadHisAdapter.remove(it)
                    it.delete()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering after super keeps this instance from receiving events once it is
        // destroyed. Without it, EventBus would keep a reference to the dead activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Download state lives here rather than in the activity, so tasks keep running and reporting
     * when the screen is closed.
     */
    companion object {
        /**
         * Filled from the database the first time the companion is touched, and shared by every
         * instance of the screen and by updateFinish.
         */
        var downloadList: MutableList<DownloadingBean> = getDownloadingList()

        /**
         * Rows with status 1 are left out. Every other row, including those marked 2 after an
         * error, is rebuilt as a task. Its saved size and currentLength strings are copied over so
         * the STATUS_NEW row can show the last known progress.
         */
        fun getDownloadingList(): MutableList<DownloadingBean> {
            val localList = LitePal.where("status!=1").order("createTime desc")
                .find(DownloadLocalBean::class.java)
            val taskList = mutableListOf<DownloadingBean>()
            localList.forEach {
                // createDownloadTask finds the existing row for this url, so rebuilding does not
                // add a duplicate record.
                val task = createDownloadTask(it.title, it.url)
                task.size = it.size
                task.currentLength = it.currentLength
                taskList.add(task)
            }
            return taskList
        }

        /**
         * Every task writes into the shared download directory and exposes files through the app's
         * FileProvider authority. The system indicator and automatic opening are turned off
         * because this screen and the snackbar report progress and completion.
         */
        fun createDownloadTask(title: String, url: String): DownloadingBean {
            val target =
                DownloadingBean(title, url)
                    .setContext(BaseApplication.getContext())
                    .setEnableIndicator(false)
                    .setIsUniquePath(false)
                    .closeAutoOpen()
                    .setForceDownload(true)
                    .target(
                        File(NetConstant.getDownloadDir()),
                        BaseApplication.getContext().resources.getString(R.string.file_authorities)
                    )
            target.setDownloadListenerAdapter(object : DownloadListenerAdapter() {
                override fun onStart(
                    url: String?,
                    userAgent: String?,
                    contentDisposition: String?,
                    mimetype: String?,
                    contentLength: Long,
                    extra: Extra?,
                ) {
                    super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra)
                }

                // Every progress callback does a database lookup and write, and it posts a type-1
                // event so the open screen can redraw the row.
                override fun onProgress(url: String?, downloaded: Long, length: Long, usedTime: Long) {
                    super.onProgress(url, downloaded, length, usedTime)
                    val downloadBean =
                        LitePal.where("url=?", url)
                            .findFirst(DownloadLocalBean::class.java)
                    downloadBean?.let {
                        // Progress is persisted as strings so a rebuilt task in STATUS_NEW can
                        // show its last known progress before it is enqueued again.
                        it.currentLength = downloaded.toString()
                        it.size = length.toString()
                        it.saveThrows()
                    }
                    url?.let {
                        EventBus.getDefault().post(DownloadMsg(1, it))
                    }
                }

                // On failure the newest row for the url gets status 2, which getDownloadingList
                // later reloads as a task to retry. On success only the path component of the Uri
                // is passed on; a Uri without a path is ignored.
                override fun onResult(throwable: Throwable?, path: Uri?, url: String?, extra: Extra?): Boolean {
                    if (throwable != null) {
                        HnToastUtils.showToastShort("下载失败")
                        if (throwable is DownloadException) {
                            LogUtils.dTag("测试", throwable.code.toString() + " " + throwable.message)
                        }
                        throwable.printStackTrace()
                        LitePal.where("url=?", url).order("createTime desc")
                            .findFirst(DownloadLocalBean::class.java)?.let {
                                it.status = 2
                                it.saveThrows()
                            }
                    } else {
                        path?.let {
                            it.path?.let {
                                updateFinish(it, title, url)
                            }
                        }
                    }
                    // The superclass result is returned unchanged, so the library's own result
                    // handling is not affected.
                    return super.onResult(throwable, path, url, extra)
                }

                // Only downloading, paused and error states are forwarded, as type-2 events; an
                // extra of null is ignored.
                override fun onDownloadStatusChanged(extra: Extra?, status: Int) {
                    if (extra != null) {
                        when (status) {
                            DownloadTask.STATUS_DOWNLOADING,
                            DownloadTask.STATUS_PAUSED, DownloadTask.STATUS_ERROR -> {
                                EventBus.getDefault().post(DownloadMsg(2, extra.url))
                            }
                        }
                    }
                }
            })
            // The row is created when the task is built, not when it starts, so a task that was
            // built but never enqueued still shows up after a restart. The null check keeps one
            // row per url.
            val downloadBean =
                LitePal.where("url=?", url).order("createTime desc")
                    .findFirst(DownloadLocalBean::class.java)
            if (downloadBean == null) {
                DownloadLocalBean(title, url, System.currentTimeMillis().toString()).saveThrows()
            }
            return target
        }

        /**
         * runBlocking waits until the IO coroutine has finished, so the calling thread is held
         * until the history row is written and, for videos, the private copy is made.
         */
        fun updateFinish(path: String, fileName: String, url: String?) {
            runBlocking {
                launch(Dispatchers.IO) {
                    HnLogUtils.d("测试", "${Thread.currentThread().name} $path")
                    // The snackbar is shown by default and can be turned off with the
                    // USER_IS_Download_hint preference. It uses whichever activity AppManager
                    // reports as current.
                    if (HnPrefUtils.getBoolean("USER_IS_Download_hint", true)) {
                        val currentActivity =
                            AppManager.getAppManager().currentActivity() as BaseActivity<*>
                        currentActivity.showDownloadSnack(path, fileName)
                    }
                    PhotoUtil.noticeMedia(path)
                    val fileType = MediaFile.getLocalFiletype(path)
                    // The steps run in this order: drop the task from the shared list, delete its
                    // progress row, write history, then notify. When updateTag reacts, the list
                    // and the table already agree. With a null url no history is written.
                    if (url != null) {
                        downloadList.removeIf { it.url == url }
                        LitePal.where("url=?", url).order("createTime desc")
                            .findFirst(DownloadLocalBean::class.java)?.delete()
                        val fileSize = FileUtils.getFileSize(path)
                        val downloadHisBean =
                            DownloadHisBean(path, url, fileSize, System.currentTimeMillis().toString())
                        downloadHisBean.mediaType = fileType
                        // saveOrUpdate keyed on path and url updates the existing row when the
                        // same url is downloaded to the same path again, instead of adding a
                        // second one.
                        downloadHisBean.saveOrUpdate("path = ? and url=?", downloadHisBean.path, url)
                        EventBus.getDefault().post(DownloadMsg(url))
                        // Finished videos are also copied into the private directory straight
                        // away.
                        if (fileType == 1) {
                            copyToPriFile(downloadHisBean)
                        }
                    }
                }
            }
        }

        /**
         * Opens the file with whatever app handles its MIME type, through a FileProvider content
         * Uri. Any exception, such as no matching app or a file outside the provider's paths, ends
         * in a toast instead of a crash.
         */
        fun openFile(context: Context, file: File) {
            try {
                val applyUri = FileProvider.getUriForFile(
                    context,
                    context.resources.getString(R.string.file_authorities), file
                )
                val mimeType = ShareFileUtil.getMIMEType(file)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.setDataAndType(
                    applyUri, mimeType
                )
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                HnToastUtils.showToastShort("文件打开失败")
            }
        }

        /**
         * The copy keeps the source file name in the private directory. It counts as done only
         * when the copy call succeeded and the target exists. The size is measured on the source
         * file.
         */
        fun copyToPriFile(downloadHisBean: DownloadHisBean): Boolean {
            val file = File(NetConstant.getPrivateDir(), FileUtils.getFileName(downloadHisBean.path))
            val copyFile = FileUtils.copyFile(File(downloadHisBean.path), file)
            if (file.exists() && copyFile) {
                val priFileBean = PrivateFileBean(
                    file.path,
                    FileUtils.getFileSize(downloadHisBean.path),
                    System.currentTimeMillis().toString(),
                    downloadHisBean.mediaType
                )
                // A video must have readable duration metadata. If reading it fails, including a
                // null duration, the copy is deleted and the result is false, so the private list
                // never holds a video without a duration.
                if (downloadHisBean.mediaType == 1) {
                    return try {
                        val mediaMetadataRetriever = MediaMetadataRetriever()
                        mediaMetadataRetriever.setDataSource(
                            file.path
                        )
                        priFileBean.duration = mediaMetadataRetriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_DURATION
                        )!!.toLong()
                        mediaMetadataRetriever.release()
                        // Keyed on path, so copying the same file again updates its record instead
                        // of duplicating it.
                        priFileBean.saveOrUpdate("path = ? ", priFileBean.path)
                        true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        FileUtils.deleteFile(file)
                        false
                    }
                } else {
                    priFileBean.saveOrUpdate("path = ? ", priFileBean.path)
                    return true
                }
            } else {
                return false
            }
        }

    }

    /**
     * Rows show the file name from the path, the formatted creation time and the recorded size.
     * The icon is chosen by mediaType: 1, 2 and 0 each have their own, and any other value gets a
     * fallback icon.
     */
    private class DownloadHisAdapter :
        BaseQuickAdapter<DownloadHisBean, BaseViewHolder>(R.layout.item_download_his) {
        override fun convert(holder: BaseViewHolder, item: DownloadHisBean) {
            holder.setText(R.id.title, FileUtils.getFileName(item.path))
            holder.setText(R.id.time, DateUtils.timeStamp2Date(item.createTime, null))
            holder.setText(
                R.id.size, CacheClear.getFormatSize(item.size.toDouble())
            )
            holder.setImageResource(
                R.id.img, when (item.mediaType) {
                    1 -> {
                        R.drawable.icon_download_his2
                    }

                    2 -> {
                        R.drawable.icon_download_his3
                    }

                    0 -> {
                        R.drawable.icon_download_his1
                    }

                    else -> {
                        R.drawable.icon_download_his4
                    }
                }
            )
        }
    }

    private class DownloadingAdapter :
        BaseQuickAdapter<DownloadingBean, BaseViewHolder>(R.layout.item_downloading) {
        override fun convert(holder: BaseViewHolder, item: DownloadingBean) {
            bindView(holder, item)
        }

        /**
         * The payload overload ignores payloads and does a full rebind, so partial updates from
         * updateTag look the same as normal binds.
         */
        override fun convert(holder: BaseViewHolder, item: DownloadingBean, payloads: List<Any>) {
            bindView(holder, item)
        }

        private fun bindView(holder: BaseViewHolder, item: DownloadingBean) {
            holder.setText(R.id.title, item.title)
            val progress = holder.getView<ProgressBar>(R.id.progress)
            // STATUS_DOWNLOADING is shown as downloading, STATUS_PAUSED as paused and STATUS_ERROR as
            // an error. STATUS_NEW is drawn from persisted values and returns early. Every other status
            // falls through to the live counters.
            when (item.status) {
                DownloadTask.STATUS_DOWNLOADING -> {
                    holder.setText(
                        R.id.status, "下载中"
                    )
                    holder.setTextColor(R.id.status, ContextCompat.getColor(context, R.color.text_gray))
                    holder.setImageResource(R.id.play, R.drawable.icon_download_pause)
                }

                DownloadTask.STATUS_ERROR,
                DownloadTask.STATUS_PAUSED -> {
                    holder.setText(
                        R.id.status, if (item.status == DownloadTask.STATUS_ERROR) "下载出错" else "暂停中"
                    )
                    holder.setTextColor(R.id.status, ContextCompat.getColor(context, R.color.color_red))
                    holder.setImageResource(R.id.play, R.drawable.icon_download_play)
                }

                // A rebuilt task has no live counters yet, so it uses the persisted strings. A
                // size of "0" gives 0% instead of dividing by zero. For example, currentLength
                // "512" and size "2048" give 512*100/2048 = 25.
                DownloadTask.STATUS_NEW -> {
                    holder.setText(
                        R.id.size,
                        CacheClear.getFormatSize(item.currentLength.toDouble()) + " / " + CacheClear.getFormatSize(
                            item.size.toDouble()
                        )
                    )
                    progress.progress =
                        (if (item.size == "0") 0L else item.currentLength.toLong() * 100 / item.size.toLong())
                            .toInt()
                    holder.setText(R.id.status, "暂停中")
                    holder.setTextColor(R.id.status, ContextCompat.getColor(context, R.color.color_red))
                    holder.setImageResource(R.id.play, R.drawable.icon_download_play)
                    return
                }
            }
            // Live byte counters from the running task. A total of 0 shows 0%; for example, 300 of
            // 1200 bytes gives 25.
            holder.setText(
                R.id.size,
                CacheClear.getFormatSize(item.loaded) + " / " + CacheClear.getFormatSize(
                    item.totalsLength
                )
            )
            progress.progress = if (item.totalsLength == 0L) 0 else (item.loaded * 100 / item.totalsLength).toInt()
        }
    }
}
