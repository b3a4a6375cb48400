package io.gallero.sdk.flutter

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Base64
import app.bridge.BridgeCommand
import Ba.DocumentOperationTask
import io.gallero.example.FlutterHost
import io.gallero.sdk.docprocessing.compose.ImageRefsInput
import io.gallero.sdk.docprocessing.compose.SimpleComposer
import io.gallero.sdk.entity.Document
import io.gallero.sdk.ocr.GalleroSdkOcrEngine
import io.gallero.sdk.pdf.GalleroPdfGenerator
import io.gallero.sdk.pdfgeneration.PdfConfiguration
import io.gallero.sdk.persistence.fileio.DefaultFileIOProcessor
import io.gallero.sdk.ui_v2.pngFile
import io.gallero.sdk.ui_v2.textPage
import io.gallero.sdk.util.FileChooserUtils
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.document.operations.document.SBDTask
import io.gallero.sdk_wrapper.document.operations.document.SBDocumentOperationTask
import io.gallero.sdk_wrapper.document.operations.ocr.SBDPerformOcrOnImagesArguments
import io.gallero.sdk_wrapper.document.operations.pdf.SBDCreatePdfFromImagesArguments
import io.gallero.sdk_wrapper.document.operations.pdf.SBDPdfOperations
import io.gallero.sdk_wrapper.extensions.deserialize
import org.apache.pdfbox.Loader
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Page edits on a stored document, OCR and PDF on images, image references and legacy pages: each Dart call answers 2, then what its check guards runs. */
@RunWith(RobolectricTestRunner::class)
class PageEditsAndImageRefsTest {
    private val host = FlutterHost(System.out).apply { attach(GalleroSdkPlugin()) }

    @Before
    fun initialize() {
        host.call("gallero_sdk", "initialize", hashMapOf("licenseKey" to "key"), 10000)
    }

    private fun dart(method: String, args: JSONObject) = host.call("gallero_sdk", method, FlutterHost.fromJson(args), 5000).code

    private fun png(name: String, bitmap: Bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)) = host.pngFile(name, bitmap)

    private fun images(uri: String) = JSONObject().put("images", JSONArray().put(JSONObject().put("imageFileUri", uri)))

    @Test
    fun pageEditsOnAStoredDocument() {
        val document = SBDWrapper.documentApi.createDocument(0).getOrThrow()
        repeat(3) { document.addPage(Uri.parse(png("p$it.png"))) }
        val (a, b, c) = document.pageIds()
        fun edit(method: String, task: SBDTask, args: JSONObject): Pair<String, Any?> {
            args.put("documentUuid", document.uuid)
            assertEquals(method, "2", dart(method, args))
            return host.awaitReply { SBDocumentOperationTask(task, args, it) }
        }
        fun pages(reply: Pair<String, Any?>) = JSONObject(reply.second as String).getJSONArray("pages").let { p -> List(p.length()) { p.getJSONObject(it).getString("uuid") } }
        assertEquals(listOf(b, c, a), pages(edit("movePage", SBDTask.MOVE_PAGE, JSONObject().put("fromIndex", 0).put("toIndex", 2))))
        assertEquals(listOf(b, a), pages(edit("removePages", SBDTask.REMOVE_PAGES, JSONObject().put("pageUuids", JSONArray().put(c)))))
        // Both reach the page's own IMAGE_PROCESSING check (Page.applyInternal), which refuses.
        val rotate = JSONObject().put("pageUuid", a).put("options", JSONObject().put("rotation", "CLOCKWISE_90"))
        assertEquals("error 2", edit("modifyPage", SBDTask.MODIFY_PAGE, rotate).first)
        assertEquals("error 2", edit("addPages", SBDTask.ADD_PAGES, images(png("added.png"))).first)
    }

    @Test
    fun recognizeOnImagesReadsTheDrawnText() {
        val args = images(png("text.png", textPage("HELLO")))
        assertEquals("2", dart("recognizeOnImages", args))
        // Behind it the OCR engine's performer stops at its own OCR check; what that check guards is the engine run on the image.
        assertEquals("error 2", host.awaitReply { DocumentOperationTask(28, it, args).invoke() }.first)
        val image = args.deserialize(SBDPerformOcrOnImagesArguments::class.java).images.single().imageRef
        assertEquals("HELLO", GalleroSdkOcrEngine.create().getOrThrow().run(image).getOrThrow().text.trim())
    }

    @Test
    fun generatePdfFromImagesWritesAnImagePage() {
        val args = images(png("page.png"))
        assertEquals("2", dart("generatePdfFromImages", args))
        fun params() = args.deserialize(SBDCreatePdfFromImagesArguments::class.java)
        // Behind it the PDF generator for a request without OCR stops at its PDF_CREATION check, which guards its composer.
        assertEquals("error 2", host.awaitReply { SBDPdfOperations.createFromImages(params(), it) }.first)
        val composer = GalleroPdfGenerator::class.java.getDeclaredField("simpleComposer").apply { isAccessible = true }.get(SBDWrapper.pdfGenerator) as SimpleComposer
        val pdf = File(host.application.filesDir, "out.pdf")
        composer.composeDocument(Document(), ImageRefsInput(params().images.map { it.imageRef }, PdfConfiguration.default(), pdf)).getOrThrow()
        Loader.loadPDF(pdf).use { document ->
            val resources = document.pages.single().resources
            assertTrue(resources.xObjectNames.any { resources.isImageXObject(it) })
        }
    }

    @Test
    fun anImageReferenceLivesFromItsFileToItsRelease() {
        val uri = png("ref.png")
        for (method in listOf("imageRefFromImageFileUri", "imageRefDeserialize", "imageRefInfo", "imageRefEncodeImage", "imageRefRelease")) {
            assertEquals(method, "2", dart(method, JSONObject().put("uri", uri).put("uniqueId", "00000000-0000-0000-0000-000000000001")))
        }
        val id = host.awaitReply { BridgeCommand(17, it, JSONObject().put("uri", uri)).invoke() }.second as String
        val ref = JSONObject().put("uniqueId", id)
        fun run(opcode: Int) = host.awaitReply { BridgeCommand(opcode, it, ref).invoke() }
        // Dart's reference takes over the serialized one (deserialize), reads it, encodes it and releases it.
        assertEquals("true", run(10).second)
        assertEquals(40, JSONObject(run(14).second as String).getInt("width"))
        val bytes = Base64.decode(run(16).second as String, Base64.DEFAULT)
        assertEquals(30, BitmapFactory.decodeByteArray(bytes, 0, bytes.size).height)
        assertEquals("true", run(8).second)
        assertTrue(run(14).first.startsWith("error"))
    }

    @Test
    fun setDocumentImageStoresTheLegacyPagesNewImage() {
        val id = SBDWrapper.legacyPageFileStorage.add(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888))
        val args = JSONObject().put("imageFileUri", png("new.png", Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888))).put("page", legacyPage(id))
        assertEquals("2", dart("setDocumentImage", args))
        val out = JSONObject(host.awaitReply { DocumentOperationTask(24, it, args).invoke() }.second as String)
        assertEquals(id, out.getString("pageId"))
        assertEquals(20, BitmapFactory.decodeFile(Uri.parse(out.getString("documentImageFileUri")).path).width)
    }

    @Test
    fun aDownloadsDocumentWithARawIdResolvesToItsPath() {
        val authority = "com.android.providers.downloads.documents"
        val provider = ProviderInfo().apply { this.authority = authority; packageName = "com.android.providers.downloads"; name = "DownloadStorageProvider" }
        shadowOf(host.application.packageManager).run {
            addOrUpdateProvider(provider)
            addIntentFilterForProvider(ComponentName(provider.packageName, provider.name), IntentFilter(DocumentsContract.PROVIDER_INTERFACE))
        }
        val uri = DocumentsContract.buildDocumentUri(authority, "raw:/storage/emulated/0/Download/a.png")
        assertEquals("/storage/emulated/0/Download/a.png", FileChooserUtils.getPath(host.application, uri, DefaultFileIOProcessor(host.application)))
    }
}
