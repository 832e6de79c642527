package com.brivito.sebrowser.net

import com.brivito.sebrowser.common.base.BaseBean
import io.reactivex.rxjava3.core.Observable
import java.security.MessageDigest
import rxhttp.wrapper.param.RxHttp

object HttpBuilder {
    /** The builder itself; its check_sign posts the map to the sign check. */
    fun build(map: MutableMap<String, Any>) = this

    fun check_sign(map: MutableMap<String, Any>): Observable<BaseBean> =
        RxHttp.postForm("Api/Sign/check_sign").addAll(getParamMap(map)).toObservableResponse(BaseBean::class.java)

    /**
     * Adds timestamp (ms) and sign: the lower-case md5 hex of the params sorted by key and joined
     * as k=v&k=v.
     */
    fun getParamMap(map: MutableMap<String, Any>): MutableMap<String, Any> {
        map["timestamp"] = System.currentTimeMillis().toString()
        val text = map.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        map["sign"] = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
        return map
    }
}
