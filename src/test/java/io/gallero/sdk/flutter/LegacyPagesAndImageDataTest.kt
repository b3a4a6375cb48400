package io.gallero.sdk.flutter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.net.Uri
import android.util.Base64
import app.bridge.BridgeCommand
import app.wrapper.task.WrapperTask
import Ba.DocumentOperationTask
import io.gallero.example.FlutterHost
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.imageprocessing.BrightnessFilter
import io.gallero.sdk.persistence.page.legacy.Page
import io.gallero.sdk.persistence.page.legacy.PageStorageProcessor
import io.gallero.sdk.ui_v2.pngFile
import io.gallero.sdk.ui_v2.textPage
import io.gallero.sdk_wrapper.document.SBDWrapper
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/** Legacy pages, OCR configs and image data: each Dart call answers the licence error (2), then the task behind the check. */
@RunWith(RobolectricTestRunner::class)
class LegacyPagesAndImageDataTest {
    private val host = FlutterHost(System.out).apply { attach(GalleroSdkPlugin()) }
    private val storage get() = SBDWrapper.legacyPageFileStorage

    @Before
    fun initialize() {
        host.call("gallero_sdk", "initialize", hashMapOf("licenseKey" to "key"), 10000)
    }

    private fun page(id: String) = JSONObject().put("page", legacyPage(id))

    @Test
    fun aSharpLegacyPageAnswersItsQuality() {
        val text = textPage("SHARP TEXT ON A PAGE", "0123456789 ABCDEFGHIJ")
        val args = page(storage.add(text, PageStorageProcessor.Configuration(createDocument = true)).pageId)
        assertEquals("2", host.call("gallero_sdk", "analyzeQualityOfDocument", FlutterHost.fromJson(args), 10000).code)
        val out = JSONObject(host.awaitReply { DocumentOperationTask(26, it, args).invoke() }.second as String)
        assertEquals(true, out.getBoolean("documentFound"))
        assertEquals("EXCELLENT", out.getString("qualityLevel"))
    }

    @Test
    fun deletePageAndRemoveAllRemoveTheStoredPages() {
        val ids = List(2) { storage.add(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)) }
        val args = page(ids[0])
        assertEquals("2", host.call("gallero_sdk", "deletePage", FlutterHost.fromJson(args), 10000).code)
        assertEquals("success", host.awaitReply { DocumentOperationTask(25, it, args).invoke() }.first)
        assertEquals(listOf(ids[1]), storage.getStoredPages())
        assertEquals("2", host.call("gallero_sdk", "removeAllLegacyPages", null, 10000).code)
        assertEquals("success", host.awaitReply { WrapperTask(it, 2).invoke() }.first)
        assertEquals(listOf<String>(), storage.getStoredPages())
    }

    @Test
    fun ocrConfigAnswersTheDataPathAndInstalledLanguages() {
        val dir = File(host.application.filesDir, "gallero-sdk/binaries/tessdata").apply { mkdirs() }
        File(dir, "deu.traineddata").writeText("x")
        assertEquals("2", host.call("gallero_sdk", "getOcrConfig", null, 10000).code)
        val out = JSONObject(host.awaitReply { WrapperTask(it, 3).invoke() }.second as String)
        assertEquals(Uri.fromFile(dir).toString(), out.getString("languageDataPath"))
        assertEquals("[\"de\"]", out.getJSONArray("installedLanguages").toString())
    }

    @Test
    fun readImageDataAnswersTheImagesBase64() {
        val args = hashMapOf("imageFileUri" to host.pngFile("i.png", textPage("A")))
        assertEquals("2", host.call("gallero_sdk", "readImageData", args, 10000).code)
        val data = Base64.decode(host.awaitReply { BridgeCommand(7, it, JSONObject(args as Map<*, *>)).invoke() }.second as String, Base64.DEFAULT)
        val image = BitmapFactory.decodeByteArray(data, 0, data.size)
        assertEquals(listOf(78, 90), listOf(image.width, image.height))
    }

    @Test
    fun makeSnapshotListsTheHeldImageRefs() {
        val ref = ImageRef.fromBitmap(textPage("A"))
        assertEquals("2", host.call("gallero_sdk", "makeSnapshot", null, 10000).code)
        val profiles = JSONObject(host.awaitReply { WrapperTask(it, 6).invoke() }.second as String).getJSONArray("imageRefProfiles")
        val mine = List(profiles.length()) { profiles.getJSONObject(it).getJSONObject("refInfo") }.single { it.getString("uniqueId") == ref.uniqueId.toString() }
        assertEquals(1, mine.getInt("strongReferences"))
        ref.close()
    }

    @Test
    fun refreshImageUrisReadsBackThePageItAnswered() {
        val id = storage.add(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888))
        val filter = JSONObject().put("_type", "BrightnessFilter").put("brightness", 0.5)
        val sent = legacyPage(id).put("parametricFilters", JSONArray().put(filter))
            .put("documentImageSizeLimit", JSONObject().put("width", 800).put("height", 600))
        fun refresh(page: JSONObject) = JSONObject().put("pages", JSONArray().put(page)).let { args ->
            host.awaitReply { behindCheck(it) { DocumentOperationTask(23, it, args).invoke() } }
        }
        assertEquals("2", host.call("gallero_sdk", "refreshImageUris", FlutterHost.fromJson(JSONObject().put("pages", JSONArray().put(sent))), 10000).code)
        val answered = JSONArray(refresh(sent).second as String).getJSONObject(0)
        val again = refresh(answered)
        assertEquals("success", again.first)
        assertEquals(answered.toString(), JSONArray(again.second as String).getJSONObject(0).toString())
    }

    @Test
    fun aPageWithAPolygonAndAFilterSerializesAndReadsBack() {
        val page = Page(polygon = listOf(PointF(0.1f, 0.2f), PointF(0.9f, 0.8f)), parametricFilters = listOf(BrightnessFilter(0.5)))
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(page) } }.toByteArray()
        assertEquals(page, ObjectInputStream(ByteArrayInputStream(bytes)).readObject())
    }
}
