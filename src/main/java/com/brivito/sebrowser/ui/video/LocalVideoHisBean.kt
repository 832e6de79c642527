/*
 * Stores a watch-history record through LitePal's ORM base class. Compared with LocalVideo it
 * keeps the modification date as a Long and has no size field.
 */
package com.brivito.sebrowser.ui.video

import org.litepal.crud.LitePalSupport

class LocalVideoHisBean(
    /** 视频id  */
    var videoId: String = "",
    /** 视频标题  */
    var title: String = "",
    /** 视频修改日期  */
    var upDate: Long = 0,
    /** 时长  */
    var duration: Int = 0,
    /** 视频路径  */
    var path: String = "",
    /** 区别是来源于本地还是网络  */
    var isLocal: Boolean = true,
    /** 观看位置  */
    var currentPosition: Int = 0
) : LitePalSupport()
