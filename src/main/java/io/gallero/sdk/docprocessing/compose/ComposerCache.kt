package io.gallero.sdk.docprocessing.compose

import java.io.File

/** The directory where composers keep their temporary files. */
interface ComposerCache {
    val cacheDir: File

    fun clear()
}
