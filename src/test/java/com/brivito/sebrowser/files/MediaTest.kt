package com.brivito.sebrowser.files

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

/** J26-J27: the local video player and photo viewer, opened from the download history. */
class MediaTest : FilesTest() {
    @After
    fun resetSpeed() {
        NetConstant.mSpeed = 0
    }

    private fun his(name: String, type: Int, time: Long) =
        DownloadHisBean(file(NetConstant.downloadDir, name).path, "u", "4", "$time").apply { mediaType = type; save() }

    /** J26: a video opens the player at its place among the videos; PlaySetDialog sets speed and loop. */
    @Test
    fun playVideos() {
        his("a.mp4", 1, 1)
        his("b.txt", 0, 2)
        his("c.mp4", 1, 3)
        row(start(DownloadActivity::class.java), "recView", 2).click()
        val act = startNext(NewVideoPlayActivity::class.java)
        val pager = act.byId("viewPage") as ViewPager2
        assertEquals(2, pager.adapter!!.itemCount)
        waitFor { pager.currentItem == 1 }
        assertEquals("a", (act.byId("title") as TextView).text)
        assertNotNull(act.dialog(VideoHintDialog::class.java))
        assertTrue(HnPrefUtils.getBoolean("videoHint", false))
        act.byId("playSet").click()
        val set = act.dialog(PlaySetDialog::class.java)!!.requireView()
        set.byId("speed2").click()
        assertEquals(1, NetConstant.mSpeed)
        assertEquals("已切换 1.5X 倍速", (act.byId("speedHint") as TextView).text.toString())
        set.byId("switchView").click()
        assertFalse(HnPrefUtils.getBoolean("IS_LOOP_PLAY", true))
    }

    /** J27: deleting in the viewer drops the download row (the file stays); the last one closes it. */
    @Test
    fun deletePhotos() {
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
        assertTrue(look.isFinishing)
    }
}
