/*
 * Saves history rows with real files in downloadDir and opens them from DownloadActivity, then
 * checks NewVideoPlayActivity and LookPhotoActivity. The tests cover the video pager's scope and
 * start page, PlaySetDialog's speed and loop settings, pinch zoom limits and orientation reset,
 * and deletion from the photo viewer. resetSpeed puts the process-wide NetConstant.mSpeed back
 * after each test, so one test's speed does not carry into the next.
 */
package com.brivito.sebrowser.files

import android.content.res.Configuration
import android.view.InputDevice
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.brivito.sebrowser.common.bean.DownloadHisBean
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.global.NetConstant
import com.brivito.sebrowser.ui.activity.DownloadActivity
import com.brivito.sebrowser.ui.activity.LookPhotoActivity
import com.brivito.sebrowser.ui.video.NewVideoPlayActivity
import com.brivito.sebrowser.ui.video.PlaySetDialog
import com.brivito.sebrowser.ui.video.VideoHintDialog
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.litepal.LitePal

/** The local video player and photo viewer, opened from the download history. */
class MediaTest : FilesTest() {
    @After
    fun resetSpeed() {
        NetConstant.mSpeed = 0
    }

    /**
     * Here the file is written each time, holding its own name as text; time orders the rows
     * newest first.
     */
    private fun his(name: String, type: Int, time: Long) =
        DownloadHisBean(file(NetConstant.downloadDir, name).path, "u", "4", "$time").apply { mediaType = type; save() }

    /** A video opens the player at its place among the videos, with its title (the first one's too); PlaySetDialog sets speed and loop. */
    @Test
    fun playVideos() {
        // By time the rows are c.mp4 at 0, b.txt at 1 and a.mp4 at 2; the text file is left out of
        // the player's pages.
        his("a.mp4", 1, 1)
        his("b.txt", 0, 2)
        his("c.mp4", 1, 3)
        val downloads = start(DownloadActivity::class.java)
        row(downloads, "recView", 0).click()
        val first = startNext(NewVideoPlayActivity::class.java)
        assertEquals("c", (first.byId("title") as TextView).text)
        // On the first open the player shows VideoHintDialog and stores videoHint as true.
        assertNotNull(first.dialog(VideoHintDialog::class.java))
        assertTrue(HnPrefUtils.getBoolean("videoHint", false))
        row(downloads, "recView", 2).click()
        val act = startNext(NewVideoPlayActivity::class.java)
        val pager = act.byId("viewPage") as ViewPager2
        // Only the two videos become pages, and a.mp4, the older one, is page 1 because the pages
        // follow list order.
        assertEquals(2, pager.adapter!!.itemCount)
        waitFor { pager.currentItem == 1 }
        assertEquals("a", (act.byId("title") as TextView).text)
        act.byId("playSet").click()
        val set = act.dialog(PlaySetDialog::class.java)!!.requireView()
        // speed2 sets mSpeed to 1, which the hint shows as 1.5X.
        set.byId("speed2").click()
        assertEquals(1, NetConstant.mSpeed)
        assertEquals("已切换 1.5X 倍速", (act.byId("speedHint") as TextView).text.toString())
        // The loop default read here is true, so false shows that the switch wrote the setting.
        set.byId("switchView").click()
        assertFalse(HnPrefUtils.getBoolean("IS_LOOP_PLAY", true))
    }

    /** A pinch zooms the video up to 3 times its width, no further; turning the phone makes it fill the page again. */
    @Test
    fun pinchZoom() {
        his("a.mp4", 1, 1)
        row(start(DownloadActivity::class.java), "recView", 0).click()
        val act = startNext(NewVideoPlayActivity::class.java)
        val parent = act.byId("parentView")
        val player = parent.byId("videoPlayer")
        // The laid-out width before any pinch is the base for the threefold limit.
        val width = player.width
        fun touch(action: Int, vararg xs: Float) {
            val props = Array(xs.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(xs.size) { MotionEvent.PointerCoords().apply { x = xs[it]; y = 50f } }
            parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xs.size, props, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0))
        }
        touch(MotionEvent.ACTION_DOWN, 100f)
        // The second finger's pointer index is packed into the action bits through
        // ACTION_POINTER_INDEX_SHIFT.
        touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f, 300f)
        touch(MotionEvent.ACTION_MOVE, 100f, 300f)
        // The fingers go from 200 px apart (300 - 100) to 2000 px apart (2100 - 100), a tenfold
        // spread, yet the width stops at three times its start.
        touch(MotionEvent.ACTION_MOVE, 100f, 2100f)
        assertEquals(width * 3, player.layoutParams.width)
        // Calls onConfigurationChanged directly with a landscape copy of the current
        // configuration.
        act.onConfigurationChanged(Configuration(act.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.layoutParams.width)
    }

    /** Deleting in the viewer drops the download row (the file stays); the last one closes it. */
    @Test
    fun deletePhotos() {
        // b.png has the later time, so it is row 0 and the viewer's first page, and it is deleted
        // first.
        his("a.png", 2, 1)
        his("b.png", 2, 2)
        row(start(DownloadActivity::class.java), "recView", 0).click()
        val look = startNext(LookPhotoActivity::class.java)
        look.byId("main_title_bar_right_image").click()
        confirm(look)
        assertEquals(listOf("a.png"), LitePal.findAll(DownloadHisBean::class.java).map { File(it.path).name })
        assertTrue(File(NetConstant.downloadDir, "b.png").exists())
        assertEquals("1/1", (look.byId("main_title_bar_center_text") as TextView).text)
        look.byId("main_title_bar_right_image").click()
        confirm(look)
        assertTrue(LitePal.findAll(DownloadHisBean::class.java).isEmpty())
        // With no photos left, the viewer finishes itself.
        assertTrue(look.isFinishing)
    }
}
