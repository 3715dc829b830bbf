/*
 * Cache directory access for writing bitmaps to temporary files and deleting them again by name.
 */
package io.melsator.common.data.fs

import android.graphics.Bitmap
import java.io.File

internal interface FileSystem {
    fun getCacheDirectory(): File
    fun createTempFile(name: String, extension: String, bitmap: Bitmap): File
    fun deleteTempFile(name: String, extension: String): Boolean
}
