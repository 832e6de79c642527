package com.brivito.sebrowser.common.util

import java.io.File
import java.io.IOException

object FileUtils {
    @JvmStatic
    fun isFileExists(file: File) = file.exists()

    fun isFileExists(path: String) = File(path).exists()

    /** Copies src over dest, creating dest's folders; false when the copy fails. */
    fun copyFile(src: File, dest: File): Boolean = try {
        src.copyTo(dest, true)
        true
    } catch (e: IOException) {
        false
    }

    /** Deletes a file, or a folder with everything in it. */
    fun deleteFile(file: File) = file.deleteRecursively()

    fun deleteFile(path: String) = deleteFile(File(path))

    /** "a/b.mp4" gives "mp4"; a name without a dot gives "". */
    fun getFileExtension(path: String) = File(path).extension

    fun getFileName(path: String): String = File(path).name

    fun getFileNameNoExtension(file: File) = file.nameWithoutExtension

    /** The size in bytes, as text (beans keep it so and read it back with toDouble/toLong). */
    fun getFileSize(path: String) = File(path).length().toString()

    /** Renames the file within its folder; false when the new name is taken or renaming fails. */
    fun rename(path: String, newName: String): Boolean {
        val file = File(path)
        val dest = File(file.parent, newName)
        return file.name == newName || !dest.exists() && file.renameTo(dest)
    }
}
