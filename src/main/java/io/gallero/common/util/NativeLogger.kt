package io.gallero.common.util

import io.gallero.sdk.util.log.Logger

/** The logger that the native engine writes through once native logging is enabled. */
object NativeLogger {
    @JvmStatic
    var logger: Logger? = null
        private set

    @JvmStatic
    fun setNativeLogger(logger: Logger) {
        this.logger = logger
    }
}
