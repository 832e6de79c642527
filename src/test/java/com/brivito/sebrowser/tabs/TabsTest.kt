package com.brivito.sebrowser.tabs

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivito.sebrowser.AppTest
import com.brivito.sebrowser.common.bean.TabInfo
import com.brivito.sebrowser.common.bean.TabMsg
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.ui.MainActivity
import com.brivito.sebrowser.ui.activity.BrowserTabActivity
import com.brivito.sebrowser.ui.activity.SplashActivity
import com.brivito.sebrowser.ui.fragment.SearchFragment
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Links from other apps, the tab grid, restoring tabs and Back. */
class TabsTest : AppTest() {
    private val a = "https://a.example/"
    private val b = "https://b.example/"
    private val own = mutableListOf<ActivityController<*>>()
    private val web get() = (tab.requireView().byId("webContent") as ViewGroup).getChildAt(0) as WebView
    private val urls get() = tabs.provideInfoList().map { it.currentUrl }

    @After
    fun closeOwn() = own.asReversed().forEach { runCatching { it.pause().stop().destroy() } }

    private fun awaitStart(): Intent {
        repeat(200) { shadowOf(app).nextStartedActivity?.let { return it }; Thread.sleep(50); idle() }
        error("nothing started")
    }

    /** Loads a page in the current tab and lets it finish. */
    private fun open(url: String) {
        tabs.onTabLoadUrl(url)
        idle()
        shadowOf(web).webViewClient.onPageFinished(web, url)
        idle()
    }

    private fun newTab() {
        EventBus.getDefault().post(TabMsg())
        idle()
    }

    /** Opens the tab grid from the tab's window button; MainActivity stays resumed, as the start example runs it. */
    private fun grid(): ActivityController<BrowserTabActivity> {
        tab.requireView().byId("window").click()
        return Robolectric.buildActivity(BrowserTabActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { idle() }
    }

    /** The grid has finished: it goes and MainActivity is resumed; only the current tab's view is shown. */
    private fun ActivityController<BrowserTabActivity>.left(main: ActivityController<MainActivity>) {
        assertTrue(get().isFinishing)
        pause().stop().destroy()
        main.resume()
        idle()
        assertEquals(listOf(tab), tabs.provideInfoList().mapNotNull { tabs.findFragment(it) }.filter { it.requireView().isShown })
    }

    private fun BrowserTabActivity.cell(i: Int, id: String): View {
        val rec = byId("recView") as RecyclerView
        rec.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        rec.layout(0, 0, 1000, rec.measuredHeight)
        return rec.findViewHolderForAdapterPosition(i)!!.itemView.byId(id)
    }

    /** A link from another app passes the splash and opens in the first tab on a cold start. */
    @Test
    fun linkColdStart() {
        agreed()
        start(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://a.example/x")))
        start(MainActivity::class.java, awaitStart())
        assertEquals(listOf("https://a.example/x"), urls)
        assertEquals("https://a.example/x", shadowOf(web).lastLoadedUrl)
    }

    /** With saved tabs a link opens a new tab; with Main running the splash skips the lock and the link loads in the current tab. */
    @Test
    fun linkIntoTabs() {
        agreed()
        TabInfo("1", "old", "https://old.example/").save()
        val intent = Intent(app, MainActivity::class.java).putExtra("uri", Uri.parse(a))
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { own += it }
        idle()
        assertEquals(listOf("https://old.example/", a), urls)
        assertEquals(1, tabs.currentTabIndex)
        assertEquals(a, shadowOf(web).lastLoadedUrl)
        HnPrefUtils.setInt("USER_Password_type", 2)
        start(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(b)))
        val next = awaitStart()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        main.pause().newIntent(next).resume()
        idle()
        assertEquals(2, urls.size)
        assertEquals(b, shadowOf(web).lastLoadedUrl)
    }

    /** The tab grid adds a tab, switches to a tapped one (each then the only tab shown), closes one, then closes all. */
    @Test
    fun manageTabs() {
        agreed()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { own += it }
        idle()
        open(a)
        var grid = grid()
        grid.get().byId("add").click()
        grid.left(main)
        assertEquals(2 to 1, urls.size to tabs.currentTabIndex)
        assertEquals("2", (tab.requireView().byId("windowNum") as TextView).text)
        grid = grid()
        grid.get().cell(0, "layMain").click()
        grid.left(main)
        assertEquals(0, tabs.currentTabIndex)
        val last = grid().also { own += it }.get()
        last.cell(1, "cha").click()
        assertEquals(1 to 1, urls.size to LitePal.findAll(TabInfo::class.java).size)
        last.byId("del").click()
        Thread.sleep(510)
        last.byId("allDel").click()
        assertEquals(0 to 0, urls.size to LitePal.findAll(TabInfo::class.java).size)
        assertTrue(last.isFinishing)
    }

    /** A restart brings the saved tabs back with their pages and shows the saved index; a bad index shows the first. */
    @Test
    fun restoreTabs() {
        startMain()
        open(a)
        newTab()
        open(b)
        newTab()
        tabs.onTabSelected(tabs.provideInfoList()[1])
        MainActivity.tabController = null
        start(MainActivity::class.java)
        assertEquals(listOf(a, b, ""), urls)
        assertEquals(1, tabs.currentTabIndex)
        assertEquals(b, shadowOf(web).lastLoadedUrl)
        MainActivity.tabController = null
        HnPrefUtils.setInt("TAB_NOW_INDEX", 5)
        start(MainActivity::class.java)
        assertEquals(0, tabs.currentTabIndex)
        assertEquals(a, shadowOf(web).lastLoadedUrl)
    }

    /** A MainActivity made anew (a rotation) restores the tabs with a controller of its own, not the old activity's. */
    @Test
    fun recreateMain() {
        agreed()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { own += it }
        idle()
        open(a)
        val old = tabs
        main.recreate()
        idle()
        assertNotSame(old, tabs)
        assertEquals(listOf(a), urls)
        assertEquals(a, shadowOf(web).lastLoadedUrl)
    }

    /** Only 3 tab pages stay alive; a dropped tab is made anew from its saved page when shown again. */
    @Test
    fun cacheLimit() {
        startMain()
        open(a)
        val first = tabs.nowTab
        repeat(3) { newTab() }
        assertNull(tabs.findFragment(first))
        assertNotNull(tabs.findFragment(tabs.provideInfoList()[1]))
        tabs.onTabSelected(first)
        assertEquals(a, shadowOf(web).lastLoadedUrl)
        assertNull(tabs.findFragment(tabs.provideInfoList()[1]))
    }

    /** Back closes the search screen, goes back in the page, then to home; there two presses exit. */
    @Test
    fun backChain() {
        val main = startMain()
        listOf(a, b).forEach {
            tabs.onTabLoadUrl(it)
            shadowOf(web).pushEntryToHistory(it)
        }
        tab.requireView().byId("toSearch1").click()
        main.onBackPressed()
        idle()
        assertNull(main.supportFragmentManager.fragments.firstOrNull { it is SearchFragment })
        assertEquals(b, web.url)
        main.onBackPressed()
        assertEquals(a, web.url)
        main.onBackPressed()
        assertEquals(View.VISIBLE, tab.requireView().byId("layMain").visibility)
        main.onBackPressed()
        assertEquals("再按一次退出浏览器", toast)
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
