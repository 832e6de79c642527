package com.brivito.sebrowser.common.bean

/**
 * Posted after the user agent type is saved.
 */
class UAMsg
