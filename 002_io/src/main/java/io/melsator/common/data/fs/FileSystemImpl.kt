/*
 * Context-backed implementation that writes bitmaps as PNG temporary files in the app cache
 * directory and later deletes them by matching the generated temp names.
 */
package io.melsator.common.data.fs

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

internal class FileSystemImpl @Inject constructor(private val context: Context) : FileSystem {

    override fun getCacheDirectory(): File {
        return context.cacheDir
    }

    override fun createTempFile(
        name: String,
        extension: String,
        bitmap: Bitmap
    ): File {
        // The random number is placed between name and extension, so name needs at least three
        // characters and extension must carry its own dot.
        val file = File.createTempFile(name, extension, getCacheDirectory())
        val ostream = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream)
        ostream.close()
        return file
    }

    override fun deleteTempFile(
        name: String,
        extension: String
    ): Boolean {
        // For example, name "img" with extension ".png" matches img42.png and img-42.png but not
        // img.png.
        val pattern = Regex(Regex.escape(name) + "-?\\d+" + Regex.escape(extension))
        // listFiles gives null when the directory can't be read, and that case returns false.
        val files = getCacheDirectory().listFiles { f -> pattern.matches(f.name) } ?: return false
        var deleted = false
        files.forEach { if (it.delete()) deleted = true }
        return deleted
    }
}
