/*
 * Holds a title, URL and creation time stored through LitePal; equality and hashing use only the
 * URL, so records with the same URL compare equal even when their titles differ.
 */
package com.brivito.sebrowser.common.bean

import org.litepal.crud.LitePalSupport

class CollectionBean : LitePalSupport {
    var title: String = ""
    var url: String = ""
    var createTime: String = ""

    constructor()

    constructor(title: String, url: String, createTime: String) {
        this.title = title
        this.url = url
        this.createTime = createTime
    }

    override fun equals(other: Any?): Boolean {
        return if (other is CollectionBean) {
            url == other.url
        } else false
    }

    override fun hashCode(): Int {
        val prime = 31
        var result = 1
        // With prime 31 and seed 1 this yields 31 + url.hashCode(), which keeps it consistent with
        // equals.
        result = prime * result + url.hashCode()
        return result
    }
}
