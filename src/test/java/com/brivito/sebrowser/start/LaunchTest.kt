package com.brivito.sebrowser.start

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.brivito.sebrowser.AppTest
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.ui.MainActivity
import com.brivito.sebrowser.ui.activity.PasswordActivity
import com.brivito.sebrowser.ui.activity.SplashActivity
import com.brivito.sebrowser.ui.activity.WebViewCommonActivity
import com.brivito.sebrowser.ui.dialog.HomeMenuDialog
import com.brivito.sebrowser.ui.dialog.SettingDialog
import com.brivito.sebrowser.ui.dialog.XieyiDialog
import com.brivito.sebrowser.widget.PasswordView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The way in: first-launch agreement, the legal pages and the number lock gate. */
class LaunchTest : AppTest() {
    private val site = "https://www.browser-site.example/Index/Index/"

    /** The activity the splash's timer thread starts. */
    private fun awaitStart(): Intent {
        repeat(200) { shadowOf(app).nextStartedActivity?.let { return it }; Thread.sleep(50); idle() }
        error("nothing started")
    }

    private fun assertPage(title: String, url: String) {
        val page = startNext(WebViewCommonActivity::class.java)
        assertEquals(title, (page.byId("main_title_bar_center_text") as TextView).text)
        assertEquals(url, shadowOf(page.byId("webView") as WebView).lastLoadedUrl)
    }

    /** Refusing closes the app and asks again next launch; agreeing is stored and goes on to Main. */
    @Test
    fun agreement() {
        val refused = start(SplashActivity::class.java)
        refused.dialog(XieyiDialog::class.java)!!.requireView().byId("refuse").click()
        assertTrue(refused.isFinishing)
        assertNull(shadowOf(app).peekNextStartedActivity())
        val splash = start(SplashActivity::class.java)
        splash.dialog(XieyiDialog::class.java)!!.requireView().byId("commit").click()
        assertEquals(false, HnPrefUtils.getSysConfig(app, "USER_IS_FIRST_LOGIN", true))
        assertEquals(MainActivity::class.java.name, awaitStart().component!!.className)
    }

    /** The agreement's link and the settings sheet open the two legal pages. */
    @Test
    fun legalPages() {
        val text = start(SplashActivity::class.java).dialog(XieyiDialog::class.java)!!.requireView().byId("xieyi_text") as TextView
        val spans = text.text as Spanned
        spans.getSpans(0, spans.length, ClickableSpan::class.java).minBy { spans.getSpanStart(it) }.onClick(text)
        assertPage("用户协议", site + "browse_agreement")
        val main = startMain()
        tab.requireView().byId("menu").click()
        main.dialog(HomeMenuDialog::class.java)!!.requireView().byId("set").click()
        main.dialog(SettingDialog::class.java)!!.requireView().byId("privacy").click()
        assertPage("隐私政策", site + "browse_privacy")
    }

    /** The number gate shows the error and clears a wrong code; the right one opens Main with the link. */
    @Test
    fun numberGate() {
        agreed()
        HnPrefUtils.setInt("USER_Password_type", 2)
        HnPrefUtils.setString("USER_Password", "123456")
        start(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://a.example/x")))
        val lock = startNext(PasswordActivity::class.java)
        val input = (lock.byId("password") as PasswordView).getmEditText()
        input.setText("111111")
        idle()
        assertEquals(View.VISIBLE, lock.byId("error").visibility)
        assertEquals("", input.text.toString())
        input.setText("123456")
        idle()
        assertTrue(lock.isFinishing)
        startNext(MainActivity::class.java)
        val web = (tab.requireView().byId("webContent") as ViewGroup).getChildAt(0) as WebView
        assertEquals("https://a.example/x", shadowOf(web).lastLoadedUrl)
    }
}
