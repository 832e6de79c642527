/*
 * Drives the download features against a LocalFiles server, or against history rows saved straight
 * into LitePal. The tests start a download from the page's WebView listener, pause and resume a
 * task, fail one with an HTTP error, download blob: data through the page's script interface, and
 * rename, delete, vault and open history rows. Task rows are reached in recView1 and history rows
 * in recView through row; menus are used through pick and dialogs through confirm. waitFor turns
 * the main looper while background transfers finish.
 */
package com.brivito.sebrowser.files

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.brivito.sebrowser.common.bean.DownloadHisBean
import com.brivito.sebrowser.common.bean.DownloadLocalBean
import com.brivito.sebrowser.common.bean.PrivateFileBean
import com.brivito.sebrowser.global.NetConstant
import com.brivito.sebrowser.ui.activity.DownloadActivity
import com.brivito.sebrowser.ui.activity.LookPhotoActivity
import com.brivito.sebrowser.ui.browser.DownloadBlobFileJSInterface
import com.brivito.sebrowser.ui.dialog.RenameDialog
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.litepal.LitePal
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/** Downloads from a page, the download screen's lists and opening a finished file. */
class DownloadTest : FilesTest() {
    /**
     * 300000 bytes whose values repeat every 251, so a copy with bytes dropped or out of order
     * fails contentEquals; the length also appears as the history row's size string.
     */
    private val body = ByteArray(300_000) { (it % 251).toByte() }
    private val dir get() = NetConstant.downloadDir

    /**
     * The page's WebView is the first child of the current Homefragment's webContent container.
     */
    private fun web() = (tab.requireView().byId("webContent") as ViewGroup).getChildAt(0) as WebView

    /**
     * Newest first by createTime, so index 0 is the row saved with the largest time.
     */
    private fun his() = LitePal.order("createTime desc").find(DownloadHisBean::class.java)

    /**
     * With exists false, only the path is recorded and no file is written, for the missing-file
     * cases; time is saved as a string and sets the list order, with the largest time at row 0.
     */
    private fun his(name: String, type: Int, time: Long, exists: Boolean = true) =
        DownloadHisBean((if (exists) file(dir, name) else File(dir, name)).path, "u/$name", "4", "$time")
            .apply { mediaType = type; save() }

    /** A page's download link is fetched into downloadDir, becomes a history row; the snackbar 打开 opens it. */
    @Test
    fun downloadFromPage() = LocalFiles(mapOf("/doc.txt" to body)).use { srv ->
        val main = startMain()
        // Calls the WebView's download listener as a tapped link would, with no content
        // disposition and length 0.
        shadowOf(web()).downloadListener.onDownloadStart(srv.url("/doc.txt"), "", null, "text/plain", 0)
        idle()
        assertEquals("已添加到下载列表", toast)
        // The task is listed under the URL's last path segment as soon as it is queued; once it
        // completes it leaves both downloadList and the DownloadLocalBean table.
        assertEquals("doc.txt", DownloadActivity.downloadList.single().title)
        waitFor { his().isNotEmpty() }
        val row = his().single()
        assertEquals(File(dir, "doc.txt").path, row.path)
        // size is the body length as text, 300000.
        assertEquals(srv.url("/doc.txt") to "300000", row.url to row.size)
        assertTrue(File(row.path).readBytes().contentEquals(body))
        assertTrue(DownloadActivity.downloadList.isEmpty())
        assertTrue(LitePal.findAll(DownloadLocalBean::class.java).isEmpty())
        // The action button of the snackbar shown on completion, looked up by its id name.
        val open = app.resources.getIdentifier("snackbar_action", "id", app.packageName)
        waitFor { main.findViewById<View>(open) != null }
        main.findViewById<View>(open).click()
        // Opening passes on the MIME type given when the download started.
        assertEquals("text/plain", shadowOf(app).nextStartedActivity.type)
    }

    /** A task left from an earlier run starts, pauses and resumes by the play button. */
    @Test
    fun pauseAndResume() = LocalFiles(mapOf("/big.bin" to body)).use { srv ->
        DownloadLocalBean("big.bin", srv.url("/big.bin"), "1").apply { currentLength = "512"; size = "2048" }.save()
        // downloadList is process-wide, so it is reloaded from the saved DownloadLocalBean before
        // the activity reads it.
        DownloadActivity.downloadList = DownloadActivity.getDownloadingList()
        val act = start(DownloadActivity::class.java)
        fun status() = (row(act, "recView1", 0).byId("status") as TextView).text.toString()
        assertEquals("暂停中", status())
        // 512 of 2048 bytes, shown with two decimals and B or KB units.
        assertEquals("512.00B / 2.00KB", (row(act, "recView1", 0).byId("size") as TextView).text.toString())
        // While hold is set, a full response stalls half way, so the task can be seen running and
        // then paused before the body ends.
        srv.hold = true
        row(act, "recView1", 0).byId("play").click()
        waitFor { status() == "下载中" && LitePal.findAll(DownloadLocalBean::class.java).single().currentLength != "512" }
        row(act, "recView1", 0).byId("play").click()
        waitFor { status() == "暂停中" }
        srv.hold = false
        // The third tap resumes after hold is cleared; the finished file must equal the whole
        // body, however the transfer was split.
        row(act, "recView1", 0).byId("play").click()
        waitFor { his().isNotEmpty() }
        assertTrue(File(his().single().path).readBytes().contentEquals(body))
        // num2 follows the history count and num1 the task count, so the finished task moves from
        // one to the other.
        waitFor { (act.byId("num2") as TextView).text == "1" }
        assertEquals("0", (act.byId("num1") as TextView).text)
    }

    /** An HTTP error fails the task; its row stays as 下载出错 and play does nothing then. */
    @Test
    fun httpError() = LocalFiles(mapOf()).use { srv ->
        DownloadLocalBean("x.bin", srv.url("/x.bin"), "1").save()
        DownloadActivity.downloadList = DownloadActivity.getDownloadingList()
        val act = start(DownloadActivity::class.java)
        row(act, "recView1", 0).byId("play").click()
        waitFor { toast == "下载失败" }
        // The failed state is saved in the database as status 2.
        assertEquals(2, LitePal.findAll(DownloadLocalBean::class.java).single().status)
        assertEquals("下载出错", (row(act, "recView1", 0).byId("status") as TextView).text)
        row(act, "recView1", 0).byId("play").click()
        // A fixed wait, because a retry would show only as a second hit; hits staying at 1 shows
        // that play did not fetch again.
        Thread.sleep(200)
        assertEquals(1, srv.hits.get())
    }

    /** A blob: link is read by the page script and written through the Android interface; a video is copied to the vault; bad data is no download. */
    @Test
    fun blobDownload() {
        startMain()
        val web = web()
        // A video blob is expected to be copied into privateDir; the shadow retriever is told in
        // advance that this copy lasts 5000 ms.
        val copy = File(NetConstant.privateDir, "clip.mp4").path
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000")
        shadowOf(web).downloadListener.onDownloadStart("blob:http://127.0.0.1/k", "", "attachment; filename=\"clip.mp4\"", "video/mp4", 0)
        // The blob is read by loading a script that fetches it with XHR; only the presence of the
        // blob URL in that script is checked.
        assertTrue(shadowOf(web).lastLoadedUrl.contains("xhr.open('GET', 'blob:http://127.0.0.1/k'"))
        val js = shadowOf(web).getJavascriptInterface("Android") as DownloadBlobFileJSInterface
        // The page's reply is a data URL; its payload is written under the file name taken from
        // the content disposition.
        js.getBase64FromBlobData("data:video/mp4;base64,aGVsbG8=", "blob:http://127.0.0.1/k")
        assertEquals("hello", File(dir, "clip.mp4").readText())
        assertEquals("blob:http://127.0.0.1/k" to 1, his().single().let { it.url to it.mediaType })
        shadowOf(web).downloadListener.onDownloadStart("blob:http://127.0.0.1/n", "", "attachment; filename=\"note.txt\"", "text/plain", 0)
        // A payload that starts with = gives the failure toast and no new history row.
        js.getBase64FromBlobData("data:text/plain;base64,=abc", "blob:http://127.0.0.1/n")
        assertEquals("下载失败", toast)
        assertEquals(1, his().size)
        // Only the video blob reached the vault, with the 5000 ms duration set above.
        val pri = LitePal.findAll(PrivateFileBean::class.java).single()
        assertEquals(copy to 5000L, pri.path to pri.duration)
        // A name containing .. is registered for the k blob; its data gets the failure toast and
        // nothing is written outside downloadDir.
        DownloadBlobFileJSInterface.getBase64StringFromBlobUrl("blob:http://127.0.0.1/k", "../out.txt")
        js.getBase64FromBlobData("data:text/plain;base64,aGVsbG8=", "blob:http://127.0.0.1/k")
        assertEquals("下载失败", toast)
        assertFalse(File(dir, "../out.txt").exists())
        assertEquals(1, his().size)
    }

    /** Rename keeps the extension and follows the dialog's rules; delete drops only the row. */
    @Test
    fun renameAndDelete() {
        // gone.txt has the older time, so doc.txt is row 0 and gone.txt row 1.
        his("gone.txt", 0, 1, exists = false)
        his("doc.txt", 0, 2)
        val act = start(DownloadActivity::class.java)
        assertEquals("2", (act.byId("num2") as TextView).text)
        // Opens the row's more menu and picks rename; null text stops after the pick, for the case
        // where no dialog opens.
        fun rename(pos: Int, text: String?) {
            row(act, "recView", pos).byId("more").click()
            pick("重命名")
            if (text == null) return
            val dlg = act.dialog(RenameDialog::class.java)!!.requireView()
            (dlg.byId("edName") as EditText).setText(text)
            dlg.byId("commit").click()
        }
        rename(0, "doc")
        // Neither the unchanged name nor a blank one moves the file, so doc.txt is still there.
        rename(0, "  ")
        assertTrue(File(dir, "doc.txt").exists())
        // The forbidden characters / : * are dropped and the name keeps its first seven
        // characters, so a/b:c*defghijkl becomes abcdefg, and .txt is added back.
        rename(0, "a/b:c*defghijkl")
        assertEquals(File(dir, "abcdefg.txt").path, his()[0].path)
        assertEquals("重命名成功", toast)
        assertTrue(File(dir, "abcdefg.txt").exists())
        rename(1, null)
        assertEquals("文件不存在", toast)
        row(act, "recView", 0).byId("more").click()
        pick("删除")
        confirm(act)
        assertEquals("删除成功", toast)
        // Only gone.txt is left, compared by file name.
        assertEquals(listOf("gone.txt"), his().map { File(it.path).name })
        assertTrue(File(dir, "abcdefg.txt").exists())
    }

    /** A task's long-press delete; 添加至私人文件 copies an image; the title-bar trash clears everything. */
    @Test
    fun deleteAllAndAddToPrivate() {
        his("p.png", 2, 1)
        // Port 9 on loopback; these tasks are only listed and deleted here, not started.
        DownloadLocalBean("t1", "http://127.0.0.1:9/t1", "1").save()
        DownloadLocalBean("t2", "http://127.0.0.1:9/t2", "2").save()
        DownloadActivity.downloadList = DownloadActivity.getDownloadingList()
        val act = start(DownloadActivity::class.java)
        // Row 0 of the task list is t2, so t1 is the task left after the delete.
        row(act, "recView1", 0).performLongClick()
        pick("删除")
        confirm(act)
        assertEquals("删除成功", toast)
        assertEquals(listOf("t1"), LitePal.findAll(DownloadLocalBean::class.java).map { it.title })
        assertEquals(listOf("t1"), DownloadActivity.downloadList.map { it.title })
        row(act, "recView", 0).byId("more").click()
        pick("添加至私人文件")
        // The copy is confirmed through its toast, not checked at once.
        waitFor { toast == "添加成功" }
        assertEquals(File(NetConstant.privateDir, "p.png").path, LitePal.findAll(PrivateFileBean::class.java).single().path)
        // The title bar's right image clears everything after confirm: both tables, both counters
        // and downloadList.
        act.byId("main_title_bar_right_image").click()
        confirm(act)
        assertEquals("删除成功", toast)
        assertTrue(his().isEmpty() && LitePal.findAll(DownloadLocalBean::class.java).isEmpty())
        assertEquals("0" to "0", (act.byId("num1") as TextView).text to (act.byId("num2") as TextView).text)
        assertTrue(DownloadActivity.downloadList.isEmpty())
    }

    /** A missing file toasts; other types go out as VIEW with a FileProvider uri; images open inside. */
    @Test
    fun openFile() {
        // Times 1 to 4 put r.pdf at row 0, b.png at row 1, a.png at row 2 and gone.pdf at row 3.
        his("gone.pdf", 0, 1, exists = false)
        his("a.png", 2, 2)
        his("b.png", 2, 3)
        his("r.pdf", 0, 4)
        val act = start(DownloadActivity::class.java)
        row(act, "recView", 3).click()
        assertEquals("文件不存在", toast)
        row(act, "recView", 0).click()
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "application/pdf", view.action to view.type)
        assertEquals("content", view.data!!.scheme)
        // flags must be exactly the read grant, with no other flag set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.flags)
        // a.png is the older image, so the viewer opens on it as image 2 of 2, in list order.
        row(act, "recView", 2).click()
        val look = startNext(LookPhotoActivity::class.java)
        assertEquals("2/2", look.byId("main_title_bar_center_text").let { (it as TextView).text })
    }
}
