package com.brivito.sebrowser.net

/**
 * The code and msg every response carries; any code but 200 is an error.
 */
class HttpStatus {
    var code = 0
    var msg: String? = null

    val isCodeInvalid get() = code != 200
    val message get() = msg
}
