/*
 * Holds a file record stored through LitePal: the path, size as text, creation time, an integer
 * media type and a Long duration.
 */
package com.brivito.sebrowser.common.bean

import org.litepal.crud.LitePalSupport

class PrivateFileBean : LitePalSupport {
    var path: String = ""
    var size: String = "0"
    var createTime: String = ""
    var mediaType: Int = 1
    /**
     * The constructor does not set this field, so it stays 0 unless it is assigned afterwards.
     */
    var duration: Long = 0

    constructor()
    constructor(path: String, size: String, createTime: String , mediaType: Int) {
        this.path = path
        this.size = size
        this.createTime = createTime
        this.mediaType = mediaType
    }
}
