package com.brivito.sebrowser.common.bean

/**
 * Posted when the privacy lock is set, changed or turned off.
 */
class LockMsg
