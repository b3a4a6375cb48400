package io.gallero.sdk.util.log

import android.content.Context
import android.util.Log

/** The logger of an SDK whose logging is on: it writes to the Android log. */
class DebugLog(@Suppress("UNUSED_PARAMETER") context: Context) : Logger {
    override fun d(tag: String?, message: String?) { Log.d(tag, message.orEmpty()) }
    override fun i(tag: String?, message: String?) { Log.i(tag, message.orEmpty()) }
    override fun w(tag: String?, message: String?) { Log.w(tag, message.orEmpty()) }
    override fun e(tag: String?, message: String?) { Log.e(tag, message.orEmpty()) }
    override fun logException(e: Throwable?) { if (e != null) Log.e("GalleroSDK", e.message, e) }
    override fun logMethod() {
        Log.d("GalleroSDK", Throwable().stackTrace.getOrNull(1)?.methodName.orEmpty())
    }
}
