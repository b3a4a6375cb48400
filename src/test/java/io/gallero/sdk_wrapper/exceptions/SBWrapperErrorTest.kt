/*
 * Maps failures to the code and message that Dart receives. Each failure is wrapped in
 * SBWrapperError and rejected through GalleroSDKPluginResultDelegate, while a stub
 * MethodChannel.Result records only the error call as "code message".
 */
package io.gallero.sdk_wrapper.exceptions

import io.flutter.plugin.common.MethodChannel
import io.gallero.common.Result
import io.gallero.sdk.flutter.utils.GalleroSDKPluginResultDelegate
import org.junit.Assert.assertEquals
import org.junit.Test

/** The error codes that Dart gets for the wrapper's failures, through the plugin's result delegate. */
class SBWrapperErrorTest {

    private fun dartErrorFor(failure: Throwable): String {
        // This stays empty if the delegate reports through success or notImplemented instead of
        // error.
        var answer = ""
        GalleroSDKPluginResultDelegate(object : MethodChannel.Result {
            override fun success(result: Any?) {}
            override fun error(code: String, message: String?, details: Any?) { answer = "$code $message" }
            override fun notImplemented() {}
        }).onRejectPromise(SBWrapperError(failure))
        return answer
    }

    @Test
    fun failuresReachDartWithTheirFamilysCode() {
        assertEquals("2 License requirements are not satisfied.", dartErrorFor(Result.InvalidLicenseError()))
        assertEquals("100 Gallero SDK is not initialized. You must initialize the Gallero SDK before usage.", dartErrorFor(SBWrapperError.ApplicationNotSet()))
        // Subclasses answer their family's code.
        assertEquals("101 Please set at least one image.", dartErrorFor(SBWrapperError.NoImages()))
        // Only the code before the first space is compared here.
        assertEquals("104", dartErrorFor(SBWrapperError.PdfNotCreated("doc")).substringBefore(' '))
        // A throwable from outside the wrapper's errors gets 199.
        assertEquals("199 Unknown error", dartErrorFor(IllegalStateException()))
    }
}
