/*
 * Holds one shared, reassignable Logger, a StubLogger until replaced, read through the property or
 * getLogger().
 */
package io.gallero.sdk.util.log

object LoggerProvider {
    @get:JvmName("logger")
    @JvmStatic
    var logger: Logger = StubLogger()

    @JvmStatic
    fun getLogger(): Logger = logger
}
