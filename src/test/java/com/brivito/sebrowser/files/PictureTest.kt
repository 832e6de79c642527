/*
 * Tests the picture viewer end to end under Robolectric. A local server serves two generated PNGs.
 * A page's image list goes through the JavaScript bridge into WebPhotoActivity. Saves are checked
 * against LitePal rows and against files under the private directory. pictureMode covers the menu
 * entry, the empty-page toast, a save that succeeds, a save that fails and the size switch;
 * batchSave uses the select-all toggle in EditWebPhotoActivity. Each test runs inside
 * LocalFiles(...).use, so the server is closed however the test ends.
 */
package com.brivito.sebrowser.files

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.brivito.sebrowser.common.bean.PrivateFileBean
import com.brivito.sebrowser.common.bean.WebPhotoBean
import com.brivito.sebrowser.common.util.GsonUtil
import com.brivito.sebrowser.global.NetConstant
import com.brivito.sebrowser.ui.activity.EditWebPhotoActivity
import com.brivito.sebrowser.ui.activity.WebPhotoActivity
import com.brivito.sebrowser.ui.browser.DownloadBlobFileJSInterface
import com.brivito.sebrowser.ui.dialog.HomeMenuDialog
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.litepal.LitePal
import org.robolectric.Shadows.shadowOf

/** Picture mode on a page's images, saving one or a selection. */
class PictureTest : FilesTest() {
    /**
     * Encodes a blank RGB image of w by h pixels as PNG bytes, so the served files are real images
     * of known sizes and no fixture files are needed on disk.
     */
    private fun png(w: Int, h: Int) =
        ByteArrayOutputStream().also { ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    /**
     * The only paths the server answers with images: /a.png is 700 by 40 and /b.png is 30 by 30.
     * The /none.png used below is not in the map, so loading it fails.
     */
    private val images = mapOf("/a.png" to png(700, 40), "/b.png" to png(30, 30))

    /**
     * Reads the title bar's center text, which the assertions treat as position over count, e.g.
     * "2/3".
     */
    private fun title(act: WebPhotoActivity) = (act.byId("main_title_bar_center_text") as TextView).text.toString()

    /** 看图模式 hands the page's images to WebPhotoActivity; save to the vault, a failed save, the size filter. */
    @Test
    fun pictureMode() = LocalFiles(images).use { srv ->
        val main = startMain()
        // Opens the served page in the current tab; idle lets the load run before the menu is
        // used.
        tab.toSearch(srv.url("/page"))
        idle()
        tab.requireView().byId("menu").click()
        // Finds the 看图模式 entry by its visible name rather than by position, so reordering the menu
        // does not break the test.
        val rv = main.dialog(HomeMenuDialog::class.java)!!.requireView().byId("recView") as RecyclerView
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { (it.byId("name") as TextView).text == "看图模式" }.click()
        // The tab's WebView is the first child of webContent; its shadow records the last script
        // evaluated and the callback given for it.
        val web = shadowOf((tab.requireView().byId("webContent") as ViewGroup).getChildAt(0) as WebView)
        assertTrue(web.lastEvaluatedJavascript.contains("Android.openImage"))
        // Answering the script with "0" stands for a page with no images, which must give the
        // 当前页面没有图片 toast.
        web.lastEvaluatedJavascriptCallback.onReceiveValue("0")
        assertEquals("当前页面没有图片", toast)
        // none is a URL the server has no image for.
        val (a, b, none) = listOf("/a.png", "/b.png", "/none.png").map { srv.url(it) }
        (web.getJavascriptInterface("Android") as DownloadBlobFileJSInterface).openImage(b, arrayOf(a, b, a, none))
        // The bridge was called with current b and list [a, b, a, none], and the title reads
        // "2/3": the repeated a is dropped, leaving three images with b second.
        val act = startNext(WebPhotoActivity::class.java)
        assertEquals("2/3", title(act))
        // menu3 saves to the vault off the main thread, so waitFor polls for the toast; single()
        // below also asserts that exactly one row was written.
        act.byId("menu3").click()
        waitFor { toast == "已保存至私人文件" }
        val row = LitePal.findAll(PrivateFileBean::class.java).single()
        assertEquals(2, row.mediaType)
        assertTrue(row.path.startsWith(NetConstant.privateDir) && File(row.path).length() > 0)
        (act.byId("viewPager") as ViewPager2).currentItem = 2
        idle()
        // Index 2 is now the none image, so saving it must give 保存图片失败.
        act.byId("menu2").click()
        waitFor { toast == "保存图片失败" }
        val sw = act.byId("switch1") as CompoundButton
        // Each poll toggles the switch off and on, so the size filter re-runs as images finish
        // loading; with it on, one of the three images remains, giving "1/1".
        waitFor { sw.isChecked = false; sw.isChecked = true; title(act) == "1/1" }
        // A second viewer holds only the 30 by 30 image. With the filter on its list is empty, the
        // three clicks must not fail on an empty pager, and the title reads "1/0".
        val small = start(WebPhotoActivity::class.java, Intent().putExtra("imgList", GsonUtil.returnJson(listOf(WebPhotoBean(b)))))
        (small.byId("switch1") as CompoundButton).isChecked = true
        listOf("menu2", "menu3", "main_title_bar_right_image").forEach { small.byId(it).click() }
        assertEquals("1/0", title(small))
    }

    /** Select all in EditWebPhotoActivity, then save them to the vault; one that fails to load is skipped and told. */
    @Test
    fun batchSave() = LocalFiles(images).use { srv ->
        val list = listOf("/a.png", "/none.png", "/b.png").map { WebPhotoBean(srv.url(it)) }
        // menu1 in the viewer opens the batch editor on the same three URLs.
        start(WebPhotoActivity::class.java, Intent().putExtra("imgList", GsonUtil.returnJson(list))).byId("menu1").click()
        val act = startNext(EditWebPhotoActivity::class.java)
        val all = act.byId("all") as TextView
        all.click()
        assertEquals("取消全选", all.text)
        // A second of looper time between taps lets each tap on all count as a new press; the
        // label flips between 取消全选 and 全选.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        all.click()
        assertEquals("全选", all.text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        all.click()
        // menu2 saves everything selected. The none entry fails with 获取图片失败 and is skipped, so two
        // rows remain, one per image that loaded.
        act.byId("menu2").click()
        waitFor { toast == "获取图片失败" }
        val rows = LitePal.findAll(PrivateFileBean::class.java)
        assertEquals(2, rows.size)
        assertTrue(rows.all { File(it.path).length() > 0 && it.path.startsWith(NetConstant.privateDir) })
    }
}
