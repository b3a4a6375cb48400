package app.file

import java.io.File

/**
 * Names derived from file names.
 */
object FileNames {

    /**
     * The file's name without its extension, e.g. "scan" for "scan.pdf".
     */
    @JvmStatic
    fun nameOf(file: File): String = file.nameWithoutExtension

    /**
     * The name of a data blob file, which is its name without the extension, e.g. "eng" for
     * "eng.traineddata".
     */
    @JvmStatic
    fun blobName(file: File): String = nameOf(file)
}
