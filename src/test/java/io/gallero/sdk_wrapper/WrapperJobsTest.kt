/*
 * Tests the wrapper's image, document, TIFF, PDF, barcode and legacy-page jobs through a Flutter
 * host with the plugin attached. Each test builds its input files in the app's files directory,
 * such as flat-colour PNGs or PDFs of QR codes. It first calls the public entry point and expects
 * its reply to open with "error 2", then runs the same job directly through a task object or
 * behindCheck and inspects that reply. The plugin is initialized before every test, so each test's
 * calls meet an initialized plugin.
 */
package io.gallero.sdk_wrapper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import app.bridge.BridgeCommand
import app.camera.ui.SdkTaskRunner
import Ba.DocumentOperationTask
import com.google.zxing.qrcode.QRCodeWriter
import io.gallero.example.FlutterHost
import io.gallero.sdk.barcode.BarcodeFormat
import io.gallero.sdk.barcode.BarcodeFormatCommonConfiguration
import io.gallero.sdk.barcode.BarcodeScannerConfiguration
import io.gallero.sdk.flutter.GalleroSdkPlugin
import io.gallero.sdk.flutter.awaitReply
import io.gallero.sdk.flutter.behindCheck
import io.gallero.sdk.flutter.legacyPage
import io.gallero.sdk.flutter.runFunctionBody
import io.gallero.sdk.ui_v2.pngFile
import io.gallero.sdk_wrapper.barcode.operations.detection.SBDetectBarcodes
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.document.operations.barcode.detection.SBDBarcodesDetection
import io.gallero.sdk_wrapper.document.operations.doc_analyzer.SBDDocumentQualityAnalyzer
import io.gallero.sdk_wrapper.document.operations.doc_detection.SBDDocumentDetection
import io.gallero.sdk_wrapper.document.operations.doc_enhancer.SBDDocumentEnhancer
import io.gallero.sdk_wrapper.document.operations.image_filters.SBDImageFilters
import io.gallero.sdk_wrapper.document.operations.legacy_page.SBDLegacyPage
import io.gallero.sdk_wrapper.document.operations.pdf_extraction.SBDExtractFromPdf
import io.gallero.sdk_wrapper.document.operations.tif.SBDTiff
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The wrapper's jobs by family: each entry point answers the licence error (2), and behind the check its task replies. */
@RunWith(RobolectricTestRunner::class)
class WrapperJobsTest {
    private val host = FlutterHost(System.out).apply { attach(GalleroSdkPlugin()) }

    @Before
    fun initialize() {
        // Runs before every test, so each test's calls meet a plugin that has already received the
        // licence key.
        host.call("gallero_sdk", "initialize", hashMapOf("licenseKey" to "key"), 10000)
    }

    /**
     * Every PNG here is 40 by 30 pixels of one colour; the filter test checks that the width of 40
     * survives the job.
     */
    private fun png(name: String, color: Int = Color.WHITE) =
        host.pngFile(name, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) })

    /** A QR code of [text], black on white, 200 px square. */
    private fun qr(text: String) = QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200)
        .let { code -> IntArray(200 * 200) { if (code[it % 200, it / 200]) Color.BLACK else Color.WHITE } }

    /** A PDF of 250 x 250 pt pages, one QR code on each. */
    private fun pdf(name: String, vararg texts: String): String {
        // The PDF goes to the files directory and is returned as a file URI, the form the
        // pdfFileUri argument takes.
        val file = File(host.application.filesDir, name)
        PDDocument().use { document ->
            for (text in texts) {
                // The QR array is row-major with x as index % 200 and y as index / 200, which
                // matches setRGB's scansize of 200, so the whole 200 by 200 image is filled.
                val image = BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, 200, 200, qr(text), 0, 200) }
                val page = PDPage(PDRectangle(250f, 250f)).also { document.addPage(it) }
                // A 200 pt image drawn at 25, 25 leaves a 25 pt margin on every side of the 250 pt
                // page, since 25 + 200 + 25 = 250; the lossless encoding keeps the QR modules
                // sharp for detection.
                PDPageContentStream(document, page).use { it.drawImage(LosslessFactory.createFromImage(document, image), 25f, 25f) }
            }
            // Saved inside use, so the document is written before it is closed.
            document.save(file)
        }
        return "file://${file.path}"
    }

    /** What SBWrapper.runFunction runs behind the licence check of SBDetectBarcodes' [job] (the body handed to it), a failure sent on as runFunction sends it. */
    private fun behindCheck(job: String, delegate: SBResultDelegate, vararg args: Any) =
        behindCheck(delegate) { runFunctionBody(SBDetectBarcodes::class.java, job).invoke(null, *args) }

    /**
     * Builds the images array that the TIFF job reads, one object with an imageFileUri per file.
     */
    private fun images(vararg uris: String) = JSONArray(uris.map { JSONObject().put("imageFileUri", it) })

    @Test
    fun imageFiltersWriteTheFilteredFile() {
        val args = JSONObject().put("imageFileUri", png("f.png", Color.RED))
            .put("filters", JSONArray().put(JSONObject().put("_type", "GrayscaleFilter")))
        // The entry point must refuse with the licence error before the job is run directly.
        assertEquals("error 2", host.awaitReply { SBDImageFilters.applyFiltersOnImageFile(args, it) }.first)
        // Task 15 runs the filter job; the reply's second element is the URI of the filtered file.
        val out = host.awaitReply { DocumentOperationTask(15, it, args).invoke() }
        val bitmap = BitmapFactory.decodeFile(Uri.parse(out.second as String).path)
        assertEquals(40, bitmap.width)
        val pixel = bitmap.getPixel(5, 5)
        // A grayscale filter turns the red input into a pixel whose three channels are equal.
        assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel))
    }

    @Test
    fun documentDetectionRepliesTheDetectionStatus() {
        val args = JSONObject().put("image", JSONObject().put("imageFileUri", png("d.png")))
        assertEquals("error 2", host.awaitReply { SBDDocumentDetection.scanFromImage(args, it) }.first)
        val out = JSONObject(host.awaitReply { DocumentOperationTask(1, it, args).invoke() }.second as String)
        // A plain white image holds no document, so detection reports nothing detected.
        assertEquals("ERROR_NOTHING_DETECTED", out.getJSONObject("detectionResult").getString("status"))
    }

    @Test
    fun qualityAnalysisRepliesTheQuality() {
        val args = JSONObject().put("image", JSONObject().put("imageFileUri", png("q.png")))
        assertEquals("error 2", host.awaitReply { SBDDocumentQualityAnalyzer.analyzeOnImage(args, it) }.first)
        val out = JSONObject(host.awaitReply { DocumentOperationTask(0, it, args).invoke() }.second as String)
        // The blank page yields no document, yet the reply still carries a quality field.
        assertEquals(false, out.getBoolean("documentFound"))
        assertTrue(out.has("quality"))
    }

    @Test
    fun tiffIsWrittenFromImages() {
        val args = JSONObject().put("images", images(png("t1.png"), png("t2.png")))
        assertEquals("error 2", host.awaitReply { SBDTiff.generateFromImages(args, it) }.first)
        // Command 6 writes the TIFF from both images and replies with its file URI.
        val out = host.awaitReply { BridgeCommand(6, it, args).invoke() }
        val tiff = File(Uri.parse(out.second as String).path!!).readBytes()
        // One image file directory per page, chained from the header.
        val bytes = ByteBuffer.wrap(tiff).order(if (String(tiff, 0, 2) == "II") ByteOrder.LITTLE_ENDIAN else ByteOrder.BIG_ENDIAN)
        var pages = 0
        // Bytes 4 to 7 of the header hold the offset of the first image file directory.
        var ifd = bytes.getInt(4)
        // Each directory is a two-byte entry count read unsigned, then 12 bytes per entry, then
        // the next directory's offset, where 0 ends the chain; for example a directory at 8 with
        // 10 entries keeps its next offset at 8 + 2 + 120 = 130.
        while (ifd != 0) { pages++; ifd = bytes.getInt(ifd + 2 + 12 * (bytes.getShort(ifd).toInt() and 0xffff)) }
        // Two input images must give exactly two directories, one per page.
        assertEquals(2, pages)
    }

    @Test
    fun straighteningRepliesTheStraightenedImage() {
        val args = JSONObject().put("image", JSONObject().put("imageFileUri", png("s.png")))
        assertEquals("error 2", host.awaitReply { SBDDocumentEnhancer.straightenImage(args, it) }.first)
        val out = host.awaitReply { DocumentOperationTask(2, it, args).invoke() }
        val image = JSONObject(out.second as String).getJSONObject("straightenedImage")
        // The straightened image is only checked for a non-blank uniqueId.
        assertTrue(image.getString("uniqueId").isNotBlank())
    }

    @Test
    fun pdfPagesAreExtractedAndTheirCodesFound() {
        val args = JSONObject().put("pdfFileUri", pdf("two.pdf", "first page", "second page"))
        assertEquals("error 2", host.awaitReply { SBDExtractFromPdf.extractImages(args, it) }.first)
        // Task 2 of the runner extracts one image per page and replies with a JSON array of their
        // URIs.
        val images = JSONArray(host.awaitReply { SdkTaskRunner(2, args, SBDWrapper.pdfImagesExtractor, it).invoke() }.second as String)
        assertEquals(2, images.length())
        // A 250 pt page at the default scaling of 2.
        assertEquals(500, BitmapFactory.decodeFile(Uri.parse(images.getString(1)).path).width)
        // Barcode detection on a PDF first answers the licence error too.
        assertEquals("error 2", host.awaitReply { SBDBarcodesDetection.detectOnPdf(args, it) }.first)
        val codes = JSONArray(host.awaitReply { behindCheck("detectOnPdf", it, args, SBDWrapper.barcodeScanner, SBDWrapper.pdfImagesExtractor, it) }.second as String)
        // The codes come back in page order, one per page, each with its page's text.
        assertEquals(listOf("first page", "second page"), List(codes.length()) { codes.getJSONObject(it).getString("text") })
    }

    @Test
    fun aMissingPdfAnswersAnError() {
        val args = JSONObject().put("pdfFileUri", "file://${host.application.filesDir}/missing.pdf")
        // Only the job behind the check is run here, since its reply is what carries the missing
        // file.
        val reply = host.awaitReply { behindCheck("detectOnPdf", it, args, SBDWrapper.barcodeScanner, SBDWrapper.pdfImagesExtractor, it) }
        // The failure is passed on as an error whose message names the missing file.
        assertTrue(reply.toString(), reply.first.startsWith("error") && reply.second.toString().contains("missing.pdf"))
    }

    @Test
    fun theScannerConfigurationsJsonIsReadWithItsFormats() {
        // One QR image is shared by both configurations, so only the format list changes between
        // rounds.
        val uri = host.pngFile("qr.png", Bitmap.createBitmap(qr("code"), 200, 200, Bitmap.Config.ARGB_8888))
        // With QR_CODE allowed the code is found once; with only EAN_13 allowed nothing is found,
        // which shows the configuration JSON's formats are read.
        for ((format, found) in listOf(BarcodeFormat.QR_CODE to 1, BarcodeFormat.EAN_13 to 0)) {
            val configuration = BarcodeScannerConfiguration(listOf(BarcodeFormatCommonConfiguration(formats = listOf(format))))
            val args = JSONObject().put("image", JSONObject().put("imageFileUri", uri)).put("configuration", configuration.toJson())
            assertEquals("error 2", host.awaitReply { SBDBarcodesDetection.detectOnImage(args, it) }.first)
            val reply = host.awaitReply { behindCheck("detectOnImage", it, args, SBDWrapper.barcodeScanner, it) }
            assertEquals(reply.toString(), found, JSONObject(reply.second as String).getJSONArray("barcodes").length())
        }
    }

    @Test
    fun legacyPagesGetTheirImageUrisRefreshed() {
        // Two blank bitmaps are stored as legacy pages, and their ids are what the pages JSON is
        // built from.
        val ids = List(2) { SBDWrapper.legacyPageFileStorage.add(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)) }
        val args = JSONObject().put("pages", JSONArray(ids.map(::legacyPage)))
        assertEquals("error 2", host.awaitReply { SBDLegacyPage.refreshImageUris(args, it) }.first)
        val pages = JSONArray(host.awaitReply { DocumentOperationTask(23, it, args).invoke() }.second as String)
        // The refreshed pages keep their ids and their order.
        assertEquals(ids, List(pages.length()) { pages.getJSONObject(it).getString("pageId") })
        // The second page's refreshed original image URI must point to a file that exists.
        assertTrue(File(Uri.parse(pages.getJSONObject(1).getString("originalImageFileUri")).path!!).exists())
    }
}
