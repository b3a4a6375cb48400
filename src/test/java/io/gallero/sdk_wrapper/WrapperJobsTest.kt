package io.gallero.sdk_wrapper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import app.bridge.BridgeCommand
import Ba.DocumentOperationTask
import io.gallero.example.FlutterHost
import io.gallero.sdk.flutter.GalleroSdkPlugin
import io.gallero.sdk.flutter.awaitReply
import io.gallero.sdk_wrapper.document.operations.doc_analyzer.SBDDocumentQualityAnalyzer
import io.gallero.sdk_wrapper.document.operations.doc_detection.SBDDocumentDetection
import io.gallero.sdk_wrapper.document.operations.doc_enhancer.SBDDocumentEnhancer
import io.gallero.sdk_wrapper.document.operations.image_filters.SBDImageFilters
import io.gallero.sdk_wrapper.document.operations.tif.SBDTiff
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The wrapper's jobs by family: each entry point answers the licence error (2), and behind the check its task replies. */
@RunWith(RobolectricTestRunner::class)
class WrapperJobsTest {
    private val host = FlutterHost(System.out).apply { attach(GalleroSdkPlugin()) }

    @Before
    fun initialize() {
        host.call("gallero_sdk", "initialize", hashMapOf("licenseKey" to "key"), 10000)
    }

    private fun png(name: String, color: Int = Color.WHITE): String {
        val file = File(host.application.filesDir, name)
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return "file://${file.path}"
    }

    private fun images(vararg uris: String) = JSONArray(uris.map { JSONObject().put("imageFileUri", it) })

    @Test
    fun imageFiltersWriteTheFilteredFile() {
        val args = JSONObject().put("imageFileUri", png("f.png", Color.RED))
            .put("filters", JSONArray().put(JSONObject().put("_type", "GrayscaleFilter")))
        assertEquals("error 2", host.awaitReply { SBDImageFilters.applyFiltersOnImageFile(args, it) }.first)
        val out = host.awaitReply { DocumentOperationTask(15, it, args).invoke() }
        val bitmap = BitmapFactory.decodeFile(Uri.parse(out.second as String).path)
        assertEquals(40, bitmap.width)
        val pixel = bitmap.getPixel(5, 5)
        assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel))
    }

    @Test
    fun documentDetectionRepliesTheDetectionStatus() {
        val args = JSONObject().put("image", JSONObject().put("imageFileUri", png("d.png")))
        assertEquals("error 2", host.awaitReply { SBDDocumentDetection.scanFromImage(args, it) }.first)
        val out = JSONObject(host.awaitReply { DocumentOperationTask(1, it, args).invoke() }.second as String)
        assertEquals("ERROR_NOTHING_DETECTED", out.getJSONObject("detectionResult").getString("status"))
    }

    @Test
    fun qualityAnalysisRepliesTheQuality() {
        val args = JSONObject().put("image", JSONObject().put("imageFileUri", png("q.png")))
        assertEquals("error 2", host.awaitReply { SBDDocumentQualityAnalyzer.analyzeOnImage(args, it) }.first)
        val out = JSONObject(host.awaitReply { DocumentOperationTask(0, it, args).invoke() }.second as String)
        assertEquals(false, out.getBoolean("documentFound"))
        assertTrue(out.has("quality"))
    }

    @Test
    fun tiffIsWrittenFromImages() {
        val args = JSONObject().put("images", images(png("t1.png"), png("t2.png")))
        assertEquals("error 2", host.awaitReply { SBDTiff.generateFromImages(args, it) }.first)
        val out = host.awaitReply { BridgeCommand(6, it, args).invoke() }
        val tiff = File(Uri.parse(out.second as String).path!!).readBytes()
        // One image file directory per page, chained from the header.
        val bytes = ByteBuffer.wrap(tiff).order(if (String(tiff, 0, 2) == "II") ByteOrder.LITTLE_ENDIAN else ByteOrder.BIG_ENDIAN)
        var pages = 0
        var ifd = bytes.getInt(4)
        while (ifd != 0) { pages++; ifd = bytes.getInt(ifd + 2 + 12 * (bytes.getShort(ifd).toInt() and 0xffff)) }
        assertEquals(2, pages)
    }

    @Test
    fun straighteningRepliesTheStraightenedImage() {
        val args = JSONObject().put("image", JSONObject().put("imageFileUri", png("s.png")))
        assertEquals("error 2", host.awaitReply { SBDDocumentEnhancer.straightenImage(args, it) }.first)
        val out = host.awaitReply { DocumentOperationTask(2, it, args).invoke() }
        val image = JSONObject(out.second as String).getJSONObject("straightenedImage")
        assertTrue(image.getString("uniqueId").isNotBlank())
    }
}
