package com.brivito.sebrowser.common.bean

/**
 * Posted by BrowserTabActivity; type 0 asks MainActivity for a new tab.
 */
class TabMsg(var type: Int = 0)
