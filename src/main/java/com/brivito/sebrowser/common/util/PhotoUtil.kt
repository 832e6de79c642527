package com.brivito.sebrowser.common.util

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.provider.MediaStore
import com.brivito.sebrowser.common.base.BaseApplication
import java.io.File
import java.io.FileOutputStream

object PhotoUtil {
    const val REQUEST_ALBUM = 1001

    /** Writes the bitmap to path, as PNG for a .png name and JPEG otherwise, creating folders. */
    fun saveBitmap(path: String, bitmap: Bitmap) {
        val file = File(path)
        file.parentFile?.mkdirs()
        val format = if (path.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        FileOutputStream(file).use { bitmap.compress(format, 100, it) }
    }

    /** Has the media scanner add the file, so galleries show it. */
    fun noticeMedia(path: String) =
        MediaScannerConnection.scanFile(BaseApplication.getContext(), arrayOf(path), null, null)

    /** Picks an image from the album; the result comes to onActivityResult with REQUEST_ALBUM. */
    fun openAlbum(activity: Activity) = activity.startActivityForResult(
        Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"),
        REQUEST_ALBUM
    )

    /** Shrinks the bitmap, keeping its aspect, to fit maxW x maxH; a smaller one is returned as is. */
    fun getScaleBitmap(bitmap: Bitmap, maxW: Int, maxH: Int): Bitmap {
        val scale = minOf(maxW.toFloat() / bitmap.width, maxH.toFloat() / bitmap.height)
        if (scale >= 1) return bitmap
        return Bitmap.createScaledBitmap(
            bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true
        )
    }
}
