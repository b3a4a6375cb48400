/*
 * Builds unique image file paths whose extension follows the wrapper's configured storage image
 * format.
 */
package io.gallero.sdk_wrapper.document.utils

import android.graphics.Bitmap
import io.gallero.sdk.persistence.CameraImageFormat
import io.gallero.sdk_wrapper.document.SBDWrapper
import java.io.File
import java.util.UUID

object SBDStorageUtils {
    internal fun buildImageFilePathInDirectory(destinationDirectory: File): File {
        val compressFormat = when(SBDWrapper.storageImageFormat) {
            CameraImageFormat.JPG -> Bitmap.CompressFormat.JPEG
            CameraImageFormat.PNG -> Bitmap.CompressFormat.PNG
        }
        // Lowercases the enum constant name, so JPG maps to "jpeg" and PNG to "png".
        val extension: String =  compressFormat.toString().lowercase()

        // A random UUID name keeps repeated calls in one directory from colliding.
        return File(destinationDirectory, "${UUID.randomUUID()}.$extension")
    }
}
