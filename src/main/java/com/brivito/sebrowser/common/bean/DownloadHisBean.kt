/*
 * Holds a download record stored through LitePal: the file path, source URL, size kept as text,
 * creation time and an integer media type.
 */
package com.brivito.sebrowser.common.bean

import org.litepal.crud.LitePalSupport

class DownloadHisBean : LitePalSupport {
    var path: String = ""
    var url: String = ""
    var size: String = "0"
    var createTime: String = ""
    var mediaType: Int = 3

    constructor()
    constructor(path: String, url: String?, size: String, createTime: String) {
        this.path = path
        // A null URL is stored as an empty string, so url is never null.
        this.url = url ?: ""
        this.size = size
        this.createTime = createTime
    }
}
