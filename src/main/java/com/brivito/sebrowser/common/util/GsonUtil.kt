package com.brivito.sebrowser.common.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GsonUtil {
    private val gson = Gson()

    fun returnJson(any: Any): String = gson.toJson(any)

    /** A JSON array as a list of cls; null or empty text gives an empty list. */
    fun <T> paraListJson(json: String?, cls: Class<T>): MutableList<T> =
        gson.fromJson<MutableList<T>>(json, TypeToken.getParameterized(List::class.java, cls).type) ?: mutableListOf()
}
