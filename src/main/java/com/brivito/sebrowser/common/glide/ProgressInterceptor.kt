/*
 * Wraps each response body so that, as the body is read, the percentage read so far goes to the
 * listener registered for the request's URL. The listener must be added under the URL exactly as
 * OkHttp prints the request URL, before the load starts, and removed afterwards. The listener is
 * called on the thread that reads the body.
 */
package com.brivito.sebrowser.common.glide

import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.ForwardingSource
import okio.buffer

/**
 * Reports the download percentage of each image URL that has a listener, on the loading thread.
 */
object ProgressInterceptor : Interceptor {
    /**
     * One listener per URL; adding another for the same URL replaces the first. The concurrent map
     * lets other threads add and remove listeners while loader threads read them.
     */
    private val listeners = ConcurrentHashMap<String, (Int) -> Unit>()

    fun addListener(url: String, listener: (Int) -> Unit) {
        listeners[url] = listener
    }

    fun removeListener(url: String) {
        listeners.remove(url)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        return response.newBuilder().body(ProgressBody(request.url.toString(), response.body!!)).build()
    }

    private class ProgressBody(val url: String, val body: ResponseBody) : ResponseBody() {
        private val source = object : ForwardingSource(body.source()) {
            // read holds the bytes read so far. last starts at -1 so that the first percentage,
            // even 0, is reported.
            var read = 0L
            var last = -1

            override fun read(sink: Buffer, byteCount: Long): Long {
                val n = super.read(sink, byteCount)
                // At the end of the stream n is -1, which is not counted.
                if (n > 0) read += n
                val total = body.contentLength()
                // Without a known length nothing is reported. A value is reported only when the
                // percentage changes: with 2000 bytes read in steps of 512, the reports are 25,
                // 51, 76 and 100.
                if (total > 0 && (read * 100 / total).toInt() != last) {
                    last = (read * 100 / total).toInt()
                    listeners[url]?.invoke(last)
                }
                return n
            }
        }.buffer()

        override fun contentType() = body.contentType()
        override fun contentLength() = body.contentLength()
        override fun source() = source
    }
}
