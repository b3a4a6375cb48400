package io.gallero.sdk.flutter

import io.gallero.example.FlutterHost
import io.gallero.sdk.flutter.utils.GalleroSDKPluginResultDelegate
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.flutter.plugin.common.MethodChannel

/** Runs a job (an entry point, or the code behind its licence check) with the plugin's own reply delegate; returns its reply. */
fun FlutterHost.awaitReply(job: (GalleroSDKPluginResultDelegate) -> Unit): Pair<String, Any?> {
    var reply: Pair<String, Any?>? = null
    job(GalleroSDKPluginResultDelegate(object : MethodChannel.Result {
        override fun success(result: Any?) { reply = "success" to result }
        override fun error(code: String, message: String?, details: Any?) { reply = "error $code" to message }
        override fun notImplemented() {}
    }))
    val end = System.currentTimeMillis() + 10000
    while (reply == null && System.currentTimeMillis() < end) runFor(20)
    return reply!!
}

/** A delegate for a start whose reply the test doesn't read. */
val ignoredReply = object : SBResultDelegate {
    override fun onResolvePromise(result: Any?) {}
    override fun onRejectPromise(error: SBWrapperError) {}
}

/**
 * Runs the host until [done] holds or 20 s have passed. runFor moves the looper's clock only while it
 * runs, so on a loaded machine a fixed runFor may end before a delay or background work has.
 */
fun FlutterHost.runUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20000
    while (!done() && System.currentTimeMillis() < end) runFor(20)
}
