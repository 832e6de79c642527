package com.brivito.sebrowser.common.util

/**
 * Lock pattern state for setting (drawn twice) and checking. A pattern is kept as its cell
 * indexes in a string, e.g. "0148", under the pref USER_Password the rest of the lock uses.
 */
class PatternHelper {
    var isFinish = false
    var isOk = false
    var tmpPwd: String? = null
    var message: String? = null

    /**
     * The first drawing goes into tmpPwd; the second must match it (isFinish). A mismatch drops
     * tmpPwd so drawing starts over; a too short drawing keeps it.
     */
    fun validateForSetting(hitIndexList: List<Int>) {
        isOk = false
        isFinish = false
        val pwd = hitIndexList.joinToString("")
        when {
            hitIndexList.size < 4 -> message = "至少连接4个点，请重新绘制"
            tmpPwd.isNullOrBlank() -> {
                tmpPwd = pwd
                isOk = true
                message = "再次绘制图案进行确认"
            }
            tmpPwd == pwd -> {
                isOk = true
                isFinish = true
                message = "设置成功"
            }
            else -> {
                tmpPwd = null
                message = "与上次绘制不一致，请重新绘制"
            }
        }
    }

    /** isOk when the drawing matches the stored pattern. */
    fun validateForChecking(hitIndexList: List<Int>) {
        val pwd = HnPrefUtils.getString("USER_Password", "")
        isOk = pwd.isNotEmpty() && pwd == hitIndexList.joinToString("")
    }

    fun saveToStorage() = HnPrefUtils.setString("USER_Password", tmpPwd ?: "")
}
