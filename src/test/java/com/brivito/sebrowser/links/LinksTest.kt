/*
 * Tests what the browser does with scanned codes, with links that leave the page, and with the
 * home grid's add sheet. A page is "loaded" by calling onTabLoadUrl and then firing onPageFinished
 * on the WebView's client by hand. A tap on a link is simulated by calling
 * shouldOverrideUrlLoading with a hand-built request, whose Boolean result is asserted. Other apps
 * are faked with intent filters registered in the shadow PackageManager, and started activities
 * are read back from the shadow application. The add-sheet tests point RxhttpUtil at a local
 * ApiServer, which is running in one test and already stopped in the other.
 */
package com.brivito.sebrowser.links

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.ImageFormat
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.brivito.sebrowser.AppTest
import com.brivito.sebrowser.common.bean.CollectionBean
import com.brivito.sebrowser.common.bean.HomeTagBean
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.net.RxhttpUtil
import com.brivito.sebrowser.ui.activity.ScanCodeActivity
import com.brivito.sebrowser.ui.activity.SplashActivity
import com.brivito.sebrowser.ui.dialog.AddtoHomeTagDialog
import com.brivito.sebrowser.ui.dialog.BrowseSetDialog
import com.brivito.sebrowser.ui.dialog.HomeMenuDialog
import com.brivito.sebrowser.ui.dialog.SettingDialog
import com.brivito.sebrowser.ui.fragment.Addto1Fragment
import com.brivito.sebrowser.ui.fragment.Addto2Fragment
import com.brivito.sebrowser.ui.fragment.Addto3Fragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.FrameMetadata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.litepal.LitePal
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Scan results, links handed to other apps and home shortcuts. */
class LinksTest : AppTest() {
    /**
     * Read afresh on each use from the first child of webContent; loaded is the last URL the
     * shadow saw passed to loadUrl, or null if there was none.
     */
    private val web get() = (tab.requireView().byId("webContent") as ViewGroup).getChildAt(0) as WebView
    private val loaded get() = shadowOf(web).lastLoadedUrl

    /**
     * Advances the Robolectric main looper's clock by ms and runs everything posted within that
     * span.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Loads url in the current tab and then reports the page as finished, since no real network
     * load happens; the 10 ms idle runs what the finish callback posts.
     */
    private fun page(url: String) {
        tabs.onTabLoadUrl(url)
        idle()
        shadowOf(web).webViewClient.onPageFinished(web, url)
        idleFor(10)
    }

    /**
     * Lists only the RecyclerView's attached children, so rows laid out off screen are not
     * included. The idle first lets pending adapter updates and layout land.
     */
    private fun View.rows(list: String): List<View> {
        idle()
        val rv = byId(list) as RecyclerView
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun View.text(id: String) = (byId(id) as TextView).text.toString()

    /**
     * The first row whose id text equals title. It throws NoSuchElementException when none
     * matches, so a bare call works as an assertion that the row exists.
     */
    private fun View.row(list: String, title: String, id: String = "title") = rows(list).first { it.text(id) == title }

    /** Runs the main looper until [done], for at most 10 s. */
    private fun waitFor(done: () -> Boolean) {
        // Sleeps on the real clock as well as idling the looper, so work on background threads
        // such as network calls has time to post back; the check fails the test after 10 s of wall
        // time.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idleFor(20)
        }
    }

    /** The page asking the WebView to open [url], as a tap on a link would. */
    private fun go(url: String) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
        // The request claims a main-frame GET with a user gesture and no redirect, so the client
        // sees a tap on a link. The result is false when the WebView should load the URL itself
        // and true when the browser took it over (started an app, asked, or swallowed it).
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    /**
     * Pops the next started activity as "action data", e.g. "android.intent.action.VIEW
     * tel:10086", or null when nothing was started. Each read consumes that activity, so a null
     * after an action shows that nothing more was started.
     */
    private val started: String? get() = shadowOf(app).nextStartedActivity?.let { it.action + " " + it.dataString }

    /** An installed activity that takes VIEW links of [scheme]. */
    private fun handler(cn: ComponentName, scheme: String) = shadowOf(app.packageManager).run {
        // Registers cn with a VIEW filter in the DEFAULT and BROWSABLE categories for the given
        // scheme, so intent resolution finds it for links of that scheme.
        addActivityIfNotPresent(cn)
        addIntentFilterForActivity(cn, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme(scheme)
        })
    }

    /**
     * URLs of all home tags in LitePal's default order; the tests compare this list before and
     * after an add.
     */
    private fun tagUrls() = LitePal.findAll(HomeTagBean::class.java).map { it.url }

    /** The tab's scan button opens the scanner; a blank result resumes analysis after 500 ms, so does leaving the album with no photo; a code closes it and opens in the tab. */
    @Test
    fun scanResult() {
        startMain()
        tab.requireView().byId("scan").click()
        val scan = startNext(ScanCodeActivity::class.java)
        // Reads the camera scanner's private isAnalyze flag by reflection, to see whether frames
        // are being analysed.
        val analyzing = { scan.cameraScan.javaClass.getDeclaredField("isAnalyze").apply { isAccessible = true }.getBoolean(scan.cameraScan) }
        // Feeds a decoded QR result as if it came from the camera; the frame bytes are empty
        // because only the text is read.
        val scanned = { text: String -> scan.onScanResultCallback(AnalyzeResult(ByteArray(0), ImageFormat.NV21, FrameMetadata(1, 1, 0), Result(text, null, null, BarcodeFormat.QR_CODE))) }
        // A blank result keeps the scanner open. Analysis is still off at 400 ms and back on by
        // 600 ms, which brackets the 500 ms delay, and nothing is loaded.
        scanned(" ")
        idleFor(400)
        assertFalse(scan.isFinishing || analyzing())
        idleFor(200)
        assertTrue(analyzing())
        assertNull(loaded)
        // right_text starts the album picker and pauses analysis; returning RESULT_CANCELED with
        // no data must resume it.
        scan.byId("right_text").click()
        assertFalse(analyzing())
        shadowOf(scan).receiveResult(shadowOf(app).nextStartedActivity, Activity.RESULT_CANCELED, null)
        assertTrue(analyzing())
        // A real code finishes the scanner and loads its text in the tab.
        scanned("https://example.com/qr")
        assertTrue(scan.isFinishing)
        assertEquals("https://example.com/qr", loaded)
    }

    /** http stays in the page; tel goes to VIEW; intent:// is limited to browsable handlers; an unhandled scheme is swallowed. */
    @Test
    fun linksToOtherApps() {
        startMain()
        page("https://example.com/")
        // An https link returns false, leaving it to the WebView.
        assertFalse(go("https://example.com/b"))
        assertTrue(go("tel:10086"))
        assertEquals("android.intent.action.VIEW tel:10086", started)
        handler(ComponentName("com.other.app", "com.other.app.Main"), "other")
        // The intent URI names a package and a component of another app. The started intent keeps
        // only the data, has no component and carries BROWSABLE, so only browsable handlers of
        // scheme other can receive it.
        assertTrue(go("intent://open#Intent;scheme=other;package=com.other.app;component=com.evil/.Steal;end"))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("other://open", intent.dataString)
        assertNull(intent.component)
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE))
        // A scheme with no handler still returns true but starts nothing.
        assertTrue(go("nothing://x"))
        assertNull(started)
    }

    /** IS_WEB_JUMP asks by default (own links open at once), BrowseSetDialog's switch turns it off and on, 1001 opens directly. */
    @Test
    fun webJumpRule() {
        val main = startMain()
        page("https://example.com/")
        handler(ComponentName("com.other.app", "com.other.app.Main"), "other")
        handler(ComponentName(app, SplashActivity::class.java), "sebrowser")
        // By default an outside scheme shows a dialog first. Pressing negative starts nothing, and
        // the next link asks again. Pressing positive on that second dialog starts exactly that
        // link.
        assertTrue(go("other://a"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).click()
        assertTrue(go("other://b"))
        assertNull(started)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).click()
        assertEquals("android.intent.action.VIEW other://b", started)
        var asked = ShadowDialog.getLatestDialog()
        assertTrue(go("sebrowser://x"))
        assertEquals("android.intent.action.VIEW sebrowser://x", started)
        assertSame(asked, ShadowDialog.getLatestDialog())

        tab.requireView().byId("menu").click()
        main.dialog(HomeMenuDialog::class.java)!!.requireView().byId("set").click()
        main.dialog(SettingDialog::class.java)!!.requireView().byId("setUa").click()
        val switch = main.dialog(BrowseSetDialog::class.java)!!.requireView().byId("switch1")
        switch.click()
        asked = ShadowDialog.getLatestDialog()
        assertTrue(go("other://c"))
        assertNull(started)
        assertSame(asked, ShadowDialog.getLatestDialog())
        switch.click()
        assertTrue(go("other://d"))
        assertTrue(ShadowDialog.getLatestDialog().let { it !== asked && it.isShowing })
        assertNull(started)

        // With IS_WEB_JUMP set to 1001, the link opens without any dialog.
        HnPrefUtils.setInt("IS_WEB_JUMP", 1001)
        assertTrue(go("other://e"))
        assertEquals("android.intent.action.VIEW other://e", started)
    }

    /** The home grid's add cell opens the sheet; sites from the API server are grouped by classify; a tap adds one tag once and refreshes the grid. */
    @Test
    fun recommendedSites() {
        // Port 0 lets the system pick a free port; server.url() is the address RxhttpUtil is
        // pointed at, and finally stops the server even when an assertion fails.
        val server = ApiServer.start(0)
        try {
            RxhttpUtil.init(server.url())
            val main = startMain()
            tab.requireView().row("recView", "添加", "name").click()
            val page = main.fragments(Addto1Fragment::class.java).single().requireView()
            // The sites arrive asynchronously, so the test waits for the last group to fill. The
            // expected titles are those of recView1 to recView4, joined in list order.
            waitFor { page.rows("recView4").isNotEmpty() }
            assertEquals(
                listOf("Wikipedia", "OpenStreetMap", "Example", "Project Gutenberg", "Internet Archive", "Example Org", "Python", "Example Net"),
                (1..4).flatMap { n -> page.rows("recView$n").map { it.text("title") } })
            val before = tagUrls()
            // Two taps on the same site must add only one tag, and the sheet stays open
            // afterwards.
            repeat(2) { page.row("recView3", "Internet Archive").click() }
            assertEquals(before + "https://archive.org/", tagUrls())
            assertEquals("已添加到主页", toast)
            assertTrue(main.dialog(AddtoHomeTagDialog::class.java)!!.dialog!!.isShowing)
            // row throws if there is no such row, so this asserts the grid now shows the new tag.
            tab.requireView().row("recView", "Internet Archive", "name")
        } finally {
            server.stop()
        }
    }

    /** A stopped server shows the error toast; the bookmark and history tabs add tags; manual entry checks name, link and duplicates. */
    @Test
    fun otherSources() {
        // Starting and then stopping the server yields a URL that nothing answers, so the site
        // request fails and the error toast names its host and port.
        val server = ApiServer.start(0)
        server.stop()
        RxhttpUtil.init(server.url())
        // One bookmark and one visited page give the bookmark tab and the history tab a row each.
        CollectionBean("Fav", "https://fav.example/", "1").save()
        val main = startMain()
        page("https://example.com/h")
        // toHome returns the tab to the grid so that its add cell can be reached.
        tab.requireView().byId("toHome").click()
        tab.requireView().row("recView", "添加", "name").click()
        waitFor { toast != null }
        assertTrue(toast!!, toast!!.contains(server.url().removePrefix("http://").removeSuffix("/")))
        val d = main.dialog(AddtoHomeTagDialog::class.java)!!.requireView()
        d.byId("btn2").click()
        idleFor(500)
        main.fragments(Addto2Fragment::class.java).single().requireView()
            .row("recView", "Fav").byId("add").click()
        d.byId("btn3").click()
        idleFor(500)
        main.fragments(Addto3Fragment::class.java).single().requireView()
            .rows("recView")[1].byId("add").click()
        assertEquals("已添加到主页", toast)
        val before = tagUrls()
        assertTrue(before.containsAll(listOf("https://fav.example/", "https://example.com/h")))

        d.byId("inputUrl").click()
        // Fills the manual form, commits, and returns the toast the commit left. Tags are compared
        // before and after, showing that refusals write nothing.
        val commit = { title: String, link: String ->
            (d.byId("urlTitle") as EditText).setText(title)
            (d.byId("urlLink") as EditText).setText(link)
            d.byId("commit").click()
            toast
        }
        assertEquals("网址名称不能为空", commit(" ", "https://mine.example/"))
        assertEquals("网址链接不合规", commit("Mine", "mine.example"))
        // A link already among the tags, here the bookmark added above, is refused as a duplicate.
        assertEquals("该链接已存在", commit("Mine", "https://fav.example/"))
        assertEquals(before, tagUrls())
        assertEquals("已添加到主页", commit("Mine", "https://mine.example/"))
        assertEquals(before + "https://mine.example/", tagUrls())
        // A successful manual add dismisses the dialog together with its pages.
        assertNull(main.dialog(AddtoHomeTagDialog::class.java))
        assertTrue(main.fragments(Addto1Fragment::class.java).isEmpty())
        tab.requireView().row("recView", "Mine", "name")
    }
}
