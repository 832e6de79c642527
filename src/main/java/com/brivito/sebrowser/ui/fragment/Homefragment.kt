package com.brivito.sebrowser.ui.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.download.library.DownloadImpl
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.NavigationHelper
import com.brivito.sebrowser.common.base.BaseLazyFragment
import com.brivito.sebrowser.common.bean.CollectionBean
import com.brivito.sebrowser.common.bean.HistoryBean
import com.brivito.sebrowser.common.bean.HomeTagBean
import com.brivito.sebrowser.common.bean.LockMsg
import com.brivito.sebrowser.common.bean.TabInfo
import com.brivito.sebrowser.common.bean.TagMsg
import com.brivito.sebrowser.common.bean.TextSizeMsg
import com.brivito.sebrowser.common.bean.UAMsg
import com.brivito.sebrowser.common.bean.WebPhotoBean
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.common.util.PhotoUtil
import com.brivito.sebrowser.common.util.ScreenUtils
import com.brivito.sebrowser.databinding.LayoutHomefragmentBinding
import com.brivito.sebrowser.databinding.LayoutPopWebImgBinding
import com.brivito.sebrowser.global.NetConstant
import com.brivito.sebrowser.ui.MainActivity
import com.brivito.sebrowser.ui.activity.BrowserTabActivity
import com.brivito.sebrowser.ui.activity.CollectionActivity
import com.brivito.sebrowser.ui.activity.DownloadActivity
import com.brivito.sebrowser.ui.activity.PrivateFileActivity
import com.brivito.sebrowser.ui.activity.ScanCodeActivity
import com.brivito.sebrowser.ui.browser.DownloadBlobFileJSInterface
import com.brivito.sebrowser.ui.browser.TabCacheManager
import com.brivito.sebrowser.ui.browser.TabConst
import com.brivito.sebrowser.ui.browser.contract.ITab
import com.brivito.sebrowser.ui.browser.web.MyWebClient
import com.brivito.sebrowser.ui.dialog.AddCollectionDialog
import com.brivito.sebrowser.ui.dialog.AddtoHomeTagDialog
import com.brivito.sebrowser.ui.dialog.CollectDialog
import com.brivito.sebrowser.ui.dialog.HomeMenuDialog
import com.brivito.sebrowser.ui.dialog.PasswordDialog
import com.brivito.sebrowser.widget.MyWebView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal
import java.net.URLEncoder

/**
 * One browser tab: the home view (layMain: search bar, shortcuts, lock card) and the page view
 * (layWeb: a MyWebView in webContent). Its TabInfo comes in under "TabInfo" and is saved by tag
 * when a page finishes.
 */
class Homefragment : BaseLazyFragment<LayoutHomefragmentBinding>(), ITab, View.OnClickListener {

    companion object {
        private const val SEARCH_URL = "https://www.baidu.com/s?wd="
        private const val UA_IOS = "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) " +
                "AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1"
        private const val UA_PC = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) " +
                "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"

        /**
         * Picture mode: hands the page's image addresses to Android.openImage and returns how many.
         */
        private const val IMG_JS = "(function(){var s=[],a=document.getElementsByTagName('img');" +
                "for(var i=0;i<a.length;i++){if(a[i].src)s.push(a[i].src);}" +
                "if(s.length)window.Android.openImage(s[0],s);return s.length;})()"

        /**
         * img of the last shortcut cell, which adds shortcuts.
         */
        private const val ADD = "icon_home_add"

        @JvmStatic
        fun newInstance(tabInfo: TabInfo) = Homefragment().apply {
            arguments = Bundle().apply { putSerializable("TabInfo", tabInfo) }
        }
    }

    private val tabInfo by lazy { requireArguments().getSerializable("TabInfo") as TabInfo }
    private val tagAdapter by lazy { TagAdapter() }
    private var web: MyWebView? = null
    private val hasShowWeb get() = baseBind.layWeb.visibility == View.VISIBLE

    override fun getViewBinding(): LayoutHomefragmentBinding =
        LayoutHomefragmentBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        baseBind.statusBar.layoutParams.height = ScreenUtils.getStatusBarHeight(context)
        // topView is the page's progress line, growing from the left.
        baseBind.topView.pivotX = 0f
        baseBind.edSearch.isFocusable = false
        baseBind.run {
            listOf(toSearch, toSearch1, edSearch, scan, scanWeb, back, forward, toHome, reload, window, collect, menu, layLock)
        }.forEach { it.setOnClickListener(this) }
        baseBind.recView.layoutManager = GridLayoutManager(context, 5)
        baseBind.recView.adapter = tagAdapter
        tagAdapter.setOnItemClickListener { _, _, position -> openTag(tagAdapter.getItem(position)) }
        initWeb()
        updateTag(null)
        updateLock(null)
        updateNum()
    }

    /**
     * A tab with a saved address reopens it; others show the home view.
     */
    override fun lazyData() {
        if (tabInfo.currentUrl.isBlank()) showWeb(false) else loadUrl(tabInfo.currentUrl)
    }

    private fun initWeb() {
        val web = MyWebView(requireContext()).also { this.web = it }
        baseBind.webContent.addView(web, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.settings.useWideViewPort = true
        web.settings.loadWithOverviewMode = true
        applySettings()
        updateTheme()
        web.webViewClient = object : MyWebClient(requireActivity()) {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (url != null) savePage(view?.title ?: url, url)
            }
        }
        web.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                baseBind.toSearch1.text = title
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                baseBind.topView.scaleX = newProgress / 100f
                baseBind.topView.visibility = if (newProgress < 100) View.VISIBLE else View.INVISIBLE
            }
        }
        // "Android" serves the blob download script and picture mode's openImage.
        web.addJavascriptInterface(DownloadBlobFileJSInterface(requireActivity()).apply {
            setDownloadFileSuccessListener(object : DownloadBlobFileJSInterface.DownloadFileSuccessListener {
                override fun downloadFileSuccess(absolutePath: String, fileName: String, blobUrl: String) =
                    DownloadActivity.updateFinish(absolutePath, fileName, blobUrl)
            })
        }, "Android")
        web.setDownloadListener { url, _, contentDisposition, mimetype, _ ->
            download(url, URLUtil.guessFileName(url, contentDisposition, mimetype))
        }
        web.setOnLongClickListener {
            val hit = web.hitTestResult
            val isImg = hit.type == WebView.HitTestResult.IMAGE_TYPE ||
                    hit.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
            if (isImg) showImgPop(hit.extra ?: "")
            isImg
        }
    }

    /**
     * Saves the tab's title and address on its row (found by tag) and, outside traceless mode, a
     * history row.
     */
    private fun savePage(title: String, url: String) {
        tabInfo.title = title
        tabInfo.currentUrl = url
        LitePal.where("tag = ?", tabInfo.tag).findFirst(TabInfo::class.java)?.let {
            it.title = title
            it.currentUrl = url
            it.save()
        }
        if (!TabConst.isTraceless && url.startsWith("http")) {
            HistoryBean(title, url, System.currentTimeMillis().toString()).save()
        }
    }

    /**
     * A blob: link is read by the page script into downloadDir; others join DownloadActivity's queue.
     */
    private fun download(url: String, name: String) {
        if (url.startsWith("blob")) {
            web?.loadUrl(DownloadBlobFileJSInterface.getBase64StringFromBlobUrl(url, name))
            return
        }
        val task = DownloadActivity.createDownloadTask(name, url)
        DownloadActivity.downloadList.add(0, task)
        DownloadImpl.getInstance(requireContext().applicationContext).enqueue(task)
        toast("已添加到下载列表")
    }

    /**
     * The 查看 / 保存 popup for a long-pressed image, at the point MyWebView recorded.
     */
    private fun showImgPop(url: String) {
        val web = web ?: return
        val bind = LayoutPopWebImgBinding.inflate(layoutInflater)
        val pop = PopupWindow(bind.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        pop.isOutsideTouchable = true
        bind.look.setOnClickListener {
            pop.dismiss()
            NavigationHelper.toWebPhoto(requireContext(), 0, listOf(WebPhotoBean(url)))
        }
        bind.save.setOnClickListener {
            pop.dismiss()
            Glide.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) =
                    saveToAlbum(resource, "已保存至相册")

                override fun onLoadFailed(errorDrawable: Drawable?) = toast("保存图片失败")

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
        pop.showAtLocation(web, Gravity.NO_GRAVITY, web.touchX, web.touchY)
    }

    private fun saveToAlbum(bitmap: Bitmap, hint: String) {
        val path = NetConstant.downloadDir + "img_" + System.currentTimeMillis() + ".jpg"
        PhotoUtil.saveBitmap(path, bitmap)
        PhotoUtil.noticeMedia(path)
        HnToastUtils.showToastHint(hint)
    }

    /**
     * Draws the view into a bitmap at [ratio] of its size; null before it is laid out.
     */
    private fun View.shot(ratio: Float): Bitmap? {
        if (width == 0 || height == 0) return null
        val bitmap = Bitmap.createBitmap((width * ratio).toInt(), (height * ratio).toInt(), Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap).apply { scale(ratio, ratio) })
        return bitmap
    }

    override fun onClick(v: View?) {
        when (v) {
            baseBind.toSearch, baseBind.toSearch1, baseBind.edSearch -> {
                // Over the tabs, in their container; Back (FragmentBackHandleHelper) removes it.
                parentFragmentManager.beginTransaction().add(id, SearchFragment.newInstance(tabInfo)).commit()
            }
            baseBind.scan, baseBind.scanWeb -> openActivity(ScanCodeActivity::class.java)
            baseBind.back -> onBackPressed()
            baseBind.forward -> goForward()
            baseBind.toHome -> gotoHomePage()
            baseBind.reload -> web?.reload()
            baseBind.window -> {
                // The shared element goes to the grid cell BrowserTabActivity names "tabImg<index>".
                // It is the tab's content, not its root: the transition shows its shared element
                // again on the way back, which would undo the hide of a tab left in the grid.
                val name = "tabImg" + ((MainActivity.tabController as TabCacheManager?)?.currentTabIndex ?: 0)
                baseBind.layContent.transitionName = name
                startActivity(
                    Intent(context, BrowserTabActivity::class.java).putExtra("transitionName", name),
                    ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), baseBind.layContent, name).toBundle()
                )
            }
            baseBind.collect -> CollectDialog { toSearch(it) }.show(childFragmentManager)
            baseBind.menu -> HomeMenuDialog(hasShowWeb) { onMenu(it) }.show(childFragmentManager)
            baseBind.layLock -> PasswordDialog().show(childFragmentManager)
        }
    }

    /**
     * HomeMenuDialog codes: 1 bookmark, 2 screenshot, 3 reload, 4 exit, 5 picture mode.
     */
    private fun onMenu(code: Int) {
        val web = web ?: return
        when (code) {
            1 -> AddCollectionDialog(CollectionBean(web.title ?: "", web.url ?: "", System.currentTimeMillis().toString()))
                .show(childFragmentManager)
            2 -> baseBind.webContent.shot(1f)?.let { saveToAlbum(it, "截屏已保存至相册") }
            3 -> web.reload()
            4 -> activity?.finish()
            5 -> web.evaluateJavascript(IMG_JS) { if (it == "0") toast("当前页面没有图片") }
        }
    }

    private fun openTag(tag: HomeTagBean) {
        when (tag.img) {
            "icon_home_collect" -> openActivity(CollectionActivity::class.java)
            "icon_home_prifile" -> openActivity(PrivateFileActivity::class.java)
            ADD -> AddtoHomeTagDialog().show(childFragmentManager)
            else -> toSearch(tag.url)
        }
    }

    private fun showWeb(show: Boolean) {
        baseBind.layWeb.visibility = if (show) View.VISIBLE else View.GONE
        baseBind.layMain.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun updateNum() {
        baseBind.windowNum.text = (MainActivity.tabController?.provideInfoList()?.size ?: 1).toString()
    }

    /**
     * The user agent of USER_Web_UA_type (0: the WebView's own), the text zoom and password saving.
     */
    private fun applySettings() {
        val settings = web?.settings ?: return
        settings.userAgentString = when (HnPrefUtils.getInt("USER_Web_UA_type", 0)) {
            1 -> UA_IOS
            2 -> UA_PC
            else -> null
        }
        settings.textZoom = NetConstant.webTextSize
        settings.savePassword = NetConstant.canSavePassword()
    }

    /**
     * Night theme darkens the page through the WebView's algorithmic darkening. The framework can
     * report the feature while the WebView package lacks it; the page then keeps its colours.
     */
    fun updateTheme() {
        val web = web ?: return
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            runCatching { WebSettingsCompat.setAlgorithmicDarkeningAllowed(web.settings, NetConstant.isNightTheme) }
        }
    }

    fun toSearch(text: String?) = loadUrl(text)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUa(msg: UAMsg) {
        applySettings()
        if (hasShowWeb) web?.reload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTextSize(msg: TextSizeMsg) = applySettings()

    /**
     * The saved shortcuts, then the add cell.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTag(msg: TagMsg?) {
        tagAdapter.setList(LitePal.findAll(HomeTagBean::class.java) + HomeTagBean("", "添加", ADD))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateLock(msg: LockMsg?) {
        val on = HnPrefUtils.getInt("USER_Password_type", 0) != 0
        baseBind.iconLock.isSelected = on
        baseBind.switchPassword.isSelected = on
        baseBind.lockText.text = if (on) "隐私密码已开启" else "开启隐私密码，保护浏览隐私"
        baseBind.layUnlock.visibility = if (on) View.GONE else View.VISIBLE
    }

    override fun gotoHomePage() = showWeb(false)

    /**
     * An address loads as it is (a bare host gets https://); words are searched on baidu. Before the
     * view exists the address is kept for lazyData.
     */
    override fun loadUrl(keyword: String?) {
        val text = keyword?.trim()
        if (text.isNullOrEmpty()) return
        val url = when {
            !Patterns.WEB_URL.matcher(text).matches() -> SEARCH_URL + URLEncoder.encode(text, "UTF-8")
            text.contains("://") -> text
            else -> "https://$text"
        }
        val web = web
        if (web == null) {
            tabInfo.currentUrl = url
            return
        }
        showWeb(true)
        web.loadUrl(url)
    }

    /**
     * From the home view back to the tab's page; on the page, forward in its history.
     */
    override fun goForward() {
        val web = web ?: return
        if (!hasShowWeb) {
            if (!web.url.isNullOrBlank()) showWeb(true)
        } else if (web.canGoForward()) {
            web.goForward()
        }
    }

    override fun getTabPreview(): Bitmap? = view?.shot(0.5f)

    /**
     * A page goes back in its history, then to the home view; the home view does not take Back.
     */
    override fun onBackPressed(): Boolean {
        if (!hasShowWeb) return false
        val web = web
        if (web != null && web.canGoBack()) web.goBack() else showWeb(false)
        return true
    }

    override fun provideTabInfo(): TabInfo = tabInfo

    override fun onResume() {
        super.onResume()
        updateNum()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isInit) updateNum()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        baseBind.webContent.removeAllViews()
        web?.destroy()
        web = null
        super.onDestroyView()
    }

    /**
     * Home shortcuts: an "icon_…" img names a drawable, another img is an icon address, none
     * takes the site's logo.
     */
    private class TagAdapter : BaseQuickAdapter<HomeTagBean, BaseViewHolder>(R.layout.item_home_menu) {
        override fun convert(holder: BaseViewHolder, item: HomeTagBean) {
            holder.setText(R.id.name, item.title)
            val img = holder.getView<ImageView>(R.id.img)
            when {
                item.img.startsWith("icon_") ->
                    img.setImageResource(context.resources.getIdentifier(item.img, "drawable", context.packageName))
                item.img.isNotBlank() -> Glide.with(context).load(item.img).error(R.drawable.icon_tag_defalt).into(img)
                else -> TabConst.setUrlLogo(context, item.url, img)
            }
        }
    }
}
