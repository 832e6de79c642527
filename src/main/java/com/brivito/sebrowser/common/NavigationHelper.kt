/*
 * Starts the app's screens: two fixed web pages shown in a shared web-view activity, video
 * playback and two photo viewers. Each method builds an explicit Intent for its target activity,
 * puts its arguments in as extras under string keys that the receiving activity must read by the
 * same names, and starts it from the given context. Photo lists go through GsonUtil.returnJson
 * rather than as parcelables.
 */
package com.brivito.sebrowser.common

import android.content.Context
import android.content.Intent
import com.brivito.sebrowser.common.bean.WebPhotoBean
import com.brivito.sebrowser.common.util.GsonUtil
import com.brivito.sebrowser.ui.activity.LookPhotoActivity
import com.brivito.sebrowser.ui.activity.WebPhotoActivity
import com.brivito.sebrowser.ui.activity.WebViewCommonActivity
import com.brivito.sebrowser.ui.video.LocalVideo
import com.brivito.sebrowser.ui.video.NewVideoPlayActivity

object NavigationHelper {

    fun toAgreement(context: Context) {
        context.startActivity(
            Intent(context, WebViewCommonActivity::class.java).apply {
                putExtra("title", "用户协议")
                putExtra(
                    "url",
                    "https://www.browser-site.example/Index/Index/browse_agreement"
                )
            }
        )
    }

    fun toPrivacy(context: Context) {
        context.startActivity(
            Intent(context, WebViewCommonActivity::class.java).apply {
                putExtra("title", "隐私政策")
                putExtra(
                    "url",
                    "https://www.browser-site.example/Index/Index/browse_privacy"
                )
            }
        )
    }

    fun toVideoPlay(
        context: Context,
        list: List<LocalVideo>,
        playPosition: Int
    ) {
        context.startActivity(Intent(context, NewVideoPlayActivity::class.java).apply {
            // The list is cast, not copied, so callers must pass an ArrayList or this throws
            // ClassCastException.
            putParcelableArrayListExtra("localVideo", list as ArrayList<LocalVideo?>)
            putExtra("playPosition", playPosition)
        })
    }

    fun toLookPhoto(
        context: Context,
        index: Int,
        imgList: List<String>,
        scrType: Int
    ) {
        context.startActivity(Intent(context, LookPhotoActivity::class.java).apply {
            putExtra("index", index)
            putExtra("imgList", GsonUtil.returnJson(imgList))
            putExtra("scrType", scrType)
        })
    }

    fun toWebPhoto(
        context: Context,
        index: Int,
        imgList: List<WebPhotoBean>
    ) {
        context.startActivity(Intent(context, WebPhotoActivity::class.java).apply {
            putExtra("index", index)
            putExtra("imgList", GsonUtil.returnJson(imgList))
        })
    }
}
