/*
 * Delivers results and errors to a callback object on the main thread. Implementers supply
 * onResolvePromise and onRejectPromise, and the companion's helpers build the payload before
 * posting the call through SBCommonUtils.runOnMainThread. The payload is either the raw value, a
 * JSONObject with a status and "data" plus optional "metadata", or a canceled status with an
 * optional "message". Errors are wrapped in SBWrapperError and passed to onRejectPromise, while
 * cancellation goes through onResolvePromise.
 */
package io.gallero.sdk_wrapper.interfaces

import io.gallero.sdk.util.log.LoggerProvider
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.enums.SBResultStatus
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import io.gallero.sdk_wrapper.utils.SBCommonUtils
import org.json.JSONArray
import org.json.JSONObject

interface SBResultDelegate {
    /**
     * The result delivered on this delegate.
     */
    fun onResolvePromise(result: Any?)

    /**
     * The error delivered on this delegate.
     */
    fun onRejectPromise(error: SBWrapperError)

    /**
     * Resolves this delegate with [result] on the main thread.
     */
    fun onSuccess(result: Any?) = SBCommonUtils.runOnMainThread { onResolvePromise(result) }

    companion object {

        /**
         * Key under which sendResultWithStatusOnMainThread stores the result, so callers reading
         * the status object look the value up here.
         */
        const val RESULT_KEY = "data"
        const val MESSAGE_KEY = "message"

        /**
         * Logs at info level before posting, so the log line is written on the calling thread even
         * when the main-thread callback runs later.
         */
        private fun sendResolve(delegate: SBResultDelegate, result: Any?) {
            LoggerProvider.getLogger().i(SBWrapper.loggerTag, "Resolve delegate: $delegate with result: $result")
            SBCommonUtils.runOnMainThread {
                delegate.onResolvePromise(result)
            }
        }

        private fun sendFailure(delegate: SBResultDelegate, e: SBWrapperError) {
            LoggerProvider.getLogger().e(SBWrapper.loggerTag, "Send failure for delegate: $delegate with error: $e")
            SBCommonUtils.runOnMainThread {
                delegate.onRejectPromise(e)
            }
        }

        /**
         * Send a result with status on the main thread.
         */
        internal fun sendResultWithStatusOnMainThread(
            resultDelegate: SBResultDelegate,
            result: Any,
            metadata: JSONObject? = null
        ) {
            LoggerProvider.getLogger().i(SBWrapper.loggerTag, "Resolve delegate: $resultDelegate with status and result: $result")
            // Built on the calling thread: result "x" with no metadata gives an object holding the
            // OK status string and "data" = "x", and "metadata" is added only when it is non-null.
            val resultObject = JSONObject().apply {
                put(
                    "status",
                    SBResultStatus.OK.toString()
                )
                put(RESULT_KEY, result)
                metadata?.let {
                    put(
                        "metadata",
                        it,
                    )
                }
            }
            SBCommonUtils.runOnMainThread {
                resultDelegate.onResolvePromise(resultObject)
            }
        }

        /**
         * Send a failure on the main thread.
         */
        internal fun sendFailureOnMainThread(resultDelegate: SBResultDelegate, error: String?) {
            // A null message still yields a Throwable (with a null message) and goes through the
            // rejection path.
            sendFailureOnMainThread(resultDelegate, Throwable(error))
        }

        /**
         * Any Throwable is wrapped in SBWrapperError here, which is the type onRejectPromise
         * receives.
         */
        internal fun sendFailureOnMainThread(resultDelegate: SBResultDelegate, error: Throwable) {
            sendFailure(resultDelegate, SBWrapperError(error))
        }

        /**
         * Send a canceled status on the main thread.
         */
        internal fun sendCanceledOnMainThread(resultDelegate: SBResultDelegate, message: String? = null) {
            // Cancellation resolves rather than rejects, so callers must read the status field to
            // tell it apart from success. Unlike the other helpers, it writes no log entry.
            val canceledStatus = JSONObject().apply {
                put(
                    "status",
                    SBResultStatus.CANCELED.toString()
                )
                message?.let {
                    put(MESSAGE_KEY, it)
                }
            }
            SBCommonUtils.runOnMainThread {
                resultDelegate.onResolvePromise(canceledStatus)
            }
        }

        /**
         * Send a success on the main thread.
         */
        internal fun sendSuccessOnMainThread(resultDelegate: SBResultDelegate) {
            // Resolves with null, so the delegate receives no payload.
            sendResolve(resultDelegate, null)
        }

        /**
         * Send a result on the main thread.
         */
        internal fun sendResultOnMainThread(resultDelegate: SBResultDelegate, result: String) {
            sendResolve(resultDelegate, result)
        }

        internal fun sendResultOnMainThread(resultDelegate: SBResultDelegate, result: Boolean) {
            sendResolve(resultDelegate, result)
        }

        internal fun sendResultOnMainThread(resultDelegate: SBResultDelegate, result: JSONObject) {
            sendResolve(resultDelegate, result)
        }

        internal fun sendResultOnMainThread(resultDelegate: SBResultDelegate, result: JSONArray) {
            sendResolve(resultDelegate, result)
        }

        /**
         * Catch-all for argument types not matched by the overloads above. Every overload forwards
         * the value unchanged to sendResolve.
         */
        internal fun <T> sendResultOnMainThread(resultDelegate: SBResultDelegate, result: T) {
            sendResolve(resultDelegate, result)
        }
    }
}
