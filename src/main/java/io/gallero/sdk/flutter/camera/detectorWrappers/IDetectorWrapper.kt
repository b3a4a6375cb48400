/*
 * Declares the detector wrapper contract for the camera bridge, plus a helper that turns a
 * MethodChannel call into a suspending call.
 */
package io.gallero.sdk.flutter.camera.detectorWrappers

import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.suspendCancellableCoroutine

interface IDetectorWrapper {

    val gson: Gson
    fun isFlashAvailable(): Boolean
    fun attach(arguments: HashMap<String, Any>)
    /**
     * Errors and unimplemented methods resume with null, which cannot be told apart from a null
     * success.
     */
    suspend fun <T> MethodChannel.callMethodSync(methodName: String, json: String): T? =
        suspendCancellableCoroutine { cont ->
            invokeMethod(methodName, json, object : MethodChannel.Result {

                override fun success(result: Any?) {
                    // The cast is unchecked because T is erased, so a wrong type fails only where
                    // the caller uses the value.
                    cont.resume(result as T?) {}
                }

                override fun error(
                    errorCode: String,
                    errorMessage: String?,
                    errorDetails: Any?
                ) {
                    cont.resume(null) {}
                }

                override fun notImplemented() {
                    cont.resume(null) {}
                }
            })
        }


    fun toggleContinuousFocus()
    fun flashEnabled(enabled: Boolean)
    fun detach()

}
