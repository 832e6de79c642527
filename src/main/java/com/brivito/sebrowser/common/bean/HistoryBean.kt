/*
 * Holds a title, URL and time stored through LitePal, and also serves as a SectionEntity for
 * sectioned lists.
 */
package com.brivito.sebrowser.common.bean

import com.chad.library.adapter.base.entity.SectionEntity

import org.litepal.crud.LitePalSupport

class HistoryBean : LitePalSupport, SectionEntity {
    var title: String = ""
    var url: String = ""
    var createTime: String = ""

    constructor()

    constructor(title: String, url: String, createTime: String) {
        this.title = title
        this.url = url
        this.createTime = createTime
    }

    /**
     * Any record whose url is empty or only whitespace counts as a section header, so a header is
     * a record with no URL.
     */
    override val isHeader: Boolean
        get() = url.isBlank()
}
