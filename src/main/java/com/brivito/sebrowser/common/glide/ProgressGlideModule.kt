/*
 * Replaces Glide's loader for GlideUrl images with an OkHttp client that runs ProgressInterceptor.
 * Every image Glide fetches by URL therefore passes its bytes through the progress reporting.
 */
package com.brivito.sebrowser.common.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import okhttp3.OkHttpClient

/**
 * Glide's compiler makes GlideApp from this. Images load through OkHttp with ProgressInterceptor.
 */
@GlideModule
class ProgressGlideModule : AppGlideModule() {
    /**
     * Glide calls this while it builds its registry.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val client = OkHttpClient.Builder().addInterceptor(ProgressInterceptor).build()
        // replace removes the loaders registered earlier for GlideUrl to InputStream, so only this
        // client fetches those images.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
    }
}
