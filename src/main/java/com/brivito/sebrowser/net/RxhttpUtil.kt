/*
 * Installs the single OkHttpClient that RxHttp uses and holds the base URL and the relative
 * endpoint paths resolved against it.
 */
package com.brivito.sebrowser.net

import android.text.TextUtils
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import rxhttp.RxHttpPlugins

object RxhttpUtil {

    /**
     * Marked as RxHttp's default domain, so relative paths such as weather resolve against it.
     */
    @rxhttp.wrapper.annotation.DefaultDomain
    @JvmField
    var baseUrl = "https://api.browser.example/"
    val weather = "Api/Sports/weather"
    val get_browselist = "Api/Browse/get_browselist"
    fun init(url: String) {
        // An empty url keeps the current baseUrl.
        if (!TextUtils.isEmpty(url)) {
            baseUrl = url
        }
        setOkhttp()

    }

    fun init() {
        setOkhttp()
    }

    private fun setOkhttp() {
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            .readTimeout(30000L, TimeUnit.MILLISECONDS)
            .writeTimeout(30000L, TimeUnit.MILLISECONDS)
            .connectTimeout(30000L, TimeUnit.MILLISECONDS)

        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)

        builder.addInterceptor(httpLoggingInterceptor)
        // RxHttp's own debug logging stays off; the BASIC interceptor still logs each request line
        // and response status.
        RxHttpPlugins.init(builder.build()).setDebug(false)
    }

}
