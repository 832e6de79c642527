/*
 * Loads the address from the intent's "url" extra into a WebView under a title from the "title"
 * extra, keeps that address in url, and lets the WebView darken pages when the night theme is on.
 * The WebView is paused, resumed and destroyed in step with the activity, and the class is open so
 * subclasses can build on it.
 */
package com.brivito.sebrowser.ui.activity

import android.os.Bundle
import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.brivito.sebrowser.common.base.BaseActivity
import com.brivito.sebrowser.databinding.ActivityWebviewCommonBinding
import com.brivito.sebrowser.global.NetConstant

open class WebViewCommonActivity<Layout : ViewBinding> : BaseActivity<ActivityWebviewCommonBinding>() {

    override fun getViewBinding(): ActivityWebviewCommonBinding {
        return ActivityWebviewCommonBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Set once in initView and empty until then.
     */
    protected var url: String = ""
    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar(intent.getStringExtra("title"))
        // A missing extra yields the text "null", since toString on a null String? returns it.
        url = intent.getStringExtra("url").toString()
        baseBind.webView.loadUrl(intent.getStringExtra("url").toString())
        // Darkening is allowed only when the night-theme flag is set and the WebView supports
        // ALGORITHMIC_DARKENING; otherwise page colours are left unchanged.
        if (NetConstant.isNightTheme && WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(baseBind.webView.settings, true)
        }
    }

    override fun onPause() {
        super.onPause()
        baseBind.webView.onPause()
        baseBind.webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        baseBind.webView.onResume()
        baseBind.webView.resumeTimers()
    }

    override fun onDestroy() {
        baseBind.webView.destroy()
        super.onDestroy()
    }

}
