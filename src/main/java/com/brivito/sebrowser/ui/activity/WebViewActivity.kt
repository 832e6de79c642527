/*
 * Shows the page named by the intent's "url" extra in a WebView under a title bar from the "title"
 * extra, pausing and destroying the WebView along with the activity.
 */
package com.brivito.sebrowser.ui.activity

import android.os.Bundle
import android.view.LayoutInflater

import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseActivity
import com.brivito.sebrowser.databinding.ActivityWebviewBinding

class WebViewActivity : BaseActivity<ActivityWebviewBinding>() {

    override fun getViewBinding(): ActivityWebviewBinding {
        return ActivityWebviewBinding.inflate(LayoutInflater.from(this))
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar(intent.getStringExtra("title"), R.color.white, true, false)
        baseBind.webView.loadUrl(intent.getStringExtra("url"))
    }

    override fun onPause() {
        super.onPause()
        baseBind.webView.onPause()
        // pauseTimers is process-wide and pauses the timers of every WebView; onResume undoes it
        // with resumeTimers.
        baseBind.webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        baseBind.webView.onResume()
        baseBind.webView.resumeTimers()
    }

    override fun onDestroy() {
        // The WebView is destroyed before the base class teardown runs.
        baseBind.webView.destroy()
        super.onDestroy()
    }

}
