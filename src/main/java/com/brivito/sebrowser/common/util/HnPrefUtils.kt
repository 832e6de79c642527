package com.brivito.sebrowser.common.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings, all in one SharedPreferences file opened by init.
 */
object HnPrefUtils {
    private lateinit var sp: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        sp = context.getSharedPreferences("hn_pref", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getBoolean(key: String, def: Boolean) = sp.getBoolean(key, def)

    @JvmStatic
    fun setBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun getInt(key: String, def: Int) = sp.getInt(key, def)

    @JvmStatic
    fun setInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    @JvmStatic
    fun getString(key: String, def: String): String = sp.getString(key, def) ?: def

    @JvmStatic
    fun setString(key: String, value: String) = sp.edit().putString(key, value).apply()

    /** System flags such as the first-start consent live in the same file. */
    @JvmStatic
    fun getSysConfig(context: Context, key: String, def: Boolean): Any = getBoolean(key, def)

    @JvmStatic
    fun setSysConfig(context: Context, key: String, value: Boolean) = setBoolean(key, value)

    /** A bean list is kept as JSON under the bean class's simple name. */
    @JvmStatic
    fun <T> setListBean(list: List<T>, cls: Class<T>) =
        setString(cls.simpleName, GsonUtil.returnJson(list))

    @JvmStatic
    fun <T> getBeanList(cls: Class<T>): MutableList<T> =
        GsonUtil.paraListJson(sp.getString(cls.simpleName, null), cls)

    /** Puts the bean first, drops an equal older entry, and keeps only the max newest. */
    @JvmStatic
    fun <T : Any> addListBean(bean: T, max: Int) {
        val list = getBeanList(bean.javaClass)
        list.remove(bean)
        list.add(0, bean)
        setListBean(list.take(max), bean.javaClass)
    }
}
