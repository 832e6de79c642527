package com.brivito.sebrowser.ui.browser.web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.LogUtils
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.AgentWebUtils
import com.just.agentweb.WebViewClient
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.util.HnLogUtils
import com.brivito.sebrowser.common.util.HnPrefUtils

import java.lang.ref.WeakReference
import java.net.URISyntaxException

open class MyWebClient(activity: Activity) : WebViewClient() {

    val INTENT_SCHEME = "intent://"

    /**
     * 微信支付
     */
    val WEBCHAT_PAY_SCHEME = "weixin://wap/pay?"

    /**
     * 支付宝支付
     */
    val ALIPAYS_SCHEME = "alipays://"
    val HTTP_SCHEME = "http://"
    val HTTPS_SCHEME = "https://"
    /**
     * Constant true, so any non-http URL that no earlier branch claims is consumed instead of
     * being passed to super.
     */
    private val mIsInterceptUnkownUrl = true
    /**
     * Private and never set to true in this class, so the http/https branch always returns false.
     */
    private var HAS_ALIPAY_LIB = false
    /**
     * Weak so the client does not keep the activity alive; it is assigned once in init.
     */
    private var mWeakReference: WeakReference<Activity?>? = null
    private var mCallback: Handler.Callback? = null

    /**
     * Built for each url (a reused one would open the first link asked). Only what == 1 runs
     * lookup; any other message is consumed without opening anything.
     */
    private fun getCallback(url: String): Handler.Callback? {
        return object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                if (msg.what == 1) {
                    lookup(url)
                }
                return true
            }
        }.also {
            mCallback = it
        }
    }


    init {
        mWeakReference = WeakReference(activity)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // If request is null, this yields the text "null", which matches none of the scheme
        // prefixes below.
        val url = request?.url.toString()
        HnLogUtils.d("测试", url)

        // Returning false lets the WebView load http(s) pages itself.
        if (url.startsWith(HTTP_SCHEME) || url.startsWith(HTTPS_SCHEME)) {
            return if (webClientHelper && HAS_ALIPAY_LIB) {
                true
            } else {
                false
            }
        }
        if (!webClientHelper) {
            return super.shouldOverrideUrlLoading(view, request)
        }
        // 处理一些常见的连接的打开
        if (handleCommonLink(url)) {
            return true
        }
        // handleIntentUrl discards lookup's result, so the URL counts as handled even when no app
        // was found.
        if (url.startsWith(INTENT_SCHEME)) { // 处理intent 协议
            handleIntentUrl(url)
            LogUtils.i(
                HnLogUtils.TAG,
                "intent url "
            )
            return true
        }
        if (url.startsWith(WEBCHAT_PAY_SCHEME)) { // 处理 微信支付问题的
            LogUtils.i(
                HnLogUtils.TAG,
                "lookup wechat to pay ~~"
            )
            // Fires ACTION_VIEW without first checking for a resolver; if the launch throws, the
            // exception is swallowed and the URL is still consumed.
            startActivity(url)
            return true
        }
        // If lookup fails, control falls through to the generic deep-link check below.
        if (url.startsWith(ALIPAYS_SCHEME)) {
            if (lookup(url)) {
                LogUtils.i(
                    HnLogUtils.TAG,
                    "alipays url lookup alipay ~~ "
                )
                return true
            }
        }
        // Requiring at least one matching activity keeps deepLink from showing a dialog for a
        // scheme nothing installed can open; when deepLink returns false, the URL reaches the
        // intercept branch.
        if (queryActiviesNumber(url) > 0 && deepLink(url)) {
            LogUtils.i(
                HnLogUtils.TAG,
                "intercept url:$url"
            )
            return true
        }
        if (mIsInterceptUnkownUrl) {
            LogUtils.i(
                HnLogUtils.TAG,
                "intercept UnkownUrl :" + request?.url
            )
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    /**
     * Constant true, so the super fallback before handleCommonLink is never taken.
     */
    private val webClientHelper = true

    /**
     * 处理常见的链接，比如邮件处理、电话处理、短信处理、地址定位
     */
    private fun handleCommonLink(url: String): Boolean {
        if (url.startsWith("tel:")
            || url.startsWith("sms:")
            || url.startsWith("mailto:")
            || url.startsWith("geo:0,0?q=")
        ) {
            try {
                // When the activity is gone this returns false and the URL keeps going through the
                // later checks; an ActivityNotFoundException still counts as handled.
                val activity = mWeakReference?.get() ?: return false
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                activity.startActivity(intent)
            } catch (ignored: ActivityNotFoundException) {
                if (AgentWebConfig.DEBUG) {
                    ignored.printStackTrace()
                }
            }
            return true
        }
        return false
    }

    /**
     * 处理 intent://的url
     */
    private fun handleIntentUrl(intentUrl: String?) {
        try {
            if (!TextUtils.isEmpty(intentUrl)) {
                if (intentUrl!!.startsWith(INTENT_SCHEME)) {
                    lookup(intentUrl)
                }
                return
            }
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Adding CATEGORY_BROWSABLE and clearing component and selector means only activities that
     * accept browsable links can match, never a component named inside the URI. parseUri throws
     * URISyntaxException on malformed input.
     */
    private fun parseBrowsableIntent(url: String?): Intent {
        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        return intent
    }

    /**
     * Returns true when an activity was started and also when the activity reference is gone;
     * returns false when nothing resolves or when parsing or launching throws.
     */
    private fun lookup(intentUrl: String?): Boolean {
        try {
            val intent = parseBrowsableIntent(intentUrl)
            val activity = if (mWeakReference == null) null else mWeakReference!!.get()
            if (activity == null) {
                return true
            }
            if (activity.packageManager.resolveActivity(
                    intent,
                    PackageManager.MATCH_DEFAULT_ONLY
                ) != null
            ) {
                activity.startActivity(intent)
                return true
            }
        } catch (ignored: Throwable) {
        }
        return false
    }

    /**
     * 如: 微信支付的url   weixin://wap/pay?appid  进行跳转
     */
    private fun startActivity(url: String) {
        try {
            if (mWeakReference!!.get() == null) {
                return
            }
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            if (mWeakReference == null) {
                return
            }
            val activity = mWeakReference!!.get() ?: return
            activity.startActivity(intent)
        } catch (ignored: Exception) {
        }
    }

    /**
     * 查询满足  ｕｒｌ　的所有的activity
     */
    private fun queryActiviesNumber(url: String?): Int {
        // Only URISyntaxException is caught; the result is the number of activities matching the
        // browsable intent.
        return try {
            if (mWeakReference!!.get() == null) {
                return 0
            }
            val intent = parseBrowsableIntent(url)
            val infos = mWeakReference?.get()?.packageManager?.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
            infos?.size ?: 0
        } catch (ignored: URISyntaxException) {
            0
        }
    }

    /**
     * 按 IS_WEB_JUMP 设置处理跳转：250 询问用户后跳转（本APP页面直接打开），1001 直接跳转，其他值不拦截
     */
    private fun deepLink(url: String?): Boolean {
        // Defaults to 250 when the preference is unset; 1002 and any unlisted value return false,
        // so the caller falls through to interception.
        val webJump = HnPrefUtils.getInt("IS_WEB_JUMP", 250)
        when (webJump) {
            250 -> {
                val mActivity = mWeakReference?.get() ?: return false
                val resolveInfo = lookupResolveInfo(url) ?: return false
                val activityInfo = resolveInfo.activityInfo
                // 非本APP的页面，参看是否可以直接跳转，如果可以则查询是否安装，如果安装了该应用则直接询问用户是否跳转
                LogUtils.e(
                    HnLogUtils.TAG,
                    "resolve package:" + resolveInfo.activityInfo.packageName + " app package:" + mActivity.packageName
                )
                // Links that this same app's activities resolve open without asking.
                if (activityInfo != null && !TextUtils.isEmpty(activityInfo.packageName)
                    && activityInfo.packageName == mActivity.packageName
                ) {
                    return lookup(url)
                }
                val resources = mActivity.resources
                // The dialog is non-blocking, and returning true right away stops the WebView from
                // loading the URL while the user decides. Cancel sends what=-1, which the callback
                // consumes without launching anything; Leave sends what=1, which runs lookup(url).
                val dialog = AlertDialog.Builder(mActivity)
                    .setMessage(
                        resources.getString(
                            R.string.agentweb_leave_app_and_go_other_page,
                            AgentWebUtils.getApplicationName(mActivity)
                        )
                    ) // 提示是否跳转第三方APP
                    .setTitle(resources.getString(R.string.agentweb_tips))
                    .setNegativeButton(
                        resources.getString(R.string.agentweb_cancel)
                    ) { dialog, which ->
                        getCallback(url!!)?.handleMessage(Message.obtain(null, -1))
                    }
                    .setPositiveButton(
                        resources.getString(R.string.agentweb_leave)
                    ) { dialog, which ->
                        getCallback(url!!)?.handleMessage(Message.obtain(null, 1))
                    }
                    .create()
                dialog.show()
                return true
            }
            1001 -> {
                // Reports the URL as handled whatever lookup returns.
                lookup(url)
                return true
            }
            1002 -> return false
            else -> return false
        }
    }

    /**
     * 查找已安装应用能处理该scheme的 第一个Activity
     */
    private fun lookupResolveInfo(url: String?): ResolveInfo? {
        // Returns null when the activity has been collected or when parsing or resolving throws.
        return try {
            val mActivity = mWeakReference?.get() ?: return null
            val pm = mActivity.packageManager
            val intent = parseBrowsableIntent(url)
            pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        } catch (e: Throwable) {
            null
        }
    }
}
