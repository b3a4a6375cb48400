package io.gallero.sdk_wrapper.utils

import android.os.Handler
import android.os.Looper

internal object SBCommonUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Runs [block] at once when called on the main thread, otherwise posts it there.
     */
    fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
