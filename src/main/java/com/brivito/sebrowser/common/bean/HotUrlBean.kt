package com.brivito.sebrowser.common.bean

/**
 * The hot site list; classify "0".."3" picks the section a site is shown in.
 */
class HotUrlBean {
    var data: List<DataBean> = listOf()

    class DataBean {
        var url = ""
        var name = ""
        var icon = ""
        var desc = ""
        var classify = ""
    }
}
