package com.brivito.sebrowser.common.bean

/**
 * Posted when the home tags change.
 */
class TagMsg
