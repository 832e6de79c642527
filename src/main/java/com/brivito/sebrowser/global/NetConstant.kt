package com.brivito.sebrowser.global

import com.brivito.sebrowser.common.base.BaseApplication
import com.brivito.sebrowser.common.util.HnPrefUtils
import skin.support.SkinCompatManager
import java.io.File

/**
 * The settings the dialogs write, read back under the same keys, and the app's folders.
 * isNightTheme, downloadDir and privateDir are read both as properties and as functions.
 */
object NetConstant {
    /** True while the "night" skin chosen in ThemeDialog is loaded. */
    val isNightTheme: Boolean get() = SkinCompatManager.getInstance().getCurSkinName() == "night"
    @JvmName("isNightThemeFun") fun isNightTheme() = isNightTheme

    /** True until TracelessDialog's explanation has been accepted once. */
    var isFirstTraceless: Boolean
        get() = HnPrefUtils.getBoolean("isFirstTraceless", true)
        set(value) = HnPrefUtils.setBoolean("isFirstTraceless", value)

    /** Folders under the app's external files dir, made on each read; each path ends with "/". */
    val downloadDir: String get() = dir("Download")
    val privateDir: String get() = dir("Private")
    val cacheDir: String get() = dir("Cache")
    @JvmName("downloadDirFun") fun getDownloadDir() = downloadDir
    @JvmName("privateDirFun") fun getPrivateDir() = privateDir

    private fun dir(name: String) =
        File(BaseApplication.getApplication().getExternalFilesDir(null), name).apply { mkdirs() }.absolutePath + "/"

    /** Web text size in percent, written by WebSizeDialog. */
    val webTextSize: Int get() = HnPrefUtils.getInt("web_text_size", 100)

    /** IS_WEB_JUMP: 250 (the default) lets MyWebClient open another app after asking; off is 62. */
    fun canJumpApp() = HnPrefUtils.getInt("IS_WEB_JUMP", 250) == 250

    fun canSavePassword() = HnPrefUtils.getBoolean("USER_can_save_password", false)

    /** Video speed for this run, set in PlaySetDialog: 0 is 1.0x, 1 is 1.5x, 2 is 2.0x. */
    var mSpeed = 0

    var isLoopPlay: Boolean
        get() = HnPrefUtils.getBoolean("IS_LOOP_PLAY", true)
        set(value) = HnPrefUtils.setBoolean("IS_LOOP_PLAY", value)
}
