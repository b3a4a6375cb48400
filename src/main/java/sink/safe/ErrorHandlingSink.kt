package sink.safe

import gc.D_2
import gc.H_2
import gc.f_2
import java.io.IOException

/**
 * A sink that avoids throwing IOExceptions, sending them to [onError] instead.
 * Once an error has occurred, further writes are discarded.
 */
internal class ErrorHandlingSink constructor(
  private val delegate: D_2,
  private val onError: (IOException) -> Unit,
) : D_2 {
  private var hasErrors: Boolean = false

  override fun Q(
    byteCount: Long,
    source: f_2,
  ) {
    // After the first failure nothing reaches the delegate again; each later write hands byteCount
    // to source.z and returns without reporting.
    if (hasErrors) {
      source.z(byteCount)
      return
    }

    try {
      delegate.Q(byteCount, source)
    } catch (e: IOException) {
      // The flag is set before onError runs, so a write made from inside the callback is already
      // diverted.
      hasErrors = true
      onError(e)
    }
  }

  override fun flush() {
    if (hasErrors) {
      return
    }

    try {
      delegate.flush()
    } catch (e: IOException) {
      hasErrors = true
      onError(e)
    }
  }

  override fun close() {
    try {
      delegate.close()
    } catch (e: IOException) {
      hasErrors = true
      onError(e)
    }
  }

  override fun g(): H_2 = delegate.g()

  override fun toString(): String = "${this::class.java.simpleName}($delegate)"
}
