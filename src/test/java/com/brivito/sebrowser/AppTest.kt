package com.brivito.sebrowser

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.brivito.sebrowser.common.base.BaseApplication
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.ui.MainActivity
import com.brivito.sebrowser.ui.activity.DownloadActivity
import com.brivito.sebrowser.ui.browser.TabCacheManager
import com.brivito.sebrowser.ui.fragment.Homefragment
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * Base of the app's tests: the real BaseApplication, activities built as Android would start them
 * and destroyed after each test, and the app's process-wide state cleared between tests.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    val app: BaseApplication get() = RuntimeEnvironment.getApplication() as BaseApplication

    @Before
    fun clearProcessState() {
        MainActivity.tabController = null
        DownloadActivity.downloadList.clear()
    }

    @After
    fun destroyActivities() {
        controllers.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        idle()
    }

    /** The first-launch agreement as given. */
    fun agreed() = HnPrefUtils.setSysConfig(app, "USER_IS_FIRST_LOGIN", false)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent()): T {
        val c = Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup()
        controllers += c
        idle()
        return c.get()
    }

    /** Starts the activity the app last asked for, as Android would. */
    fun <T : Activity> startNext(cls: Class<T>): T {
        val next = shadowOf(app).nextStartedActivity
        check(next?.component?.className == cls.name) { "started: $next" }
        return start(cls, next)
    }

    fun startMain(): MainActivity {
        agreed()
        return start(MainActivity::class.java)
    }

    val tabs get() = MainActivity.tabController as TabCacheManager

    val tab get() = tabs.findFragment(tabs.nowTab) as Homefragment

    fun View.byId(name: String): View = findViewById(resources.getIdentifier(name, "id", context.packageName))

    fun Activity.byId(name: String): View = window.decorView.byId(name)

    fun View.click() {
        performClick()
        idle()
    }

    /** The fragments of this type, top-level or inside fragments (a sheet's pages). */
    fun <T : Fragment> FragmentActivity.fragments(cls: Class<T>): List<T> {
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(supportFragmentManager).filterIsInstance(cls)
    }

    /** The shown dialog fragment of this type, top-level or inside a fragment. */
    fun <T : DialogFragment> FragmentActivity.dialog(cls: Class<T>): T? =
        fragments(cls).lastOrNull { it.dialog?.isShowing == true }

    val toast: String? get() = ShadowToast.getTextOfLatestToast()
}
