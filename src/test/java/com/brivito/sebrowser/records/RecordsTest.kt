/*
 * Tests bookmarks, history, the toolbar's quick-open sheet and the clear-traces dialog. The tests
 * drive the real MainActivity and secondary activities under Robolectric. Results are checked
 * against LitePal tables, HnPrefUtils and CookieManager, as well as the visible rows. A page visit
 * is faked by onTabLoadUrl plus a manual onPageFinished, which is what records history. Clicks are
 * spaced with settle so that a short double-click guard does not swallow them.
 */
package com.brivito.sebrowser.records

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.brivito.sebrowser.AppTest
import com.brivito.sebrowser.common.bean.CollectionBean
import com.brivito.sebrowser.common.bean.DownloadHisBean
import com.brivito.sebrowser.common.bean.HistoryBean
import com.brivito.sebrowser.common.bean.HomeTagBean
import com.brivito.sebrowser.common.bean.SearchHistoryBean
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.ui.MainActivity
import com.brivito.sebrowser.ui.activity.CollectionActivity
import com.brivito.sebrowser.ui.activity.HistoryActivity
import com.brivito.sebrowser.ui.dialog.AddCollectionDialog
import com.brivito.sebrowser.ui.dialog.ClearHisDialog
import com.brivito.sebrowser.ui.dialog.CollectDialog
import com.brivito.sebrowser.ui.dialog.HintDialog
import com.brivito.sebrowser.ui.dialog.HomeMenuDialog
import com.brivito.sebrowser.ui.fragment.CollectFragment
import com.brivito.sebrowser.ui.fragment.HistoryFragment
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Bookmarks, history, the quick-open sheet and clearing traces. */
class RecordsTest : AppTest() {
    /**
     * The tab's WebView is read afresh from webContent; loaded is the last URL the shadow saw
     * passed to loadUrl.
     */
    private val web get() = (tab.requireView().byId("webContent") as ViewGroup).getChildAt(0) as WebView
    private val loaded get() = shadowOf(web).lastLoadedUrl

    /** Runs the main looper 600 ms on, past the 500 ms double-click guard. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /**
     * Records a visit without network. settle, not a short idle, keeps the next click clear of the
     * double-click guard.
     */
    private fun page(url: String) {
        tabs.onTabLoadUrl(url)
        idle()
        shadowOf(web).webViewClient.onPageFinished(web, url)
        settle()
    }

    /**
     * Opens the home menu and taps the entry with the given name; it throws if no entry matches.
     */
    private fun menu(main: MainActivity, title: String) {
        tab.requireView().byId("menu").click()
        main.dialog(HomeMenuDialog::class.java)!!.requireView().rows("recView").first { it.text("name") == title }.click()
    }

    /**
     * Only attached children are listed; idle first lets adapter updates land.
     */
    private fun View.rows(list: String): List<View> {
        idle()
        val rv = byId(list) as RecyclerView
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun View.text(id: String) = (byId(id) as TextView).text.toString()

    private fun View.type(id: String, text: String) = (byId(id) as EditText).setText(text)

    /**
     * Types text and fires IME_ACTION_SEARCH directly, as the keyboard's search key would;
     * searching "" brings the full list back.
     */
    private fun View.search(text: String) = (byId("edSearch") as EditText).run {
        setText(text)
        onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
    }

    /**
     * Titles of the rows in the activity's recView, in screen order.
     */
    private fun FragmentActivity.titles() = window.decorView.rows("recView").map { it.text("title") }

    /** Long-presses [row], then picks [item] of its menu. */
    private fun pick(row: View, item: String) {
        // The long-press menu is a popup window whose rec_view rows are TextViews, matched by
        // their text.
        row.performLongClick()
        idle()
        shadowOf(app).latestPopupWindow.contentView.rows("rec_view").first { (it as TextView).text == item }.click()
    }

    /**
     * Confirms the HintDialog the activity shows before a delete; it fails if no such dialog is
     * open.
     */
    private fun confirm(act: FragmentActivity) = act.dialog(HintDialog::class.java)!!.requireView().byId("commit").click()

    private fun commit(d: DialogFragment) {
        // settle after the click keeps repeated commits in one test from falling within the guard.
        d.requireView().byId("commit").click()
        settle()
    }

    /**
     * Oldest first by createTime, as "title url", so the checks do not depend on screen order.
     */
    private fun bookmarks() = LitePal.order("createTime").find(CollectionBean::class.java).map { it.title + " " + it.url }

    /** Menu 新建收藏 on a page prefills its link; saved with isToHome it is a bookmark and a home tag. */
    @Test
    fun bookmarkCurrentPage() {
        val main = startMain()
        page("https://example.com/a")
        menu(main, "新建收藏")
        val d = main.dialog(AddCollectionDialog::class.java)!!
        // The dialog opened from the menu on a page prefills urlLink with that page's URL.
        assertEquals("https://example.com/a", d.requireView().text("urlLink"))
        d.requireView().type("urlTitle", "Ex")
        d.requireView().byId("isToHome").click()
        commit(d)
        assertEquals(listOf("Ex https://example.com/a"), bookmarks())
        assertEquals("已添加到收藏", toast)
        // A successful save dismisses the dialog, and toHome then shows the new tag on the grid.
        assertNull(main.dialog(AddCollectionDialog::class.java))
        tab.requireView().byId("toHome").click()
        assertTrue(tab.requireView().rows("recView").any { it.text("name") == "Ex" })
    }

    /** Empty name, a link without scheme and an existing bookmark are refused; the home tag is still added. */
    @Test
    fun bookmarkChecks() {
        CollectionBean("Old", "https://example.com/a", "1").save()
        val main = startMain()
        page("https://example.com/a")
        menu(main, "新建收藏")
        val d = main.dialog(AddCollectionDialog::class.java)!!
        // A title of only a space counts as empty and is refused.
        d.requireView().type("urlTitle", " ")
        commit(d)
        assertEquals("网址名称不能为空", toast)
        d.requireView().type("urlTitle", "New")
        d.requireView().type("urlLink", "example.com")
        commit(d)
        assertEquals("网址链接不合规", toast)
        d.requireView().type("urlLink", "https://example.com/a")
        // isToHome is checked on this attempt, so the home tag is written even though the bookmark
        // itself is refused as a duplicate.
        d.requireView().byId("isToHome").click()
        commit(d)
        assertEquals("该收藏网址已存在", toast)
        assertEquals(listOf("Old https://example.com/a"), bookmarks())
        assertEquals("https://example.com/a", LitePal.where("url=?", "https://example.com/a").findFirst(HomeTagBean::class.java)?.url)
        // After each refusal the dialog stays open for correction.
        assertTrue(d.dialog!!.isShowing)
    }

    /** Newest first, LIKE search on title or url, a tap opens the bookmark in the tab. */
    @Test
    fun bookmarkList() {
        // Saved out of createTime order, so newest-first on screen comes from sorting, not from
        // insert order.
        CollectionBean("Alpha", "https://a.example/", "1000").save()
        CollectionBean("Gamma", "https://c.example/news", "3000").save()
        CollectionBean("Beta", "https://b.example/news", "2000").save()
        val main = startMain()
        menu(main, "收藏记录")
        val act = startNext(CollectionActivity::class.java)
        assertEquals(listOf("Gamma", "Beta", "Alpha"), act.titles())
        // "NEWS" matches the lower-case news URLs, so the search ignores case; "lph" matches
        // inside the title Alpha.
        act.window.decorView.search("NEWS")
        assertEquals(listOf("Gamma", "Beta"), act.titles())
        act.window.decorView.search("lph")
        assertEquals(listOf("Alpha"), act.titles())
        // Tapping a row finishes the list and loads its URL in the tab.
        act.window.decorView.rows("recView")[0].click()
        assertTrue(act.isFinishing)
        assertEquals("https://a.example/", loaded)
    }

    /** Edit in place, delete one from the long-press menu, delete a selection in edit mode. */
    @Test
    fun bookmarkEditDelete() {
        CollectionBean("A", "https://a.example/", "1000").save()
        CollectionBean("B", "https://b.example/", "2000").save()
        CollectionBean("C", "https://c.example/", "3000").save()
        val act = start(CollectionActivity::class.java)
        val root = act.window.decorView
        // With newest first the rows are C, B, A, so row 1 is B.
        pick(root.rows("recView")[1], "编辑")
        val d = act.dialog(AddCollectionDialog::class.java)!!
        assertEquals("编辑收藏网址", d.requireView().text("title"))
        d.requireView().type("urlTitle", "B2")
        commit(d)
        assertEquals("修改成功", toast)
        assertEquals(listOf("C", "B2", "A"), act.titles())
        // The edit keeps B's createTime, so B2 stays between A and C in the table too.
        assertEquals(listOf("A https://a.example/", "B2 https://b.example/", "C https://c.example/"), bookmarks())
        // Row 0 is C, so C is the one deleted.
        pick(root.rows("recView")[0], "删除")
        confirm(act)
        assertEquals("删除成功", toast)
        assertEquals(listOf("B2", "A"), act.titles())
        root.byId("edit").click()
        // In edit mode a tap on row 0 selects B2, all selects both ("2"), and all again after
        // settle clears the selection. The tap on row 1 then selects A alone, so del removes A.
        root.rows("recView")[0].click()
        root.byId("all").click()
        assertEquals("2", root.text("selNum"))
        settle()
        root.byId("all").click()
        root.rows("recView")[1].click()
        assertEquals("1", root.text("selNum"))
        root.byId("del").click()
        confirm(act)
        assertEquals(listOf("B2"), act.titles())
        assertEquals(listOf("B2 https://b.example/"), bookmarks())
        // Back in edit mode leaves edit mode instead of finishing, bringing layMenu back.
        act.onBackPressed()
        assertFalse(act.isFinishing)
        assertEquals(View.VISIBLE, root.byId("layMenu").visibility)
    }

    /** 30 days of pages under day headers, search, delete one (its lone header goes too), delete all, tap opens. */
    @Test
    fun history() {
        val main = startMain()
        page("https://example.com/news")
        page("https://example.org/")
        // old is one hour past local midnight three days ago, so it falls on that day. Gone is
        // forty days before it, outside the 30-day window, so it is not listed.
        val old = LocalDate().minusDays(3).toDate().time + 3600_000
        HistoryBean("Old", "https://old.example/", old.toString()).save()
        HistoryBean("Gone", "https://gone.example/", (old - 40L * 86400_000).toString()).save()
        menu(main, "历史")
        var act = startNext(HistoryActivity::class.java)
        // Entry rows have a url view; day-header rows do not, so reading url fails for them and
        // the time text is used instead.
        val rows = { act.window.decorView.rows("recView").map { runCatching { it.text("url") }.getOrElse { _ -> it.text("time") } } }
        val day = LocalDate(old)
        val header = day.toString("MM:dd") + " " + day.toString("E")
        // Today's pages are newest first under 今天, then the header for old's day, formatted MM:dd
        // plus the weekday name.
        assertEquals(listOf("今天", "https://example.org/", "https://example.com/news", header, "https://old.example/"), rows())
        act.window.decorView.search("news")
        assertEquals(listOf("今天", "https://example.com/news"), rows())
        act.window.decorView.search("")
        // Row 4 is old.example. It is its day's only entry, so deleting it also drops that header.
        pick(act.window.decorView.rows("recView")[4], "删除")
        confirm(act)
        assertEquals("删除成功", toast)
        assertEquals(listOf("今天", "https://example.org/", "https://example.com/news"), rows())
        // Three rows remain: the two visits today plus Gone, which stays in the table although it
        // is not listed.
        assertEquals(3, LitePal.findAll(HistoryBean::class.java).size)
        act.window.decorView.rows("recView")[1].click()
        assertTrue(act.isFinishing)
        assertEquals("https://example.org/", loaded)
        // A fresh list: main_title_bar_right_image clears everything, Gone included, leaving one
        // 暂无历史记录 placeholder row.
        act = start(HistoryActivity::class.java)
        act.window.decorView.byId("main_title_bar_right_image").click()
        confirm(act)
        assertEquals(0, LitePal.findAll(HistoryBean::class.java).size)
        assertEquals("暂无历史记录", act.window.decorView.rows("recView").single().text("info"))
    }

    /** The toolbar sheet lists bookmarks and history; a tap closes it and loads the link in the tab. */
    @Test
    fun quickOpen() {
        CollectionBean("Fav", "https://fav.example/", "1").save()
        val main = startMain()
        page("https://example.com/h")
        tab.requireView().byId("collect").click()
        // The sheet opens on the bookmark page. Tapping the bookmark dismisses the dialog and its
        // fragment and loads the URL.
        main.fragments(CollectFragment::class.java).single().requireView().rows("recView").single().click()
        assertNull(main.dialog(CollectDialog::class.java))
        assertTrue(main.fragments(CollectFragment::class.java).isEmpty())
        assertEquals("https://fav.example/", loaded)
        tab.requireView().byId("collect").click()
        // btn3 switches the sheet to history, where row 0 is the 今天 header and row 1 is the page
        // visited.
        main.dialog(CollectDialog::class.java)!!.requireView().byId("btn3").click()
        val history = main.fragments(HistoryFragment::class.java).single().requireView().rows("recView")
        assertEquals("今天", history[0].text("time"))
        history[1].click()
        assertEquals("https://example.com/h", loaded)
    }

    /** A sheet left open is made anew with the activity (a rotation), its pages with it. */
    @Test
    fun quickOpenRecreated() {
        // The activity is built directly so that recreate() can be called; finally pauses, stops
        // and destroys it even when an assertion fails.
        agreed()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            idle()
            tab.requireView().byId("collect").click()
            main.recreate()
            idle()
            // After recreate, the restored dialog is showing with exactly one CollectFragment, not
            // a second copy.
            assertTrue(main.get().dialog(CollectDialog::class.java)!!.dialog!!.isShowing)
            assertEquals(1, main.get().fragments(CollectFragment::class.java).size)
        } finally {
            main.pause().stop().destroy()
        }
    }

    /** Each checked box clears its own store; unchecked ones are kept; the toast always shows. */
    @Test
    fun clearTraces() {
        val main = startMain()
        // The page visit plus the three writes below seed history, a download record, a search
        // word and a cookie.
        page("https://example.com/")
        DownloadHisBean("/f", "https://example.com/f", "1", "1").save()
        HnPrefUtils.addListBean(SearchHistoryBean(1, "word"), 5)
        CookieManager.getInstance().setCookie("https://example.com/", "k=v")
        menu(main, "清除痕迹")
        // With the boxes left as they are, history, downloads and search words are cleared and the
        // cookie is kept.
        main.dialog(ClearHisDialog::class.java)!!.requireView().byId("commit").click()
        assertEquals("清除成功", toast)
        assertEquals(0, LitePal.findAll(HistoryBean::class.java).size)
        assertEquals(0, LitePal.findAll(DownloadHisBean::class.java).size)
        assertEquals(0, HnPrefUtils.getBeanList(SearchHistoryBean::class.java).size)
        assertEquals("k=v", CookieManager.getInstance().getCookie("https://example.com/"))
        page("https://example.org/")
        menu(main, "清除痕迹")
        // Toggling all four boxes inverts that choice: the one new history row is kept and the
        // cookie is cleared.
        val v = main.dialog(ClearHisDialog::class.java)!!.requireView()
        (1..4).forEach { (v.byId("checkbox$it") as CheckBox).toggle() }
        v.byId("commit").click()
        assertEquals(1, LitePal.findAll(HistoryBean::class.java).size)
        assertNull(CookieManager.getInstance().getCookie("https://example.com/"))
    }
}
