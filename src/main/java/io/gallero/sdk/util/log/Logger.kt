/*
 * Defines a logging contract with per-level message methods, exception and method logging, and a
 * Level enum whose toString gives its one-letter label.
 */
package io.gallero.sdk.util.log

interface Logger {

    enum class Level(private val label: String) {
        Verbose("V"),
        Debug("D"),
        Information("I"),
        Warning("W"),
        Error("E");

        override fun toString(): String {
            return label
        }
    }

    fun d(tag: String?, message: String?)
    fun i(tag: String?, message: String?)
    fun w(tag: String?, message: String?)
    /**
     * Default body logs the message through the two-argument w, then passes e, possibly null, to
     * logException.
     */
    fun w(tag: String?, message: String?, e: Throwable?) {
        w(tag, message)
        logException(e)
    }
    fun e(tag: String?, message: String?)

    fun logException(e: Throwable?)
    fun logMethod()
}
