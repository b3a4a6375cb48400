package io.gallero.sdk.flutter.camera

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.camera6.CameraFactoryHolder
import app.camera6.CameraXConfig
import com.google.gson.GsonBuilder
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import io.flutter.plugin.common.MethodChannel
import io.gallero.example.FlutterHost
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.barcode.BarcodeScannerConfiguration
import io.gallero.sdk.barcode.BarcodeScannerFrameHandler
import io.gallero.sdk.barcode.GalleroSdkBarcodeScanner
import io.gallero.sdk.barcode.R
import io.gallero.common.Result
import io.gallero.sdk.ui.camera.GalleroCameraContainerView
import io.gallero.sdk.barcode.ui.BarcodePolygonsView
import io.gallero.sdk.barcode.ui.BarcodeScannerView
import io.gallero.sdk.document.ui.DocumentScannerView
import io.gallero.sdk.documentscanner.GalleroSdkDocumentScanner
import io.gallero.sdk.flutter.camera.detectorWrappers.BarcodeDetector
import io.gallero.sdk.flutter.camera.detectorWrappers.DocumentDetector
import io.gallero.sdk.ui_v2.mockFrames
import io.gallero.sdk.ui_v2.whitePage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The camera view's detectors behind its licence check, joined as GalleroCameraPlatformView joins
 * them: the mock camera's frames reach Dart through the view's channel.
 */
@RunWith(RobolectricTestRunner::class)
class CameraViewDetectorsTest {
    private val host = FlutterHost(System.out)
    private val scope = CoroutineScope(Dispatchers.Default + Job())

    @After
    fun restoreCamera() {
        CameraFactoryHolder.factory = CameraXConfig()
    }

    @Test
    fun barcodeViewSendsCodesKeepsDartsOverlayTextAndTakesPictures() {
        host.mockFrames(twoQrCodes())
        host.answer("gallero_sdk_camera_0", "onBarcodeDetected", listOf(hashMapOf("barcodeUuid" to "first code_QR_CODE", "text" to "Shelf 4")))
        val creationParams = hashMapOf<String, Any>(
            "layout_orientation" to "portrait",
            "scannerConfiguration" to hashMapOf<String, Any>("detectorType" to "barcode"),
            "overlayConfiguration" to hashMapOf<String, Any>("overlayEnabled" to true, "loadingText" to "…"),
        )
        val view = BarcodeScannerView(host.activity)
        host.activity.addContentView(view, ViewGroup.LayoutParams(1080, 1920))
        BarcodeDetector(
            barcodeScannerView = view,
            coroutineScope = scope,
            cameraChannel = MethodChannel(host.messengers.platform, "gallero_sdk_camera_0"),
            finderChannel = MethodChannel(host.messengers.platform, "gallero_sdk_camera.finder_portrait"),
            barcodeDetector = GalleroSdkBarcodeScanner.create(BarcodeScannerConfiguration()).getOrThrow(),
            creationParams = creationParams,
            gson = GsonBuilder().serializeNulls().create(),
        ).attach(creationParams["scannerConfiguration"] as HashMap<String, Any>)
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
        host.runFor(100)

        assertTrue(host.dartCalls.contains("gallero_sdk_camera_0.onCameraOpen false"))
        val detected = host.dartCalls.first { it.startsWith("gallero_sdk_camera_0.onBarcodeDetected ") }
        assertTrue(detected, detected.contains("first code") && detected.contains("second code"))
        // Dart's overlay text stands in for the first code; the second keeps the loading text.
        val texts = items.associate { it.text to view.selectionOverlayController.barcodeStringDelegate.overrideString(it.text, it) }
        assertEquals(mapOf("first code" to "Shelf 4", "second code" to "…"), texts)
        // A tap on a code's value in the overlay highlights it and tells Dart.
        val values = view.descendants().filterIsInstance<BarcodePolygonsView>().single().descendants().filter { it.hasOnClickListeners() }
        values.first().performClick()
        host.runFor(50)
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
        page.setPixels(IntArray(280 * 220) { 0xFFF0F0F0.toInt() }, 0, 280, 60, 40, 280, 220)
        host.mockFrames(page)
        val creationParams = hashMapOf<String, Any>(
            "scannerConfiguration" to hashMapOf<String, Any>("detectorType" to "document", "detectDocumentAfterSnap" to true),
        )
        val view = DocumentScannerView(host.activity)
        host.activity.addContentView(view, ViewGroup.LayoutParams(1080, 1920))
        DocumentDetector(
            scannerView = view,
            coroutineScope = scope,
            cameraChannel = MethodChannel(host.messengers.platform, "gallero_sdk_camera_1"),
            creationParams = creationParams,
            documentScanner = GalleroSdkDocumentScanner.create().getOrThrow(),
            gson = GsonBuilder().serializeNulls().create(),
        ).attach(creationParams["scannerConfiguration"] as HashMap<String, Any>)
        awaitDart("gallero_sdk_camera_1.onFrameDetectionResult ")
        awaitDart("gallero_sdk_camera_1.onCameraOpen ")

        val frameResult = host.dartCalls.first { it.startsWith("gallero_sdk_camera_1.onFrameDetectionResult ") }
        assertTrue(frameResult, frameResult.contains("""\"status\":\"OK"""))

        assertEquals("success", host.call("gallero_sdk_camera_1", "snapDocument", hashMapOf("acquireFocus" to false), 2000).value)
        awaitDart("gallero_sdk_camera_1.onSnappedDocumentResult ")
        awaitDart("gallero_sdk_camera_1.onShowHeavyProcessing false")
        val calls = host.dartCalls.filter { it.startsWith("gallero_sdk_camera_1.onShowHeavyProcessing") || it.startsWith("gallero_sdk_camera_1.onSnapped") }
        assertEquals(listOf("onShowHeavyProcessing true", "onSnappedDocumentResult", "onShowHeavyProcessing false"), calls.map { it.removePrefix("gallero_sdk_camera_1.").substringBefore(" \"") })
        assertTrue(calls[1], calls[1].contains("originalImage") && calls[1].contains("documentDetectionResult") && calls[1].contains("documentImage"))

        // Without detection after the snap, Dart gets the picture alone.
        val update = hashMapOf<String, Any>("scannerConfiguration" to hashMapOf("detectDocumentAfterSnap" to false))
        assertEquals("success", host.call("gallero_sdk_camera_1", "didUpdateWidget", update, 2000).value)
        host.dartCalls.clear()
        assertEquals("success", host.call("gallero_sdk_camera_1", "snapDocument", null, 2000).value)
        awaitDart("gallero_sdk_camera_1.onSnappedDocumentResult ")
        val snapped = host.dartCalls.filter { it.startsWith("gallero_sdk_camera_1.onShowHeavyProcessing") || it.startsWith("gallero_sdk_camera_1.onSnapped") }
        assertTrue(snapped.toString(), snapped.size == 1 && snapped[0].contains("originalImage") && !snapped[0].contains("documentImage"))
    }

    private fun View.descendants(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.descendants() } ?: emptySequence())

    /** Runs the host, its clock moving on, until Dart has got a call that starts with [prefix]. */
    private fun awaitDart(prefix: String) {
        repeat(200) {
            if (host.dartCalls.none { it.startsWith(prefix) }) host.runFor(25)
        }
    }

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
