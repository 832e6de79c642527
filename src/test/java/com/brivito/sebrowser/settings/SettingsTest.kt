/*
 * Drives the browser's tab menu (HomeMenuDialog) and 设置 sheets through Robolectric, then checks
 * saved preferences, WebView settings, toasts and started intents. The helpers open the menu
 * through the tab's "menu" view and find a row by its title, or open 设置 and one of its sub-sheets.
 * Every click idles the main looper, so a dialog is shown before the next lookup. page() loads a
 * URL through the tab controller and then calls the client's onPageFinished itself, so code that
 * reacts to a finished page runs. The night-mode rule resets process-wide state after each test,
 * while AppTest clears the rest before it.
 */
package com.brivito.sebrowser.settings

import android.content.ComponentName
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.brivito.sebrowser.AppTest
import com.brivito.sebrowser.common.bean.HistoryBean
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.global.NetConstant
import com.brivito.sebrowser.ui.MainActivity
import com.brivito.sebrowser.ui.activity.SplashActivity
import com.brivito.sebrowser.ui.browser.TabConst
import com.brivito.sebrowser.ui.dialog.AboutDialog
import com.brivito.sebrowser.ui.dialog.BrowseSetDialog
import com.brivito.sebrowser.ui.dialog.DownloadSetDialog
import com.brivito.sebrowser.ui.dialog.HomeMenuDialog
import com.brivito.sebrowser.ui.dialog.SetUaDialog
import com.brivito.sebrowser.ui.dialog.SettingDialog
import com.brivito.sebrowser.ui.dialog.ThemeDialog
import com.brivito.sebrowser.ui.dialog.TracelessDialog
import com.brivito.sebrowser.ui.dialog.WebSizeDialog
import com.brivito.sebrowser.widget.MyWebView
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.litepal.LitePal
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import skin.support.SkinCompatManager
import skin.support.content.res.SkinCompatResources
import java.io.File
import java.net.InetSocketAddress

/** The tab's menu (HomeMenuDialog) and its 设置 (SettingDialog). */
class SettingsTest : AppTest() {
    /** The process-wide night mode goes back to the default once the activities are gone. */
    @get:Rule
    val dayMode = object : ExternalResource() {
        // A rule's after() runs outside the class's @After methods, so this reset comes after
        // destroyActivities; without it, MODE_NIGHT_YES set in nightTheme would carry into later
        // tests.
        override fun after() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
    }

    /**
     * Taken from the current tab, so tests that drop startMain's result can still reach the
     * activity.
     */
    private val main get() = tab.requireActivity() as MainActivity
    /**
     * The first child of the tab's webContent container; the cast fails if that container is still
     * empty.
     */
    private val web get() = (tab.requireView().byId("webContent") as ViewGroup).getChildAt(0) as MyWebView

    /**
     * Each call opens the menu afresh and searches only the rows attached to recView; first throws
     * if no row's name matches the title exactly.
     */
    private fun MainActivity.menuItem(title: String): View {
        tab.requireView().byId("menu").click()
        val rec = dialog(HomeMenuDialog::class.java)!!.requireView().byId("recView") as RecyclerView
        return (0 until rec.childCount).map { rec.getChildAt(it) }.first { (it.byId("name") as TextView).text == title }
    }

    /**
     * Opens the menu, taps its "set" entry and returns SettingDialog's root view; the !! fails if
     * either dialog did not show.
     */
    private fun MainActivity.settings(): View {
        tab.requireView().byId("menu").click()
        dialog(HomeMenuDialog::class.java)!!.requireView().byId("set").click()
        return dialog(SettingDialog::class.java)!!.requireView()
    }

    /** Taps the 设置 row [id] and returns the sheet of type [cls] it shows. */
    private fun <T : DialogFragment> MainActivity.setting(id: String, cls: Class<T>): View {
        // Goes through settings(), so each call opens the menu and 设置 again rather than reusing an
        // open sheet.
        settings().byId(id).click()
        return dialog(cls)!!.requireView()
    }

    private fun page(url: String) {
        tabs.onTabLoadUrl(url)
        idle()
        // Runs the tab's own WebViewClient callback, the step that writes history or enables
        // page-only actions.
        shadowOf(web as WebView).webViewClient.onPageFinished(web, url)
        idle()
    }

    private fun TextView.color() = currentTextColor

    /** First use explains (cancel keeps it off); on, pages leave no history; the next tap turns it off. */
    @Test
    fun traceless() {
        val main = startMain()
        main.menuItem("无痕模式").click()
        // Cancelling the first-use explanation must leave traceless mode off.
        main.dialog(TracelessDialog::class.java)!!.requireView().byId("cancel").click()
        assertFalse(TabConst.isTraceless)
        main.menuItem("无痕模式").click()
        main.dialog(TracelessDialog::class.java)!!.requireView().byId("commit").click()
        assertEquals("已开启无痕模式", toast)
        page("https://example.com/a")
        // While traceless mode is on, a finished page adds no HistoryBean row.
        assertEquals(0, LitePal.findAll(HistoryBean::class.java).size)
        val item = main.menuItem("无痕模式")
        // While the mode is on, the row's name is drawn in #2B7DF6.
        assertEquals(Color.parseColor("#2B7DF6"), (item.byId("name") as TextView).color())
        // Once the mode has been explained, the next tap turns it off directly, with no dialog
        // shown.
        item.click()
        assertNull(main.dialog(TracelessDialog::class.java))
        assertEquals("已关闭无痕模式", toast)
        page("https://example.com/b")
        // Only the page loaded after switching off is recorded, so the list holds a single URL.
        assertEquals(listOf("https://example.com/b"), LitePal.findAll(HistoryBean::class.java).map { it.url })
    }

    /** Night turns on night mode and the _night twins, which the saved skin brings back on a restart. */
    @Test
    fun nightTheme() {
        startMain().menuItem("浅色模式").click()
        // In ThemeDialog, btn2 is the night choice.
        main.dialog(ThemeDialog::class.java)!!.requireView().byId("btn2").click()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Replaces the skin name in memory and reloads the saved skin, standing in for a restart;
        // isNightTheme must still be true afterwards.
        SkinCompatResources.setSkinName("")
        SkinCompatManager.getInstance().loadSkin()
        assertTrue(NetConstant.isNightTheme)
        // The night skin draws the menu row's name in 0xffcccccc.
        assertEquals(0xffcccccc.toInt(), (main.menuItem("无痕模式").byId("name") as TextView).color())
    }

    /** From a saved night skin, light restores the default skin and day mode; applySkin darkens the status-bar text. */
    @Test
    fun lightTheme() {
        agreed()
        // The night skin is saved before the activity starts, so the menu row reads 深色模式 and
        // ThemeDialog opens with btn2 checked.
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN)
        startMain().menuItem("深色模式").click()
        val d = main.dialog(ThemeDialog::class.java)!!.requireView()
        assertTrue((d.byId("btn2") as CompoundButton).isChecked)
        d.byId("btn1").click()
        assertFalse(NetConstant.isNightTheme)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // After applySkin, the light theme sets the light-status-bar flag, which gives dark
        // status-bar text.
        assertTrue(main.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
        assertEquals(0xff333333.toInt(), (main.menuItem("无痕模式").byId("name") as TextView).color())
    }

    /** The chosen size is saved, marked and becomes the tab's text zoom. */
    @Test
    fun webTextSize() {
        val d = startMain().setting("setSize", WebSizeDialog::class.java)
        val bar = d.byId("sizeProgress") as SeekBar
        // The bar starts at step 1 when nothing is saved.
        assertEquals(1, bar.progress)
        // Setting progress fires the dialog's listener; step 3 marks text4, clears the previous
        // mark and saves 140 as the text zoom.
        bar.progress = 3
        idle()
        assertTrue(d.byId("text4").isSelected && !d.byId("text2").isSelected)
        assertEquals(140, HnPrefUtils.getInt("web_text_size", 0))
        assertEquals(140, web.settings.textZoom)
    }

    /** The user agent reaches the tab (reloading the shown page); saving passwords follows with the next UA change. */
    @Test
    fun browsing() {
        val main = startMain()
        page("https://example.com/")
        // The agent is captured after a page has loaded, so btn1 can later be checked against it.
        val ua0 = web.settings.userAgentString
        var d = main.setting("setUa", BrowseSetDialog::class.java)
        assertEquals("手机端 Android", (d.byId("ua") as TextView).text)
        d.byId("layUa").click()
        main.dialog(SetUaDialog::class.java)!!.requireView().byId("btn3").click()
        assertTrue(web.settings.userAgentString.contains("Windows NT"))
        // Changing the agent reloads the shown page exactly once.
        assertEquals(1, shadowOf(web as WebView).reloadInvocations)
        d = main.setting("setUa", BrowseSetDialog::class.java)
        assertEquals("电脑模式", (d.byId("ua") as TextView).text)
        // Toggling switch2 alone is not checked; savePassword is only expected after the next
        // agent change.
        d.byId("switch2").click()
        d.byId("layUa").click()
        main.dialog(SetUaDialog::class.java)!!.requireView().byId("btn1").click()
        // btn1 restores the mobile agent the tab started with.
        assertEquals(ua0, web.settings.userAgentString)
        assertTrue(web.settings.savePassword)
    }

    /** The sheet shows the download folder; the hint switch is on by default and saved off. */
    @Test
    fun downloadSettings() {
        val main = startMain()
        var d = main.setting("setDownload", DownloadSetDialog::class.java)
        assertEquals(NetConstant.downloadDir, (d.byId("path") as TextView).text)
        assertTrue((d.byId("switchHint") as CompoundButton).isChecked)
        d.byId("switchHint").click()
        // The default true means that a missing key would also fail this check, so the value must
        // actually be saved as false.
        assertFalse(HnPrefUtils.getBoolean("USER_IS_Download_hint", true))
        d = main.setting("setDownload", DownloadSetDialog::class.java)
        assertFalse((d.byId("switchHint") as CompoundButton).isChecked)
    }

    /** Checked and locked while http links resolve to this app; else on opens the default-apps settings and resume re-syncs. */
    @Test
    fun defaultBrowser() {
        startMain()
        var d = main.settings()
        // With the stock intent filters, SplashActivity resolves http links, so the switch is
        // shown checked and disabled.
        assertTrue(!d.byId("switchDefault").isEnabled && (d.byId("switchDefault") as CompoundButton).isChecked)
        // Dismissed so that settings() below builds a new sheet, which reads the changed
        // resolution.
        main.dialog(SettingDialog::class.java)!!.dismiss()
        val pm = shadowOf(app.packageManager)
        val splash = ComponentName(app, SplashActivity::class.java)
        // The filters are copied before clearing so they can be restored later in the test.
        val filters = pm.getIntentFiltersForActivity(splash).toList()
        pm.clearIntentFilterForActivity(splash)
        d = main.settings()
        val sw = d.byId("switchDefault") as CompoundButton
        assertFalse(sw.isChecked)
        sw.click()
        // Turning the switch on only opens the default-apps settings screen; the switch itself
        // stays in step with the package manager.
        assertEquals("android.settings.MANAGE_DEFAULT_APPS_SETTINGS", shadowOf(app).nextStartedActivity.action)
        val dialog = main.dialog(SettingDialog::class.java)!!
        // Moving the dialog's maximum lifecycle to STARTED and then RESUMED delivers onResume, as
        // when returning from the settings screen.
        fun comeBack() = listOf(Lifecycle.State.STARTED, Lifecycle.State.RESUMED).forEach {
            dialog.parentFragmentManager.beginTransaction().setMaxLifecycle(dialog, it).commitNow()
        }
        comeBack()
        assertFalse(sw.isChecked)
        // The resume re-syncs the switch without launching the settings screen again.
        assertNull(shadowOf(app).nextStartedActivity)
        filters.forEach { pm.addIntentFilterForActivity(splash, it) }
        // With the filters restored, the next resume checks the switch.
        comeBack()
        assertTrue(sw.isChecked)
    }

    /** About shows the app's name and version. */
    @Test
    fun about() {
        val d = startMain().setting("about", AboutDialog::class.java)
        assertEquals("浏览器", (d.byId("name") as TextView).text)
        assertEquals("版本 1.0", (d.byId("version") as TextView).text)
    }

    /** 截屏 is off on the home view; on a page it saves a picture of the page under downloadDir. */
    @Test
    fun screenshot() {
        val main = startMain()
        main.menuItem("截屏").click()
        // On the home view, 截屏 does nothing: the menu stays open and nothing is written; list()!!
        // needs downloadDir to exist.
        assertTrue(main.dialog(HomeMenuDialog::class.java) != null && File(NetConstant.downloadDir).list()!!.isEmpty())
        page("https://example.com/")
        main.menuItem("截屏").click()
        assertEquals("截屏已保存至相册", toast)
        val shot = File(NetConstant.downloadDir).listFiles()!!.single()
        // The picture is named img_ plus digits with a .jpg extension, and it is not empty.
        assertTrue(shot.name.matches(Regex("img_\\d+\\.jpg")) && shot.length() > 0)
    }

    /** 退出 finishes the browser. */
    @Test
    fun exit() {
        val main = startMain()
        main.menuItem("退出").click()
        assertTrue(main.isFinishing)
    }

    /** A long-pressed image (not a link) offers 查看 (WebPhotoActivity) and 保存 (a file and a toast). */
    @Test
    fun longPressImage() {
        val png = File.createTempFile("img", ".png")
        // Writes a small 4x4 PNG that the local server serves as the image.
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(4, 4, 1), "png", png)
        // Port 0 lets the system pick a free port, which is read back from server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex -> ex.sendResponseHeaders(200, png.length()); ex.responseBody.use { it.write(png.readBytes()) } }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/a.png"
            startMain()
            page("https://example.com/")
            val press = shadowOf(web as WebView)
            press.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, url))
            // A link hit returns false from the long-click listener and shows no popup.
            assertFalse(press.onLongClickListener.onLongClick(web))
            assertNull(shadowOf(app).latestPopupWindow)
            press.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url))
            // An image hit is consumed and shows the popup offering 查看 and 保存.
            assertTrue(press.onLongClickListener.onLongClick(web))
            shadowOf(app).latestPopupWindow.contentView.byId("look").click()
            val look = shadowOf(app).nextStartedActivity
            // 查看 starts WebPhotoActivity, with the image URL inside its imgList extra.
            assertTrue(look.component!!.className.endsWith("WebPhotoActivity") && look.getStringExtra("imgList")!!.contains(url))
            // The popup closed after 查看, so the image is long-pressed again to get a new one.
            press.onLongClickListener.onLongClick(web)
            shadowOf(app).latestPopupWindow.contentView.byId("save").click()
            var n = 0
            // Saving finishes asynchronously, so the loop sleeps and idles the main looper up to
            // 200 times of 50 ms, about 10 s, until a toast appears.
            while (toast == null && n++ < 200) { Thread.sleep(50); idle() }
            assertEquals("已保存至相册", toast)
            assertTrue(File(NetConstant.downloadDir).listFiles()!!.single().length() > 0)
        } finally {
            // Stops the server even when an assertion above fails.
            server.stop(0)
        }
    }
}
