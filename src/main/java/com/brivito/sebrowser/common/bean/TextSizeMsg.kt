package com.brivito.sebrowser.common.bean

/**
 * Posted after the web text size is saved.
 */
class TextSizeMsg
