/*
 * Guards a buffered source behind a lock: diskCache hands it out until close marks the cache
 * closed and closes the source quietly.
 */
package app.stream

import app.cache.Cache
import app.scan.ui.SourceMetadata
import okio.BufferedSource
import v4.closeQuietly
import java.io.File

class DiskCache internal constructor(
    source: BufferedSource,
    cacheDirectory: File,
    override val storage: SourceMetadata,
) : Cache() {

  override val diskCache: BufferedSource
    get() = synchronized(lock) {
      val closed = closed
      val cache = cache
      when {
        // After close, every read of diskCache throws IllegalStateException.
        closed -> throw IllegalStateException("closed")
        cache != null -> cache
        else -> throw NullPointerException()
      }
    }

  private val lock = Any()

  private val cache: BufferedSource?

  private var closed = false

  init {
    // Throws IllegalArgumentException when the path is not an existing directory; the directory
    // itself is not kept.
    require(cacheDirectory.isDirectory) { "cacheDirectory must be a directory." }
    cache = source
  }

  override fun close() {
    synchronized(lock) {
      closed = true
      cache?.closeQuietly()
    }
  }
}
