/*
 * Routes Flutter method-channel calls that read data from an image to static recognizer and
 * extractor entry points. onMethodCall matches the call's method name, runs the matching private
 * handler and returns true, or returns false for any other name. Each handler wraps the call's
 * argument map in a JSONObject and passes it on with a GalleroSDKPluginResultDelegate around the
 * channel result, so the reply goes back through that delegate rather than through this class.
 * Activity-result handling is delegated to the handler passed to the constructor.
 */
package io.gallero.sdk.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.gallero.sdk.flutter.utils.GalleroSDKPluginResultDelegate
import io.gallero.sdk_wrapper.document.operations.doc_data_extractor.SBDDocumentDataExtractor
import io.gallero.sdk_wrapper.document.operations.recognizers.check.SBDCheckRecognizer
import io.gallero.sdk_wrapper.document.operations.recognizers.credit_card.SBDCreditCardRecognizer
import io.gallero.sdk_wrapper.document.operations.recognizers.doc_data_extractor.SBDDocDataExtractorRecognizer
import io.gallero.sdk_wrapper.document.operations.recognizers.mrz.SBDMrzRecognizer
import io.gallero.sdk_wrapper.extensions.toListUnsafe
import org.json.JSONObject

class ImageRecognizerPlugin(coroutineResultHandler: CoroutineResultHandler) : ISdkSubplugin,
    ICoroutineActivityResultHandler by coroutineResultHandler {

    private fun extractDocumentDataFromImage(
        call: MethodCall, methodResult: MethodChannel.Result,
    ) {
        // The cast throws if the arguments are null or not a map, and in that case no reply is
        // sent to Flutter.
        val params = call.arguments as Map<*, *>
        SBDDocDataExtractorRecognizer.recognize(
            JSONObject(params), GalleroSDKPluginResultDelegate(methodResult)
        )
    }

    private fun scanCheckFromImage(
        call: MethodCall, methodResult: MethodChannel.Result,
    ) {
        val params = call.arguments as Map<*, *>
        SBDCheckRecognizer.recognize(
            JSONObject(params), GalleroSDKPluginResultDelegate(methodResult)
        )
    }

    private fun scanCreditCardFromImage(
        call: MethodCall, methodResult: MethodChannel.Result,
    ) {
        val params = call.arguments as Map<*, *>
        SBDCreditCardRecognizer.recognize(
            JSONObject(params), GalleroSDKPluginResultDelegate(methodResult)
        )
    }

    private fun scanMrzFromImage(
        call: MethodCall, methodResult: MethodChannel.Result,
    ) {
        val params = call.arguments as Map<*, *>
        SBDMrzRecognizer.recognize(
            JSONObject(params), GalleroSDKPluginResultDelegate(methodResult)
        )
    }

    private fun verifyDocument(
        call: MethodCall, methodResult: MethodChannel.Result,
    ) {
        val params = call.arguments as Map<*, *>
        // getJSONArray throws JSONException if "documentParts" is missing or is not an array,
        // before verification starts.
        val extractedParts = JSONObject(params).getJSONArray("documentParts")
        SBDDocumentDataExtractor.verifyDocument(
            extractedParts.toListUnsafe(), GalleroSDKPluginResultDelegate(methodResult)
        )
    }

    /**
     * Each handler returns Unit, so `.let { true }` turns the call into the true that marks the
     * method as handled.
     */
    override suspend fun onMethodCall(call: MethodCall, result: MethodChannel.Result): Boolean = when (call.method) {
        "scanMrzFromImage" -> scanMrzFromImage(call, result).let { true }
        "scanCreditCardFromImage" -> scanCreditCardFromImage(call, result).let { true }
        "scanCheckFromImage" -> scanCheckFromImage(call, result).let { true }
        "extractDocumentDataFromImage" -> extractDocumentDataFromImage(call, result).let { true }
        "verifyDocument" -> verifyDocument(call, result).let { true }
        else -> false
    }
}
