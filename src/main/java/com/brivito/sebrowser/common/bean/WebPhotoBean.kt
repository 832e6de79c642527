/*
 * Holds an image URL with its width, height and a load flag; equality and hashing use only the
 * URL, so the size and the flag are ignored.
 */
package com.brivito.sebrowser.common.bean

import java.io.Serializable

class WebPhotoBean(var url: String) : Serializable {
    var width = 0
    var height = 0
    var isLoad = false

    override fun equals(other: Any?): Boolean {
        return if (other is WebPhotoBean) {
            url == other.url
        } else false
    }

    override fun hashCode(): Int {
        val prime = 31
        var result = 1
        result = prime * result + url.hashCode()
        return result
    }
}
