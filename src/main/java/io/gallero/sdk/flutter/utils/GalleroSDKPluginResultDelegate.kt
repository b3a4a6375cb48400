/*
 * Forwards SDK wrapper promise outcomes to one Flutter method-channel result, either as an error
 * reply or as a success reply.
 */
package io.gallero.sdk.flutter.utils

import io.flutter.plugin.common.MethodChannel
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate

class GalleroSDKPluginResultDelegate(private val methodResult: MethodChannel.Result) : SBResultDelegate {

    override fun onRejectPromise(error: SBWrapperError) {
        methodResult.error(error.code.toString(), error.message, error.message)
    }

    override fun onResolvePromise(result: Any?) {
        // Sends the result's string form, and a null result stays null.
        methodResult.success(result?.toString())
    }
}
