package io.gallero.sdk.flutter

import android.app.Activity
import android.view.ViewGroup
import io.gallero.example.FlutterHost
import io.gallero.sdk.flutter.utils.GalleroSDKPluginResultDelegate
import io.gallero.sdk.ui_v2.barcode.BarcodeScannerActivity
import io.gallero.sdk_wrapper.barcode.rtuui.SBRtuUi
import io.gallero.sdk_wrapper.barcode.rtuui.SBRtuUiBarcodeScanner
import io.gallero.sdk_wrapper.document.rtuui.SBDRtuUi
import io.gallero.sdk_wrapper.document.rtuui.document_scanner.SBDRtuUiDocumentScanner
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.rtuui.SBRtuUiBase
import io.flutter.plugin.common.MethodChannel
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

    /** A delegate that keeps its reply, as "success value" or "error code". */
    private class Replies {
        var reply: String? = null
        val delegate = GalleroSDKPluginResultDelegate(object : MethodChannel.Result {
            override fun success(result: Any?) { reply = "success $result" }
            override fun error(code: String, message: String?, details: Any?) { reply = "error $code" }
            override fun notImplemented() { reply = "notImplemented" }
        })
    }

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
    private fun startAndForceClose(start: (Activity, SBResultDelegate) -> Unit, forceClose: (Activity, SBResultDelegate) -> Unit): String? {
        initialize()
        val started = Replies()
        start(host.activity, started.delegate)
        val screen = host.launchStarted()
        assertNotNull(screen)
        host.idle()
        assertTrue((screen!!.window.decorView.findViewById<ViewGroup>(android.R.id.content))!!.childCount > 0)
        val closed = Replies()
        forceClose(host.activity, closed.delegate)
        assertTrue(host.awaitScreen(5000))
        host.runFor(50)
        return closed.reply
    }

    private fun documentScreen(screen: (JSONObject, SBResultDelegate) -> SBRtuUiBase<*, *>, store: (SBRtuUiBase<*, *>?) -> Unit) {
        var running: SBRtuUiBase<*, *>? = null
        val closed = startAndForceClose(
            { activity, delegate -> running = screen(JSONObject(), delegate).also(store).also { it.start(activity) } },
            { activity, delegate -> running!!.forceClose(activity, delegate); store(null) })
        assertEquals("success null", closed)
    }

    @Test
    fun documentScannerStartsComposesAndForceCloses() =
        documentScreen({ json, delegate -> SBDRtuUiDocumentScanner(json, delegate) }) { SBDRtuUi.documentScanner = it as SBDRtuUiDocumentScanner? }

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
        assertEquals("success null", closed)
    }
}
