package io.gallero.sdk.flutter

import android.app.Activity
import android.view.ViewGroup
import io.gallero.example.FlutterHost
import io.gallero.sdk.ui_v2.barcode.BarcodeScannerActivity
import io.gallero.sdk_wrapper.barcode.rtuui.SBRtuUi
import io.gallero.sdk_wrapper.barcode.rtuui.SBRtuUiBarcodeScanner
import io.gallero.sdk_wrapper.document.rtuui.SBDRtuUi
import io.gallero.sdk_wrapper.document.rtuui.check_recognizer.SBDRtuUiCheckScanner
import io.gallero.sdk_wrapper.document.rtuui.credit_card_scanner.SBDRtuUiCreditCardScanner
import io.gallero.sdk_wrapper.document.rtuui.cropping.SBDRtuUiCroppingScreen
import io.gallero.sdk_wrapper.document.rtuui.document_data_extractor.SBDRtuUiDDE
import io.gallero.sdk_wrapper.document.rtuui.document_scanner.SBDRtuUiDocumentScanner
import io.gallero.sdk_wrapper.document.rtuui.mrz_scanner.SBDRtuUiMrzScanner
import io.gallero.sdk_wrapper.document.rtuui.text_pattern_scanner.SBDRtuUiTextPatternScanner
import io.gallero.sdk_wrapper.document.rtuui.vin_scanner.SBDRtuUiVinScanner
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.rtuui.SBRtuUiBase
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The subplugins' routing through the host's gallero_sdk channel and the ready-to-use screens' start. */
@RunWith(RobolectricTestRunner::class)
class GalleroSdkUiPluginTest {
    private val host = FlutterHost(System.out).apply { attach(GalleroSdkPlugin()) }

    private fun initialize() = host.call("gallero_sdk", "initialize", hashMapOf("licenseKey" to "key"), 10000)

    @Test
    fun everyMethodOfTheUiAndBarcodeSubpluginsReachesItsEntryPoint() {
        initialize()
        val screens = listOf("DocumentScanner", "CroppingScreen", "MrzScanner", "TextPatternScanner",
            "DocumentDataExtractor", "CreditCardScanner", "CheckScanner", "VinScanner", "BarcodeScanner")
        val names = screens.flatMap { listOf("start$it", "forceClose$it") } + listOf(
            "loadDocument", "modifyPage", "cloneDocument", "createDocumentFromImages", "documentExists",
            "deleteDocument", "createDocumentFromPDF", "removePages", "removeAllPages", "movePage", "addPages",
            "createDocumentFromLegacyPages", "createPdfFromDocument", "generatePdfFromImages",
            "createTiffFromDocument", "generateTiffFromImages", "recognizeOnDocument", "recognizeOnImages",
            "applyFiltersOnImage", "applyFiltersOnImageFile", "rotateImageFile", "cropImageFile",
            "resizeImageFile", "rotateImage", "resizeImage", "cropImage", "scanDocumentFromImage",
            "straightenImage", "analyzeDocumentQualityOnImage", "extractImagesFromPdf", "deleteAllDocuments",
            "storedDocumentIDs", "imageRefFromImageFileUri", "imageRefFromEncodedBuffer", "imageRefRelease",
            "imageRefInfo", "imageRefHibernate", "imageRefClear", "imageRefSerialize", "imageRefDeserialize",
            "imageRefEncodeImage", "imageRefSaveImage", "releaseAllImageRefs", "setDocumentImage")
        for (name in names) {
            val reply = host.call("gallero_sdk", name, hashMapOf<String, Any>(), 5000)
            assertNotEquals(name, "notImplemented", reply.kind)
            assertNotEquals(name, "timeout", reply.kind)
        }
    }

    /**
     * Starts a screen as its start function does behind the licence check, runs its activity, closes
     * it as forceClose does behind the check, and returns the close's reply. (forceClose drops the
     * stored screen, so the screen's canceled result answers no start.)
     */
    private fun startAndForceClose(start: (Activity, SBResultDelegate) -> Unit, forceClose: (Activity, SBResultDelegate) -> Unit): Pair<String, Any?> {
        initialize()
        start(host.activity, ignoredReply)
        val screen = host.launchStarted()
        assertNotNull(screen)
        host.idle()
        assertTrue((screen!!.window.decorView.findViewById<ViewGroup>(android.R.id.content))!!.childCount > 0)
        return host.awaitReply { forceClose(host.activity, it); assertTrue(host.awaitScreen(5000)) }
    }

    private fun documentScreen(screen: (JSONObject, SBResultDelegate) -> SBRtuUiBase<*, *>, json: JSONObject = JSONObject(), store: (SBRtuUiBase<*, *>?) -> Unit) {
        var running: SBRtuUiBase<*, *>? = null
        val closed = startAndForceClose(
            { activity, delegate -> running = screen(json, delegate).also(store).also { it.start(activity) } },
            { activity, delegate -> running!!.forceClose(activity, delegate); store(null) })
        assertEquals("success" to null, closed)
    }

    @Test
    fun documentScannerStartsComposesAndForceCloses() =
        documentScreen({ json, delegate -> SBDRtuUiDocumentScanner(json, delegate) }) { SBDRtuUi.documentScanner = it as SBDRtuUiDocumentScanner? }

    @Test
    fun mrzScannerStartsComposesAndForceCloses() =
        documentScreen({ json, delegate -> SBDRtuUiMrzScanner(json, delegate) }) { SBDRtuUi.mrzScanner = it as SBDRtuUiMrzScanner? }

    @Test
    fun textPatternScannerStartsComposesAndForceCloses() =
        documentScreen({ json, delegate -> SBDRtuUiTextPatternScanner(json, delegate) }) { SBDRtuUi.textPatternScanner = it as SBDRtuUiTextPatternScanner? }

    @Test
    fun documentDataExtractorStartsComposesAndForceCloses() =
        documentScreen({ json, delegate -> SBDRtuUiDDE(json, delegate) }) { SBDRtuUi.documentDataExtractor = it as SBDRtuUiDDE? }

    @Test
    fun creditCardScannerStartsComposesAndForceCloses() =
        documentScreen({ json, delegate -> SBDRtuUiCreditCardScanner(json, delegate) }) { SBDRtuUi.creditCardScanner = it as SBDRtuUiCreditCardScanner? }

    @Test
    fun checkScannerStartsComposesAndForceCloses() =
        documentScreen({ json, delegate -> SBDRtuUiCheckScanner(json, delegate) }) { SBDRtuUi.checkScanner = it as SBDRtuUiCheckScanner? }

    @Test
    fun vinScannerStartsComposesAndForceCloses() =
        documentScreen({ json, delegate -> SBDRtuUiVinScanner(json, delegate) }) { SBDRtuUi.vinScanner = it as SBDRtuUiVinScanner? }

    @Test
    fun croppingScreenStartsComposesAndForceCloses() =
        documentScreen({ json, delegate -> SBDRtuUiCroppingScreen(json, delegate) }, JSONObject().put("documentUuid", "d").put("pageUuid", "p")) { SBDRtuUi.croppingScreen = it as SBDRtuUiCroppingScreen? }

    @Test
    fun barcodeScannerStartsComposesAndForceCloses() {
        val closed = startAndForceClose(
            { activity, delegate ->
                SBRtuUiBarcodeScanner(JSONObject(), delegate, BarcodeScannerActivity.ResultContract())
                    .also { SBRtuUi.activeScanner = it }.start(activity)
            },
            { activity, delegate ->
                BarcodeScannerActivity.forceClose(activity)
                SBResultDelegate.sendSuccessOnMainThread(delegate)
            })
        assertEquals("success" to null, closed)
    }
}
