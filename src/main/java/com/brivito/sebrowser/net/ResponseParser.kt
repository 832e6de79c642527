/*
 * Parses RxHttp responses in two passes over the same body text: first into HttpStatus to check
 * the server's code, then into the requested type T.
 */
package com.brivito.sebrowser.net

import android.text.TextUtils
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.annotation.Parser
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.GsonUtil

/**
 * 描述　: 自定义ResponseParser
 */
@Parser(name = "Response")
open class ResponseParser<T> : TypeParser<T> {

    protected constructor() : super()

    constructor(type: Type) : super(type)


    @Throws(IOException::class)
    override fun onParse(response: Response): T {
        val body = response.body
        // The body can be read only once, so the text is kept for both parses.
        val data = body?.string()
        val status = GsonUtil.fromJson(data, HttpStatus::class.java)
        // An invalid code with an empty message is not treated as an error and falls through to
        // the normal parse.
        if (status.isCodeInvalid) {
            if (!TextUtils.isEmpty(status.message)) { //提前结束请求并抛出异常
                body?.close()
                //code统一转换成String类型
                throw ParseException(status.code.toString(), status.message, response)
            }
        }
        // types[0] is the T supplied through the Type constructor.
        val type = types[0]
        return GsonUtil.fromJson(data, type)
    }
}
