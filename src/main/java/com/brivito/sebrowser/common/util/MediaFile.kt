package com.brivito.sebrowser.common.util

object MediaFile {
    /** From the name's extension: 1 for a video, 2 for an image, 0 for any other file. */
    fun getLocalFiletype(path: String) = when (path.substringAfterLast('.', "").lowercase()) {
        "mp4", "3gp", "mkv", "avi", "mov", "flv", "wmv", "webm", "m4v", "ts", "rmvb", "mpg", "mpeg" -> 1
        "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic" -> 2
        else -> 0
    }
}
