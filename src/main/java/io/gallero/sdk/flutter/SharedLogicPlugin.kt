/*
 * Handles five method names by switching to the Default dispatcher and constructing the matching
 * coroutine object with the call and result. Each of these objects reports through the Flutter
 * result. Any other method name returns false, so the caller can offer the call to another
 * subplugin. Activity-result handling is forwarded to the CoroutineResultHandler passed in.
 */
package io.gallero.sdk.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Kotlin interface delegation forwards every ICoroutineActivityResultHandler member to the given
 * handler, so this class adds only method dispatch.
 */
class SharedLogicPlugin(coroutineResultHandler: CoroutineResultHandler) :
    ISdkSubplugin,
    ICoroutineActivityResultHandler by coroutineResultHandler {

    // Method calls handler
    override suspend fun onMethodCall(call: MethodCall, result: MethodChannel.Result): Boolean {
        // handle only the supported method calls...
        return when (call.method) {
            "scanBarcodeFromImage" -> {
                scanBarcodeFromImage(call, result)
                // True means the name was matched; it is returned only after the suspending work
                // has finished.
                true
            }
            "scanBarcodeFromPdf" -> {
                scanBarcodeFromPdf(call, result)
                true
            }
            "parseBarcodeDocument" -> {
                parseBarcodeDocument(call, result)
                true
            }
            "readImageData" -> {
                readImageData(call, result)
                true
            }
            "makeSnapshot" -> {
                // No arguments are read from the call; only the result is passed on, together with
                // a null second argument.
                makeSnapshot(result)
                true
            }
            else -> {
                // not handled here...
                false
            }
        }
    }

    // suspending
    private suspend fun scanBarcodeFromImage(call: MethodCall, methodResult: MethodChannel.Result): Unit =
        withContext(Dispatchers.Default) {
            DetectBarcodesOnImageCoroutine(call, methodResult)
        }

    // suspending
    private suspend fun scanBarcodeFromPdf(call: MethodCall, methodResult: MethodChannel.Result): Unit =
        withContext(Dispatchers.Default) {
            DetectBarcodesOnPdfCoroutine(call, methodResult)
        }

    // suspending
    private suspend fun parseBarcodeDocument(call: MethodCall, methodResult: MethodChannel.Result): Unit =
        withContext(Dispatchers.Default) {
            ParseDocumentCoroutine(call, methodResult)
        }

    // suspending
    private suspend fun readImageData(call: MethodCall, methodResult: MethodChannel.Result): Unit =
        withContext(Dispatchers.Default) {
            // Switching to Default keeps this work off the IO thread that launched the call.
            ImageDataCoroutine(call, methodResult)
        }

    // suspending
    private suspend fun makeSnapshot(methodResult: MethodChannel.Result): Unit =
        withContext(Dispatchers.Default, MakeSnapshotAction(methodResult, null) as suspend CoroutineScope.() -> Unit)
}
