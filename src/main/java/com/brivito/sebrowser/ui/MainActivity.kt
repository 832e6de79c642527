/*
 * Hosts the browser's tabs through one shared TabCacheManager, built lazily with a cache size of 3
 * and contentFragment as container. On start it restores saved TabInfo rows from LitePal or
 * creates a welcome tab. A uri from the launching intent opens in a new tab, while one from
 * onNewIntent loads into the current tab on the next onResume, and either is cleared once used.
 * EventBus TabMsg events open new tabs, back presses reach fragments first, and onDestroy closes
 * every tab and drops the shared controller.
 */
package com.brivito.sebrowser.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseActivity
import com.brivito.sebrowser.common.bean.TabInfo
import com.brivito.sebrowser.common.bean.TabMsg
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.databinding.ActivityMainBinding
import com.brivito.sebrowser.ui.browser.FragmentBackHandleHelper
import com.brivito.sebrowser.ui.browser.TabCacheManager
import com.brivito.sebrowser.ui.browser.TabConst
import com.brivito.sebrowser.ui.browser.contract.IBrowser
import com.brivito.sebrowser.ui.fragment.Homefragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

class MainActivity : BaseActivity<ActivityMainBinding>(), IBrowser {
    /**
     * Time of the last back press that did not exit; 0 until the first one.
     */
    private var mBackPressed: Long = 0
    private val TIME_EXIT = 2000
    override fun getViewBinding(): ActivityMainBinding=
        ActivityMainBinding.inflate(LayoutInflater.from(this))


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
    /**
     * Pending URL from an intent; set to null once a tab has taken it, so it is not opened twice.
     */
    var uri:Uri?=null
    companion object {
        /**
         * Created lazily by getTabController and dropped when its MainActivity is destroyed.
         */
        var tabController: IBrowser.ITabController? = null
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar("")
        titleBar.visibility=View.GONE
        EventBus.getDefault().register(this)
        // Read before initTab so the first tab can open this URL instead of the welcome page.
        if (intent.hasExtra("uri")) uri = intent.getParcelableExtra<Uri>("uri")
        initTab()
        com.download.library.Runtime.getInstance().setDebug(true)
    }

    private fun initTab() {
        ( getTabController() as TabCacheManager?)?.setFm(supportFragmentManager /*获取fm*/)
        // An empty result means no saved tabs, so a fresh welcome tab is created.
        var tabs = LitePal.findAll(TabInfo::class.java)
        if (tabs.isEmpty()) {
            val tabInfo = TabInfo(System.currentTimeMillis().toString(), getString(R.string.new_tab_welcome) /*获取默认url*/)
            uri?.let {
                tabInfo.currentUrl=it.toString()
                // Cleared so onResume does not load the same URL again.
                uri=null
            }
            getTabController()?.onTabCreate(tabInfo /*tab*/, false /*是否后台*/)
        } else {
            //恢复缓存
            (getTabController() as TabCacheManager?)?.restoreTab(tabs)
            // An incoming URL gets its own new tab instead of the saved current tab being shown.
            if (uri != null){
                val tabInfo = TabInfo(System.currentTimeMillis().toString(), getString(R.string.new_tab_welcome) /*获取默认url*/)
                tabInfo.currentUrl=uri.toString()
                uri=null
                getTabController()?.onTabCreate(tabInfo /*tab*/, false /*是否后台*/)
            }else{
                var index = HnPrefUtils.getInt(TabConst.TAB_NOW_INDEX, 0 )
                // An index of -1 or one past the restored list falls back to the first tab; for
                // example, index 5 with 3 tabs shows tabs[0].
                if (index == -1 || index >= tabs.size) {
                    index = 0
                }
                getTabController()?.onTabCreate(tabs[index] /*tab*/, false /*是否后台*/)

            }
        }
    }

    private fun getTabController(): IBrowser.ITabController? {
        if (tabController == null) {
            // Stored in the companion, so updateTab and applySkin reach this same instance through
            // tabController.
            tabController = TabCacheManager(this, supportFragmentManager, 3 /*cacheSize*/, R.id.contentFragment /*container*/)
        }
        return tabController
    }


    override fun provideBrowserComponent(componentName: String?): IBrowser.IComponent? {
        // Only the tab component name yields a component; a null, blank or other name returns
        // null.
        synchronized(this) { if (!componentName.isNullOrBlank()) {
            if (componentName == TabConst.TAB_COMPONENT) {
                return getTabController() /*提供标签控制器*/
            }
            return null
        } }
        return null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTab(msg: TabMsg) {
        if (msg.type == 0) {
            // Posting to the container creates the tab on the main thread after its pending view
            // work instead of inside event delivery.
            baseBind.contentFragment.post {
                // 下一帧UI
                val tabInfo = TabInfo(System.currentTimeMillis().toString(), resources.getString(R.string.new_tab_welcome) /*获取默认url*/)
                tabController?.onTabCreate(tabInfo /*tab*/, false /*是否后台*/)
            }
        }
    }
    /**
     * Each open tab whose fragment is found is re-themed as a Homefragment, and missing fragments
     * give null and are skipped.
     */
    override fun applySkin() {
        super.applySkin()
        (tabController as TabCacheManager?)?.provideInfoList()?.forEach {
            ((tabController as TabCacheManager).findFragment(it) as Homefragment?)?.updateTheme()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // Only stored here; onResume, which follows onNewIntent, loads it into the current
            // tab.
            if (intent.hasExtra("uri")) uri = intent.getParcelableExtra<Uri>("uri")
        }
    }

    override fun onResume() {
        super.onResume()
        if (uri != null) {
            // At first launch initTab has already cleared uri, so this only acts on URLs from
            // onNewIntent.
            tabController?.onTabLoadUrl(uri!!.toString())
            uri = null
        }
    }

    override fun onBackPressed() {
        // Fragments get the back press first, and the exit logic runs only if none of them handles
        // it.
        if (FragmentBackHandleHelper.isFragmentBackHandled(supportFragmentManager)) {
            return
        }
        // Exits only on a second press within TIME_EXIT: a press at 1000 ms followed by one at
        // 2500 ms exits, because 1000 + 2000 > 2500, while a second press at 3500 ms shows the
        // toast again and restarts the window.
        if (mBackPressed + TIME_EXIT > System.currentTimeMillis()) {
            super.onBackPressed()
        } else {
            HnToastUtils.showToastShort("再按一次退出浏览器")
            mBackPressed = System.currentTimeMillis()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tabs are closed before the shared reference is cleared below.
        getTabController()?.onCloseAllTabs()
        // The controller holds this activity; the next MainActivity builds its own.
        tabController = null
        EventBus.getDefault().unregister(this)
    }
}
