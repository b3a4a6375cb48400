package io.gallero.sdk.util

import android.os.Environment
import android.os.StatFs
import app.scan.ui.StreamUtils
import java.io.File
import java.io.IOException
import java.io.InputStream

@Throws(IOException::class)
internal fun InputStream.copyToFileAndClose(outputFile: File) {
    // Both streams are closed even when copying throws, so the receiver must not be used after
    // this call.
    use {
        outputFile.outputStream().use { outputStream ->
            StreamUtils.copyStream(this, outputStream)
        }
    }
}

internal fun getStorageFreeSpaceBytes(path: String): Long {
    // An empty path falls back to the app data directory.
    val stat = StatFs(path.ifEmpty { Environment.getDataDirectory().path })
    return stat.blockSizeLong * stat.availableBlocksLong
}

internal fun getStorageTotalSpaceBytes(path: String): Long {
    val stat = StatFs(path.ifEmpty { Environment.getDataDirectory().path })
    return stat.blockSizeLong * stat.blockCountLong
}

/**
 * Only the last dot counts, and a path with no dot comes back whole; a dot in a directory name is
 * also cut there.
 */
internal fun File.pathWithoutExtension(): String {
    return path.substringBeforeLast(".")
}
