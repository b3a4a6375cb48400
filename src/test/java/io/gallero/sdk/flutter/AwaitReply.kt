package io.gallero.sdk.flutter

import io.gallero.example.FlutterHost
import io.gallero.sdk.flutter.utils.GalleroSDKPluginResultDelegate
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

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

/** Runs [body] as SBWrapper.runFunction does behind its checks: what it throws goes to the delegate. */
fun behindCheck(delegate: SBResultDelegate, body: () -> Unit) = try { body() } catch (e: Throwable) {
    SBResultDelegate.sendFailureOnMainThread(delegate, (e as? InvocationTargetException)?.cause ?: e)
}

/** The body that [owner]'s [job] hands to runFunction (its compiled lambda), to be invoked by reflection. */
fun runFunctionBody(owner: Class<*>, job: String): Method =
    owner.declaredMethods.single { it.name.startsWith("$job\$lambda") }.apply { isAccessible = true }

/** A legacy page's JSON as Dart sends it. */
fun legacyPage(pageId: String): JSONObject = JSONObject().put("pageId", pageId).put("polygon", JSONArray())
    .put("detectionResult", "OK").put("pageImageSource", "UNDEFINED").put("filter", "NONE")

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
