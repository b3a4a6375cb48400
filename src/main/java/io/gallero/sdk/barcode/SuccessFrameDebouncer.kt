package io.gallero.sdk.barcode

import android.os.SystemClock

/**
 * After a frame with a result, frames are skipped for [intervalMs] milliseconds.
 */
internal class SuccessFrameDebouncer(private var intervalMs: Long) {
    private var activatedAt = -1L

    fun shouldSkip(): Boolean = activatedAt >= 0 && SystemClock.elapsedRealtime() - activatedAt < intervalMs

    fun activate() {
        activatedAt = SystemClock.elapsedRealtime()
    }

    fun setInterval(intervalMs: Long) {
        this.intervalMs = intervalMs
    }

    fun reset() {
        activatedAt = -1L
    }
}
