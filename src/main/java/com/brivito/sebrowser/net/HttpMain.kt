/*
 * Builds the app's API calls as cold Observables; nothing is sent until a caller subscribes, for
 * example with a BaseObserver.
 */
package com.brivito.sebrowser.net

import com.brivito.sebrowser.common.base.BaseBean
import com.brivito.sebrowser.common.bean.HotUrlBean
import com.brivito.sebrowser.common.bean.WeatherBean
import io.reactivex.rxjava3.core.Observable
import rxhttp.wrapper.param.RxHttp

object HttpMain {

    fun check_sign(name: String, type: String): Observable<BaseBean> {
        val map: MutableMap<String, Any> = HashMap()
        map["consName"] = name
        map["type"] = type
        // The same map both configures HttpBuilder.build and is passed as the request parameters.
        return HttpBuilder.build(map).check_sign(map)
    }

    fun weather(): Observable<WeatherBean> {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["cityid"] = "101010100"
        // toObservableResponse is the operator RxHttp generates for ResponseParser, so a
        // non-success code with a message arrives as a ParseException.
        return RxHttp.postForm(RxhttpUtil.weather)
            .addAll(HttpBuilder.getParamMap(map))
            .toObservableResponse(WeatherBean::class.java)
    }

    fun get_browselist(): Observable<HotUrlBean> {
        val map: MutableMap<String, Any> = LinkedHashMap()
        // Starts from an empty map, so only what getParamMap adds is sent.
        return RxHttp.postForm(RxhttpUtil.get_browselist)
            .addAll(HttpBuilder.getParamMap(map))
            .toObservableResponse(HotUrlBean::class.java)
    }
}
