/*
 * Holds a URL, a title and an image string, stored through LitePal.
 */
package com.brivito.sebrowser.common.bean

import org.litepal.crud.LitePalSupport

class HomeTagBean (
        var url: String,
        var title: String,
        var img: String): LitePalSupport() {

}
