package io.gallero.sdk.flutter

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

    /** A document screen's start and forceClose bodies behind their licence checks: build the wrapper's screen, store it, start it; close it, drop it. */
    private fun documentScreen(screen: (JSONObject, SBResultDelegate) -> SBRtuUiBase<*, *>, json: JSONObject = JSONObject(), store: (SBRtuUiBase<*, *>?) -> Unit): Pair<(SBResultDelegate) -> Unit, (SBResultDelegate) -> Unit> {
        var running: SBRtuUiBase<*, *>? = null
        return { delegate: SBResultDelegate -> running = screen(json, delegate).also(store).also { it.start(host.activity) } } to
            { delegate: SBResultDelegate -> running!!.forceClose(host.activity, delegate); store(null) }
    }

    /**
     * Each of the nine start functions, behind its licence check, opens its declared activity in the host,
     * which composes; forceClose, behind its check, answers its call and the start comes back as canceled.
     */
    @Test
    fun everyScreenStartsComposesAndForceClosesAsCanceled() {
        initialize()
        val screens = listOf(
            documentScreen({ json, delegate -> SBDRtuUiDocumentScanner(json, delegate) }) { SBDRtuUi.documentScanner = it as SBDRtuUiDocumentScanner? },
            documentScreen({ json, delegate -> SBDRtuUiMrzScanner(json, delegate) }) { SBDRtuUi.mrzScanner = it as SBDRtuUiMrzScanner? },
            documentScreen({ json, delegate -> SBDRtuUiTextPatternScanner(json, delegate) }) { SBDRtuUi.textPatternScanner = it as SBDRtuUiTextPatternScanner? },
            documentScreen({ json, delegate -> SBDRtuUiDDE(json, delegate) }) { SBDRtuUi.documentDataExtractor = it as SBDRtuUiDDE? },
            documentScreen({ json, delegate -> SBDRtuUiCreditCardScanner(json, delegate) }) { SBDRtuUi.creditCardScanner = it as SBDRtuUiCreditCardScanner? },
            documentScreen({ json, delegate -> SBDRtuUiCheckScanner(json, delegate) }) { SBDRtuUi.checkScanner = it as SBDRtuUiCheckScanner? },
            documentScreen({ json, delegate -> SBDRtuUiVinScanner(json, delegate) }) { SBDRtuUi.vinScanner = it as SBDRtuUiVinScanner? },
            documentScreen({ json, delegate -> SBDRtuUiCroppingScreen(json, delegate) }, JSONObject().put("documentUuid", "d").put("pageUuid", "p")) { SBDRtuUi.croppingScreen = it as SBDRtuUiCroppingScreen? },
            { delegate: SBResultDelegate ->
                SBRtuUiBarcodeScanner(JSONObject(), delegate, BarcodeScannerActivity.ResultContract()).also { SBRtuUi.activeScanner = it }.start(host.activity)
            } to { delegate: SBResultDelegate ->
                BarcodeScannerActivity.forceClose(host.activity)
                SBResultDelegate.sendSuccessOnMainThread(delegate)
            })
        for ((start, forceClose) in screens) {
            var closed: Pair<String, Any?>? = null
            val started = host.awaitReply { delegate ->
                start(delegate)
                val screen = host.launchStarted()
                assertNotNull(screen)
                host.idle()
                assertTrue((screen!!.window.decorView.findViewById<ViewGroup>(android.R.id.content))!!.childCount > 0)
                closed = host.awaitReply { forceClose(it); assertTrue(host.awaitScreen(5000)) }
            }
            assertEquals(started.toString(), "success" to null, closed)
            assertEquals(started.toString(), "success CANCELED", started.first + " " + JSONObject(started.second.toString()).getString("status"))
        }
    }
}
