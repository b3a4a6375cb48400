/*
 * Keeps composer scratch files under the app cache dir; clearing deletes the folder's contents but
 * keeps the folder itself.
 */
package io.gallero.sdk.docprocessing.compose

import android.content.Context

import java.io.File

class InternalComposerCache(private val context: Context) : ComposerCache {

    override val cacheDir: File
        get() = context.cacheDir.resolve("composer")

    override fun clear() {
        cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }

    companion object
}
