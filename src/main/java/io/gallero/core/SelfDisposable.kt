/*
 * Base for objects whose native implementation is created on demand and released after a period
 * with no calls. Each run call cancels the pending release and calls init if the pointer is zero.
 * It then runs the work and posts a release on the main looper after disposeTimeoutMs, 5000 ms by
 * default. Run calls and the release are synchronized, so a release never overlaps running work.
 */
package io.gallero.core

import android.os.Handler
import android.os.Looper

import io.gallero.common.Result

abstract class SelfDisposable(private val disposeTimeoutMs: Long = DISPOSE_TIMEOUT_MS) {

    /**
     * Zero is treated as not initialized, and dispose sets it back to zero after disposeNative.
     */
    var nativeImplPtr: Long = 0

    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val disposeRunnable by lazy { Runnable { dispose() } }

    @Synchronized
    private fun dispose() {
        if (nativeImplPtr != 0L) {
            disposeNative()
            nativeImplPtr = 0
        }
    }

    abstract fun init(): Result<Unit>

    abstract fun disposeNative()

    fun finalize() {
        dispose()
    }

    @Synchronized
    fun <T> runDisposing(disposingFunc: () -> Result<T>): Result<T> {
        handler.removeCallbacks(disposeRunnable)
        if (nativeImplPtr == 0L) {
            val result = init()
            // When init fails, the work is skipped and no release timer is started.
            if (result is Result.Failure) {
                return result
            }
        }
        // The timer starts even when the work itself returns a failure.
        return disposingFunc().apply { startDisposingTimer() }
    }

    @Synchronized
    fun runDisposingNoFail(disposingFunc: () -> Unit) {
        handler.removeCallbacks(disposeRunnable)
        if (nativeImplPtr == 0L && init() is Result.Failure) {
            return
        }
        disposingFunc().apply { startDisposingTimer() }
    }

    // Releases the native implementation once no call has been made for disposeTimeoutMs
    fun startDisposingTimer() {
        handler.removeCallbacks(disposeRunnable)
        handler.postDelayed(disposeRunnable, disposeTimeoutMs)
    }

    companion object {
        private const val DISPOSE_TIMEOUT_MS = 5000L
    }
}
