package io.gallero.sdk.util.log

/** The logger of an SDK whose logging is off: it drops everything. */
class StubLogger : Logger {
    override fun d(tag: String?, message: String?) = Unit
    override fun i(tag: String?, message: String?) = Unit
    override fun w(tag: String?, message: String?) = Unit
    override fun e(tag: String?, message: String?) = Unit
    override fun logException(e: Throwable?) = Unit
    override fun logMethod() = Unit
}
