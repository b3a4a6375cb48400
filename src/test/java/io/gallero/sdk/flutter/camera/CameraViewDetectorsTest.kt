package io.gallero.sdk.flutter.camera

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.lifecycle.setViewTreeLifecycleOwner
import app.camera6.CameraFactoryHolder
import app.camera6.CameraXConfig
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import io.flutter.plugin.common.MethodChannel
import io.gallero.example.FlutterHost
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.barcode.BarcodeScanner
import io.gallero.sdk.barcode.BarcodeScannerFrameHandler
import io.gallero.sdk.barcode.R
import io.gallero.common.Result
import io.gallero.sdk.ui.camera.GalleroCameraContainerView
import io.gallero.sdk.barcode.ui.BarcodePolygonsView
import io.gallero.sdk.barcode.ui.BarcodeScannerView
import io.gallero.sdk.document.ui.DocumentScannerView
import io.gallero.sdk.documentscanner.DocumentScanner
import io.gallero.sdk.flutter.GalleroSdkPlugin
import io.gallero.sdk.flutter.camera.detectorWrappers.BarcodeDetector
import io.gallero.sdk.flutter.camera.detectorWrappers.DocumentDetector
import io.gallero.sdk.flutter.camera.detectorWrappers.IDetectorWrapper
import io.gallero.sdk.flutter.runUntil
import io.gallero.sdk.ui_v2.mockFrames
import io.gallero.sdk.ui_v2.whitePage
import io.gallero.sdk.util.view.unwrapLifecycleOwner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The camera view made by the plugin's factory: its licence check refuses, and behind the check its
 * own detector set-up runs, so that the mock camera's frames reach Dart through the view's channel.
 */
@RunWith(RobolectricTestRunner::class)
class CameraViewDetectorsTest {
    private val host = FlutterHost(System.out).apply { attach(GalleroSdkPlugin()) }

    @After
    fun restoreCamera() {
        CameraFactoryHolder.factory = CameraXConfig()
    }

    /**
     * Creates the camera view as the engine does for Dart's widget; its licence check refuses, which Dart
     * hears on the view's channel. Then what attachDetector does once the check passes: the scanner view
     * that [scannerView] makes goes into the view's root with the view's lifecycle owner, and the detector
     * that [detector] makes over the view's scope, channels, gson and own scanner creator is attached with
     * the scanner configuration.
     */
    private fun <V : View> cameraView(params: HashMap<String, Any>, scannerView: (Context) -> V, detector: (GalleroCameraPlatformView, V) -> IDetectorWrapper): V {
        host.call("gallero_sdk", "initialize", hashMapOf("licenseKey" to "key"), 10000)
        val camera = host.createView("gallero_sdk_camera", params) as GalleroCameraPlatformView
        host.runUntil { host.dartCalls.any { it.startsWith("gallero_sdk_camera_0.onError ") } }
        assertEquals(listOf("gallero_sdk_camera_0.onError \"License requirements are not satisfied.\""), host.dartCalls)
        assertEquals(0, (camera.view as ViewGroup).childCount)
        val view = scannerView(host.activity)
        unwrapLifecycleOwner(host.activity)?.let { view.setViewTreeLifecycleOwner(it) }
        (camera.view as ViewGroup).addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        detector(camera, view).attach(params["scannerConfiguration"] as HashMap<String, Any>)
        return view
    }

    /** The camera view's own private member [name] that attachDetector uses: a field, or a method without arguments. */
    private fun GalleroCameraPlatformView.own(name: String): Any? =
        javaClass.declaredFields.find { it.name == name }?.apply { isAccessible = true }?.get(this)
            ?: javaClass.getDeclaredMethod(name).apply { isAccessible = true }.invoke(this)

    @Test
    fun barcodeViewSendsCodesKeepsDartsOverlayTextAndTakesPictures() {
        host.mockFrames(twoQrCodes())
        host.answer("gallero_sdk_camera_0", "onBarcodeDetected", listOf(hashMapOf("barcodeUuid" to "first code_QR_CODE", "text" to "Shelf 4")))
        val creationParams = hashMapOf<String, Any>(
            "layout_orientation" to "portrait",
            "scannerConfiguration" to hashMapOf<String, Any>("detectorType" to "barcode"),
            "overlayConfiguration" to hashMapOf<String, Any>("overlayEnabled" to true, "loadingText" to "…"),
        )
        val view = cameraView(creationParams, ::BarcodeScannerView) { camera, view ->
            BarcodeDetector(
                barcodeScannerView = view,
                coroutineScope = camera,
                cameraChannel = camera.cameraChannel,
                finderChannel = camera.own("finderChannel") as MethodChannel,
                barcodeDetector = camera.own("createBarcodeScannerOrThrowError") as BarcodeScanner,
                creationParams = creationParams,
                gson = camera.gson,
            )
        }
        // Like an app that has its result, the test stops the camera after the first frame with codes.
        val items = mutableListOf<BarcodeItem>()
        view.findViewById<GalleroCameraContainerView>(R.id.gallero_camera_view)!!
            .getAttachedFrameHandler(BarcodeScannerFrameHandler::class.java)!!
            .addResultHandler(BarcodeScannerFrameHandler.ResultHandler { result, _ ->
                if (result is Result.Success && result.data.barcodes.isNotEmpty()) {
                    if (items.isEmpty()) items += result.data.barcodes
                    view.viewController.stopPreview()
                }
                false
            })
        awaitDart("gallero_sdk_camera_0.onBarcodeDetected ")
        // The camera opens through the detector's scope, on a background thread.
        awaitDart("gallero_sdk_camera_0.onCameraOpen ")

        assertTrue(host.dartCalls.contains("gallero_sdk_camera_0.onCameraOpen false"))
        val detected = host.dartCalls.first { it.startsWith("gallero_sdk_camera_0.onBarcodeDetected ") }
        assertTrue(detected, detected.contains("first code") && detected.contains("second code"))
        // Dart's overlay text stands in for the first code (once Dart's answer is in); the second keeps the loading text.
        val texts = { items.associate { it.text to view.selectionOverlayController.barcodeStringDelegate.overrideString(it.text, it) } }
        host.runUntil { texts()["first code"] == "Shelf 4" }
        assertEquals(mapOf("first code" to "Shelf 4", "second code" to "…"), texts())
        // A tap on a code's value in the overlay highlights it and tells Dart.
        val values = view.descendants().filterIsInstance<BarcodePolygonsView>().single().descendants().filter { it.hasOnClickListeners() }
        values.first().performClick()
        awaitDart("gallero_sdk_camera_0.onBarcodeTap ")
        assertTrue(host.dartCalls.any { it.startsWith("gallero_sdk_camera_0.onBarcodeTap ") && it.contains("\"highlighted\":true") })

        val finder = hashMapOf<String, Any>("finder" to hashMapOf("finderInsets" to hashMapOf("left" to 10, "top" to 10, "right" to 10, "bottom" to 10)))
        assertEquals("success", host.call("gallero_sdk_camera_0", "didUpdateWidget", finder, 2000).value)
        awaitDart("gallero_sdk_camera.finder_portrait.finderSizeChanged ")
        assertTrue(host.dartCalls.any { it.startsWith("gallero_sdk_camera.finder_portrait.finderSizeChanged {") })

        assertEquals("success", host.call("gallero_sdk_camera_0", "takePicture", hashMapOf("requestFocus" to false), 2000).value)
        awaitDart("gallero_sdk_camera_0.onPictureTaken ")
        assertTrue(host.dartCalls.any { it.startsWith("gallero_sdk_camera_0.onPictureTaken \"") && !it.contains("00000000-0000") })
    }

    @Test
    fun documentViewSendsFrameResultsAndTheSnappedDocumentToDart() {
        val page = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        page.eraseColor(0xFF202020.toInt())
        // A page that fills 86% of the frame: big enough for OK.
        page.setPixels(IntArray(370 * 280) { 0xFFF0F0F0.toInt() }, 0, 370, 15, 10, 370, 280)
        host.mockFrames(page)
        val creationParams = hashMapOf<String, Any>(
            "scannerConfiguration" to hashMapOf<String, Any>("detectorType" to "document", "detectDocumentAfterSnap" to true),
        )
        cameraView(creationParams, ::DocumentScannerView) { camera, view ->
            DocumentDetector(
                scannerView = view,
                coroutineScope = camera,
                cameraChannel = camera.cameraChannel,
                creationParams = creationParams,
                documentScanner = camera.own("createDocumentScannerOrThrowError") as DocumentScanner,
                gson = camera.gson,
            )
        }
        awaitDart("gallero_sdk_camera_0.onFrameDetectionResult ")
        awaitDart("gallero_sdk_camera_0.onCameraOpen ")

        val frameResult = host.dartCalls.first { it.startsWith("gallero_sdk_camera_0.onFrameDetectionResult ") }
        assertTrue(frameResult, frameResult.contains("""\"status\":\"OK\""""))

        assertEquals("success", host.call("gallero_sdk_camera_0", "snapDocument", hashMapOf("acquireFocus" to false), 2000).value)
        awaitDart("gallero_sdk_camera_0.onSnappedDocumentResult ")
        awaitDart("gallero_sdk_camera_0.onShowHeavyProcessing false")
        val calls = host.dartCalls.filter { it.startsWith("gallero_sdk_camera_0.onShowHeavyProcessing") || it.startsWith("gallero_sdk_camera_0.onSnapped") }
        assertEquals(listOf("onShowHeavyProcessing true", "onSnappedDocumentResult", "onShowHeavyProcessing false"), calls.map { it.removePrefix("gallero_sdk_camera_0.").substringBefore(" \"") })
        assertTrue(calls[1], calls[1].contains("originalImage") && calls[1].contains("documentDetectionResult") && calls[1].contains("documentImage"))

        // Without detection after the snap, Dart gets the picture alone.
        val update = hashMapOf<String, Any>("scannerConfiguration" to hashMapOf("detectDocumentAfterSnap" to false))
        assertEquals("success", host.call("gallero_sdk_camera_0", "didUpdateWidget", update, 2000).value)
        host.dartCalls.clear()
        assertEquals("success", host.call("gallero_sdk_camera_0", "snapDocument", null, 2000).value)
        awaitDart("gallero_sdk_camera_0.onSnappedDocumentResult ")
        val snapped = host.dartCalls.filter { it.startsWith("gallero_sdk_camera_0.onShowHeavyProcessing") || it.startsWith("gallero_sdk_camera_0.onSnapped") }
        assertTrue(snapped.toString(), snapped.size == 1 && snapped[0].contains("originalImage") && !snapped[0].contains("documentImage"))
    }

    private fun View.descendants(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.descendants() } ?: emptySequence())

    /** Runs the host, its clock moving on, until Dart has got a call that starts with [prefix]. */
    private fun awaitDart(prefix: String) = host.runUntil { host.dartCalls.any { it.startsWith(prefix) } }

    private fun twoQrCodes(): Bitmap {
        val page = whitePage(520, 260)
        listOf("first code" to 20, "second code" to 290).forEach { (text, left) ->
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
            for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
                if (matrix.get(x, y)) page.setPixel(left + x, 30 + y, 0xFF000000.toInt())
            }
        }
        return page
    }
}
