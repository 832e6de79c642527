/*
 * Describes a tab by its tag, title and current URL, stored through LitePal and Serializable;
 * equality and hashing use only the tag.
 */
package com.brivito.sebrowser.common.bean

import java.io.Serializable

import org.litepal.crud.LitePalSupport

/**
 * @Class: TabInfo
 * @Description:  Tab 标签类
 */
class TabInfo : LitePalSupport, Serializable {
    lateinit var tag: String
    lateinit var title: String
    lateinit var currentUrl: String

    /**
     * The two-argument form sets currentUrl to an empty string, so the lateinit field is always
     * initialised.
     */
    constructor(tag: String, title: String) {
        this.currentUrl = ""
        this.tag = tag
        this.title = title
    }

    constructor(tag: String, title: String, currentUrl: String) {
        this.tag = tag
        this.title = title
        this.currentUrl = currentUrl
    }

    override fun equals(other: Any?): Boolean {
        return if (other is TabInfo) {
            tag == other.tag
        } else false
    }

    override fun hashCode(): Int {
        val prime = 31
        var result = 1
        // Equal tags give equal hashes: the result is 31 + tag.hashCode().
        result = prime * result + tag.hashCode()
        return result
    }
}
