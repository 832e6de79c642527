/*
 * Carries a URL with an integer type, which stays 0 when only the URL is given.
 */
package com.brivito.sebrowser.common.bean

class DownloadMsg {
    var type: Int = 0
    lateinit var url: String
    constructor(url: String) {
        this.url = url
    }

    constructor(type: Int, url: String) {
        this.type = type
        this.url = url
    }
}
