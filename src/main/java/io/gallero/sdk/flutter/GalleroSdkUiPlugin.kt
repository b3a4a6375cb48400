/*
 * Routes the main channel's screen calls and the wrapper's document operations to the SBD wrapper
 * classes. onMethodCall asks screenHandler first, then wrapperHandler, for a handler of the method
 * name. A screen handler runs on the main thread with the host activity; any other handler runs on
 * Dispatchers.Default. The arguments map becomes a JSONObject via json(), and any handler's return
 * value is discarded. Results of started activities go to the CoroutineResultHandler, to which the
 * class delegates ICoroutineActivityResultHandler through Kotlin's by.
 */
package io.gallero.sdk.flutter

import android.app.Activity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.gallero.sdk.flutter.utils.GalleroSDKPluginResultDelegate
import io.gallero.sdk_wrapper.document.operations.doc_analyzer.SBDDocumentQualityAnalyzer
import io.gallero.sdk_wrapper.document.operations.doc_detection.SBDDocumentDetection
import io.gallero.sdk_wrapper.document.operations.doc_enhancer.SBDDocumentEnhancer
import io.gallero.sdk_wrapper.document.operations.document.SBDDocument
import io.gallero.sdk_wrapper.document.operations.image_filters.SBDImageFilters
import io.gallero.sdk_wrapper.document.operations.image_operations.SBDImageOperations
import io.gallero.sdk_wrapper.document.operations.legacy_page.SBDLegacyPage
import io.gallero.sdk_wrapper.document.operations.ocr.SBDOcr
import io.gallero.sdk_wrapper.document.operations.pdf.SBDPdf
import io.gallero.sdk_wrapper.document.operations.pdf_extraction.SBDExtractFromPdf
import io.gallero.sdk_wrapper.document.operations.tif.SBDTiff
import io.gallero.sdk_wrapper.document.rtuui.SBDRtuUi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The ready-to-use screens and the wrapper's document, PDF, TIFF, OCR and image entry points. Each
 * method is named after the entry point that it calls, which answers through the delegate. The
 * screens start from [activity] on the main thread; their results come back through
 * GalleroSdkPlugin.onActivityResult.
 */
class GalleroSdkUiPlugin(
    private val activity: Activity,
    coroutineResultHandler: CoroutineResultHandler,
) : ISdkSubplugin, ICoroutineActivityResultHandler by coroutineResultHandler {

    /**
     * Returns false only when neither table knows the method, so the subplugin manager can offer
     * the call to the next subplugin. A known method returns true once its handler has finished or
     * its error has been replied to.
     */
    override suspend fun onMethodCall(call: MethodCall, result: MethodChannel.Result): Boolean {
        // Screen names are checked first, so for "startMrzScanner" a handler comes from here and
        // wrapperHandler is never built.
        val screen = screenHandler(call.method)
        // The elvis chain calls wrapperHandler only when screen is null. "cropImage" yields
        // UiMethodDispatcher(call, result, 25); an unknown name such as "foo" misses both tables
        // and returns false.
        val handler = screen ?: wrapperHandler(call, result) ?: return false
        // Whatever the handler throws is caught here, including, for the lambdas in this class, a
        // failed cast in json().
        try {
            // Screen handlers start activities from activity, so they run on Dispatchers.Main.
            // Wrapper handlers run on Dispatchers.Default, which keeps PDF, OCR and image work off
            // the main thread. withContext suspends until the handler returns.
            withContext(if (screen != null) Dispatchers.Main else Dispatchers.Default) { handler(call, result) }
        } catch (e: Throwable) {
            // Arguments that are not a map end here: the reply is IllegalStateException, then the
            // exception is logged.
            withContext(Dispatchers.Main, ReplyErrorLogger(result, e, null) as suspend CoroutineScope.() -> Unit)
        }
        return true
    }

    /**
     * Each screen name maps to the SBDRtuUi function of the same name. The start lambdas read the
     * arguments through json(), so they need a map. The forceClose lambdas ignore the call, so
     * they accept any arguments, even null.
     */
    private fun screenHandler(method: String): ((MethodCall, MethodChannel.Result) -> Any?)? = when (method) {
        "startDocumentScanner" -> { call, result -> SBDRtuUi.startDocumentScanner(activity, call.json(), result.delegate()) }
        "startCroppingScreen" -> { call, result -> SBDRtuUi.startCroppingScreen(activity, call.json(), result.delegate()) }
        "startMrzScanner" -> { call, result -> SBDRtuUi.startMrzScanner(activity, call.json(), result.delegate()) }
        "startTextPatternScanner" -> { call, result -> SBDRtuUi.startTextPatternScanner(activity, call.json(), result.delegate()) }
        "startDocumentDataExtractor" -> { call, result -> SBDRtuUi.startDocumentDataExtractor(activity, call.json(), result.delegate()) }
        "startCreditCardScanner" -> { call, result -> SBDRtuUi.startCreditCardScanner(activity, call.json(), result.delegate()) }
        "startCheckScanner" -> { call, result -> SBDRtuUi.startCheckScanner(activity, call.json(), result.delegate()) }
        "startVinScanner" -> { call, result -> SBDRtuUi.startVinScanner(activity, call.json(), result.delegate()) }
        "forceCloseDocumentScanner" -> { _, result -> SBDRtuUi.forceCloseDocumentScanner(activity, result.delegate()) }
        "forceCloseCroppingScreen" -> { _, result -> SBDRtuUi.forceCloseCroppingScreen(activity, result.delegate()) }
        "forceCloseMrzScanner" -> { _, result -> SBDRtuUi.forceCloseMrzScanner(activity, result.delegate()) }
        "forceCloseTextPatternScanner" -> { _, result -> SBDRtuUi.forceCloseTextPatternScanner(activity, result.delegate()) }
        "forceCloseDocumentDataExtractor" -> { _, result -> SBDRtuUi.forceCloseDocumentDataExtractor(activity, result.delegate()) }
        "forceCloseCreditCardScanner" -> { _, result -> SBDRtuUi.forceCloseCreditCardScanner(activity, result.delegate()) }
        "forceCloseCheckScanner" -> { _, result -> SBDRtuUi.forceCloseCheckScanner(activity, result.delegate()) }
        "forceCloseVinScanner" -> { _, result -> SBDRtuUi.forceCloseVinScanner(activity, result.delegate()) }
        else -> null
    }

    /** Entry points that need no activity; the numbered ones run through the dispatchers' handlers. */
    private fun wrapperHandler(call: MethodCall, result: MethodChannel.Result): ((MethodCall, MethodChannel.Result) -> Any?)? =
        when (call.method) {
            "loadDocument" -> UiMethodDispatcher(call, result, 0)
            "modifyPage" -> UiMethodDispatcher(call, result, 1)
            "cloneDocument" -> UiMethodDispatcher(call, result, 2)
            "createDocumentFromImages" -> UiMethodDispatcher(call, result, 3)
            "documentExists" -> UiMethodDispatcher(call, result, 4)
            "deleteDocument" -> UiMethodDispatcher(call, result, 5)
            "createDocumentFromPDF" -> UiMethodDispatcher(call, result, 6)
            "removePages" -> UiMethodDispatcher(call, result, 7)
            "removeAllPages" -> UiMethodDispatcher(call, result, 8)
            "movePage" -> UiMethodDispatcher(call, result, 9)
            "addPages" -> UiMethodDispatcher(call, result, 10)
            "createDocumentFromLegacyPages" -> UiMethodDispatcher(call, result, 11)
            "createPdfFromDocument" -> UiMethodDispatcher(call, result, 12)
            "generatePdfFromImages" -> UiMethodDispatcher(call, result, 13)
            "createTiffFromDocument" -> UiMethodDispatcher(call, result, 14)
            "generateTiffFromImages" -> UiMethodDispatcher(call, result, 15)
            "recognizeOnDocument" -> UiMethodDispatcher(call, result, 16)
            "recognizeOnImages" -> UiMethodDispatcher(call, result, 17)
            "applyFiltersOnImage" -> UiMethodDispatcher(call, result, 18)
            "applyFiltersOnImageFile" -> UiMethodDispatcher(call, result, 19)
            "rotateImageFile" -> UiMethodDispatcher(call, result, 20)
            "cropImageFile" -> UiMethodDispatcher(call, result, 21)
            "resizeImageFile" -> UiMethodDispatcher(call, result, 22)
            "rotateImage" -> UiMethodDispatcher(call, result, 23)
            "resizeImage" -> UiMethodDispatcher(call, result, 24)
            "cropImage" -> UiMethodDispatcher(call, result, 25)
            "scanDocumentFromImage" -> UiMethodDispatcher(call, result, 26)
            "straightenImage" -> UiMethodDispatcher(call, result, 27)
            "analyzeDocumentQualityOnImage" -> UiMethodDispatcher(call, result, 28)
            "extractImagesFromPdf" -> UiMethodDispatcher(call, result, 29)
            "deleteAllDocuments" -> UiCallDispatcher(result, 0)
            "storedDocumentIDs" -> UiCallDispatcher(result, 1)
            "imageRefFromImageFileUri" -> { c, r -> SBDImageOperations.imageRefFromImageFileUri(c.json(), r.delegate()) }
            "imageRefFromEncodedBuffer" -> { c, r -> SBDImageOperations.imageRefFromEncodedBuffer(c.json(), r.delegate()) }
            "imageRefRelease" -> { c, r -> SBDImageOperations.imageRefRelease(c.json(), r.delegate()) }
            "imageRefInfo" -> { c, r -> SBDImageOperations.imageRefInfo(c.json(), r.delegate()) }
            "imageRefHibernate" -> { c, r -> SBDImageOperations.imageRefHibernate(c.json(), r.delegate()) }
            "imageRefClear" -> { c, r -> SBDImageOperations.imageRefClear(c.json(), r.delegate()) }
            "imageRefSerialize" -> { c, r -> SBDImageOperations.imageRefSerialize(c.json(), r.delegate()) }
            "imageRefDeserialize" -> { c, r -> SBDImageOperations.imageRefDeserialize(c.json(), r.delegate()) }
            "imageRefEncodeImage" -> { c, r -> SBDImageOperations.imageRefEncodeImage(c.json(), r.delegate()) }
            "imageRefSaveImage" -> { c, r -> SBDImageOperations.imageRefSaveImage(c.json(), r.delegate()) }
            "releaseAllImageRefs" -> { _, r -> SBDImageOperations.releaseAllImageRefs(r.delegate()) }
            "setDocumentImage" -> { c, r -> SBDLegacyPage.setDocumentImage(c.json(), r.delegate()) }
            else -> null
        }

    /**
     * The suppression covers the captured parameters, which no handler reads; each handler uses
     * only the call and result passed last. A four-argument handler's position below equals its
     * UiMethodDispatcher index in wrapperHandler, from loadDocument at 0 to extractImagesFromPdf
     * at 29. The two three-argument handlers are UiCallDispatcher's 0 and 1. Keep both lists in
     * step when changing either.
     */
    @Suppress("UNUSED_PARAMETER")
    companion object {
        /**
         * JSONObject(Map) copies the entries, wrapping nested maps and lists as org.json does.
         * Null or non-map arguments fail at the cast, and because json() runs inside the handler,
         * that failure reaches onMethodCall's catch.
         */
        private fun MethodCall.json() = JSONObject(arguments as Map<*, *>)

        /**
         * Each call wraps the Flutter result in a new GalleroSDKPluginResultDelegate, through
         * which the wrapper function replies.
         */
        private fun MethodChannel.Result.delegate() = GalleroSDKPluginResultDelegate(this)

        // The handlers get the captured call and result, then the ones passed to invoke.
        @JvmStatic
        fun loadDocument(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDDocument.load(call.json(), result.delegate())

        /**
         * Index 1 in wrapperHandler.
         */
        @JvmStatic
        fun modifyPage(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDDocument.modifyPage(call.json(), result.delegate())

        /**
         * Index 2; Dart's cloneDocument maps to SBDDocument.clone.
         */
        @JvmStatic
        fun cloneDocument(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDDocument.clone(call.json(), result.delegate())

        /**
         * Index 3.
         */
        @JvmStatic
        fun createDocumentFromImages(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDDocument.createFromImages(call.json(), result.delegate())

        /**
         * Index 4; Dart's documentExists maps to SBDDocument.exists.
         */
        @JvmStatic
        fun documentExists(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDDocument.exists(call.json(), result.delegate())

        /**
         * Index 5; Dart's deleteDocument maps to SBDDocument.delete.
         */
        @JvmStatic
        fun deleteDocument(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDDocument.delete(call.json(), result.delegate())

        /**
         * Index 6.
         */
        @JvmStatic
        fun createDocumentFromPDF(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDDocument.createFromPDF(call.json(), result.delegate())

        /**
         * Index 7.
         */
        @JvmStatic
        fun removePages(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDDocument.removePages(call.json(), result.delegate())

        /**
         * Index 8; it still calls json(), so even removing all pages needs a map argument.
         */
        @JvmStatic
        fun removeAllPages(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDDocument.removeAllPages(call.json(), result.delegate())

        /**
         * Index 9.
         */
        @JvmStatic
        fun movePage(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDDocument.movePage(call.json(), result.delegate())

        /**
         * Index 10.
         */
        @JvmStatic
        fun addPages(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDDocument.addPages(call.json(), result.delegate())

        /**
         * Index 11, the last SBDDocument entry among the four-argument handlers.
         */
        @JvmStatic
        fun createDocumentFromLegacyPages(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDDocument.createFromLegacyPages(call.json(), result.delegate())

        /**
         * Index 12; the PDF entry points go to SBDPdf.
         */
        @JvmStatic
        fun createPdfFromDocument(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDPdf.createFromDocument(call.json(), result.delegate())

        /**
         * Index 13.
         */
        @JvmStatic
        fun generatePdfFromImages(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDPdf.generateFromImages(call.json(), result.delegate())

        /**
         * Index 14; TIFF output goes to SBDTiff.
         */
        @JvmStatic
        fun createTiffFromDocument(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDTiff.createFromDocument(call.json(), result.delegate())

        /**
         * Index 15.
         */
        @JvmStatic
        fun generateTiffFromImages(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDTiff.generateFromImages(call.json(), result.delegate())

        /**
         * Index 16; the OCR entry points go to SBDOcr.
         */
        @JvmStatic
        fun recognizeOnDocument(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDOcr.recognizeOnDocument(call.json(), result.delegate())

        /**
         * Index 17.
         */
        @JvmStatic
        fun recognizeOnImages(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDOcr.recognizeOnImages(call.json(), result.delegate())

        /**
         * Index 18; filters go to SBDImageFilters.
         */
        @JvmStatic
        fun applyFiltersOnImage(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDImageFilters.applyFiltersOnImage(call.json(), result.delegate())

        /**
         * Index 19.
         */
        @JvmStatic
        fun applyFiltersOnImageFile(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDImageFilters.applyFiltersOnImageFile(call.json(), result.delegate())

        /**
         * Index 20; indices 20 to 25 all go to SBDImageOperations.
         */
        @JvmStatic
        fun rotateImageFile(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDImageOperations.rotateImageFile(call.json(), result.delegate())

        /**
         * Index 21.
         */
        @JvmStatic
        fun cropImageFile(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDImageOperations.cropImageFile(call.json(), result.delegate())

        /**
         * Index 22.
         */
        @JvmStatic
        fun resizeImageFile(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDImageOperations.resizeImageFile(call.json(), result.delegate())

        /**
         * Index 23.
         */
        @JvmStatic
        fun rotateImage(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDImageOperations.rotateImage(call.json(), result.delegate())

        /**
         * Index 24.
         */
        @JvmStatic
        fun resizeImage(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDImageOperations.resizeImage(call.json(), result.delegate())

        /**
         * Index 25.
         */
        @JvmStatic
        fun cropImage(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDImageOperations.cropImage(call.json(), result.delegate())

        /**
         * Index 26; Dart's scanDocumentFromImage maps to SBDDocumentDetection.scanFromImage.
         */
        @JvmStatic
        fun scanDocumentFromImage(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDDocumentDetection.scanFromImage(call.json(), result.delegate())

        /**
         * Index 27.
         */
        @JvmStatic
        fun straightenImage(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDDocumentEnhancer.straightenImage(call.json(), result.delegate())

        /**
         * Index 28.
         */
        @JvmStatic
        fun analyzeDocumentQualityOnImage(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDDocumentQualityAnalyzer.analyzeOnImage(call.json(), result.delegate())

        /**
         * Index 29, the highest UiMethodDispatcher index.
         */
        @JvmStatic
        fun extractImagesFromPdf(captured: MethodCall, capturedResult: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDExtractFromPdf.extractImages(call.json(), result.delegate())

        /**
         * UiCallDispatcher index 0. It reads no arguments, so it never calls json() and accepts a
         * call without a map.
         */
        @JvmStatic
        fun deleteAllDocuments(captured: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDDocument.deleteAll(result.delegate())

        /**
         * UiCallDispatcher index 1. Like deleteAllDocuments, it ignores the call's arguments.
         */
        @JvmStatic
        fun storedDocumentIDs(captured: MethodChannel.Result, call: MethodCall, result: MethodChannel.Result): Any? =
            SBDDocument.storedIDs(result.delegate())
    }
}
