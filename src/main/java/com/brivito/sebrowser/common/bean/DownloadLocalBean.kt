/*
 * Holds a download entry stored through LitePal with a status code, a title, a URL, and size and
 * progress kept as strings.
 */
package com.brivito.sebrowser.common.bean

import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport

class DownloadLocalBean : LitePalSupport {
    /**
     * Declares a database default of 0 for status, which matches the Kotlin initial value.
     */
    @Column(defaultValue = "0")
    var status: Int = 0
    var title: String = ""
    var url: String = ""
    var size: String = "0"
    var currentLength: String = "0"
    var createTime: String = ""

    constructor()
    constructor(title: String, url: String?, createTime: String) {
        this.title = title
        this.url = url ?: ""
        this.createTime = createTime
    }
}
