package com.brivito.sebrowser.common.base

/**
 * A response with no data of its own.
 */
open class BaseBean
