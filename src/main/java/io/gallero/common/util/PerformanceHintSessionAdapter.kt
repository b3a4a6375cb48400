/*
 * Wraps an Android performance hint session for a fixed set of thread ids and a target work
 * duration. Each instance creates its session from the shared companion manager at construction,
 * so the manager must be set before instances are built; below API 31 every call does nothing.
 */
package io.gallero.common.util

import android.os.Build
import android.os.PerformanceHintManager

class PerformanceHintSessionAdapter(targetDurationNanos: Long, threads: List<Int>) : AutoCloseable {

    companion object {

        @JvmStatic
        var performanceHintManager: PerformanceHintManager? = null
            set(value) {
                field = value
                // Each assignment, null included, also calls into native code.
                enablePerformanceHintSessions()
            }

        @JvmStatic
        private external fun enablePerformanceHintSessions()
    }

    private var session: PerformanceHintManager.Session? = null

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The session stays null when no manager has been set, and then reporting and close
            // quietly do nothing.
            session = performanceHintManager?.createHintSession(threads.toIntArray(), targetDurationNanos)
        }
    }

    override fun close() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            session?.close()
        }
    }

    fun reportExecutionDuration(durationNanos: Long) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            session?.reportActualWorkDuration(durationNanos)
        }
    }
}
