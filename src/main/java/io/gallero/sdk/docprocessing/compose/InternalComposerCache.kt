package io.gallero.sdk.docprocessing.compose

import android.content.Context

import files.FileUtils

import java.io.File

class InternalComposerCache(private val context: Context) : ComposerCache {

    /**
     * Resolved on every access as the "composer" child of the context's cache directory.
     */
    override val cacheDir: File
        get() = FileUtils.resolveChild(context.cacheDir, "composer")

    override fun clear() {
        FileUtils.clearDirectory(cacheDir)
    }

    companion object
}
