/*
 * Helpers to create app directories, validate file names, copy streams to files and read storage
 * sizes. Each get...OrShowError method builds a child File under a base directory, creates it with
 * mkdirs if needed, and throws FileAccessException when the base is unavailable or the directory
 * cannot be made. Free and total space are block size times a block count from StatFs, and an
 * empty path means the data directory.
 */
package io.gallero.sdk.util

import android.content.Context
import android.os.Environment
import android.os.StatFs
import app.scan.ui.copyStream

import io.gallero.sdk.exceptions.files.FileAccessException

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.regex.Pattern

/**
 * Some file-related utils methods
 */
object FileUtils {
    /**
     * Used by isFileNameSafe, so a name of 251 characters is rejected.
     */
    private const val MAX_FILE_NAME_LENGTH = 250
    const val GALLERO_SDK_FILES_DIR = "gallero-sdk"
    /**
     * Matches backslash, pipe, question mark, star, less-than, double quote, greater-than, plus,
     * square brackets, slash, apostrophe and colon. Because matching uses find, one such character
     * anywhere rejects the name.
     */
    private const val FILE_NAME_EXCEPTIONS_REGULAR_EXPRESSION = "[\\\\|?*<\\\">+\\[\\]/':]"
    private val FILE_NAME_ANTIPATTERN = Pattern.compile(FILE_NAME_EXCEPTIONS_REGULAR_EXPRESSION,
            Pattern.CASE_INSENSITIVE)

    @JvmStatic
    fun ensureDirExists(directoryPath: String?): Boolean {
        // A null or empty path returns false without touching the file system.
        if (directoryPath.isNullOrEmpty()) return false
        val file = File(directoryPath)
        // exists is checked first because mkdirs returns false for a directory that is already
        // there.
        return file.exists() || file.mkdirs()
    }

    private fun fail(): Nothing = throw FileAccessException("can't get external directory")

    @JvmStatic
    fun getAppFilesDirOrShowError(context: Context, directoryName: String?): File {
        // A NullPointerException from filesDir is treated like a missing parent and ends in fail.
        val parentDir = try {
            context.filesDir
        } catch (e: NullPointerException) {
            null
        }
        parentDir ?: fail()
        // mkdirs returns false for an existing directory, so exists is the fallback that still
        // accepts it.
        return File(parentDir, directoryName).takeIf { it.mkdirs() || it.exists() } ?: fail()
    }

    @JvmStatic
    fun getExternalFilesDirOrShowError(context: Context, directoryName: String?): File {
        val parentDir = try {
            context.getExternalFilesDir(null)
        } catch (e: NullPointerException) {
            null
        }
        parentDir ?: fail()
        return File(parentDir, directoryName).takeIf { it.mkdirs() || it.exists() } ?: fail()
    }

    @JvmStatic
    fun getExternalStorageDirOrShowError(directoryName: String?): File {
        // Elvis guards a null result from the platform call.
        val parentDir = Environment.getExternalStorageDirectory() ?: fail()
        return File(parentDir, directoryName).takeIf { it.mkdirs() || it.exists() } ?: fail()
    }

    /**
     * Takes the parent as a path, and mkdirs also creates that parent when it is missing.
     */
    @JvmStatic
    fun getFilesDirOrShowError(parentDirPath: String?, directoryName: String?) =
        File(File(parentDirPath), directoryName).takeIf { it.mkdirs() || it.exists() } ?: fail()

    /**
     * @return Whether the given name is not blank, not too long and contains none of the forbidden characters.
     */
    @JvmStatic
    fun isFileNameSafe(name: CharSequence) =
        !name.isBlank() && name.length <= MAX_FILE_NAME_LENGTH && !FILE_NAME_ANTIPATTERN.matcher(name).find()
}

/**
 * use closes both streams even when copying throws, and outputStream creates or truncates dest.
 */
@Throws(IOException::class)
internal fun InputStream.copyToFileAndClose(dest: File) {
    use {
        dest.outputStream().use { outputStream ->
            copyStream(outputStream)
        }
    }
}

/**
 * For example, a block size of 4096 with 1000 available blocks gives 4,096,000 bytes, and the Long
 * getters keep the product 64-bit.
 */
internal fun getStorageFreeSpaceBytes(path: String): Long {
    val stat = StatFs(path.ifEmpty { Environment.getDataDirectory().path })
    return stat.blockSizeLong * stat.availableBlocksLong
}

internal fun getStorageTotalSpaceBytes(path: String): Long {
    val stat = StatFs(path.ifEmpty { Environment.getDataDirectory().path })
    return stat.blockSizeLong * stat.blockCountLong
}

/**
 * Cuts at the last dot in the whole path, so "/x/img.jpg" becomes "/x/img", and a path with no dot
 * is returned unchanged.
 */
internal fun File.pathWithoutExtension(): String {
    return path.substringBeforeLast(".")
}
