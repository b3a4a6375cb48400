package io.gallero.sdk.flutter

import android.graphics.Bitmap
import app.wrapper.task.WrapperTask
import Ba.DocumentOperationTask
import io.gallero.example.FlutterHost
import io.gallero.sap.SapManager
import io.gallero.sdk.GalleroSDKImpl
import io.gallero.sdk.GalleroSDKInitializer
import io.gallero.sdk.flutter.utils.GalleroSDKPluginResultDelegate
import io.gallero.sdk_wrapper.operations.license.SDKLicenseInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The plugin's start and its core and wrapper jobs through the example host's channels. */
@RunWith(RobolectricTestRunner::class)
class GalleroSdkPluginTest {
    private val host = FlutterHost(System.out).apply { attach(GalleroSdkPlugin()) }

    private fun initialize() = host.call("gallero_sdk", "initialize", hashMapOf("licenseKey" to "key"), 10000)

    @Test
    fun startRegistersChannelsAndViewsAndDetaches() {
        assertEquals("notImplemented", host.call("gallero_sdk", "noSuchMethod", null, 5000).kind)
        assertEquals("notImplemented", host.call("barcode_data_mapper", "mapBarcodeItem", "{}", 5000).kind)
        // A licensed job: it answers "not initialized" (100) or, once initialized, the licence error (2).
        assertEquals("error", host.call("analytics", "setAnalyticsServiceCallback", null, 5000).kind)
        initialize()
        assertNotNull(host.createView("gallero_sdk_camera", hashMapOf<String, Any>("scannerConfiguration" to hashMapOf("detectorType" to "barcode"))))
        assertNotNull(host.createView("gallero_sdk_cropping", hashMapOf()))
        host.detach()
        assertEquals("notImplemented", host.call("gallero_sdk", "getLicenseInfo", null, 5000).kind)
    }

    @Test
    fun initializeEndsInTheSdksInitializationAndTheLicenceIsRefused() {
        assertEquals(true, initialize().value)
        assertTrue(GalleroSDKInitializer.isSdkInitialized())
        assertEquals("2", host.call("gallero_sdk", "getLicenseInfo", null, 5000).code)
        val info = (GalleroSDKImpl.sdkComponent!!.sapManagerProvider.get() as SapManager).getLicenseInfo()
        val json = JSONObject(SDKLicenseInfo(info).toJson())
        assertEquals("FAILURE_CORRUPTED", json.getString("status"))
        assertFalse(json.getBoolean("isValid"))
    }

    @Test
    fun cleanupStorageRemovesTheWrappersFiles() {
        initialize()
        val temp = File(host.application.filesDir, "gallero_sdk_wrapper/temp_files/page.jpg").apply { writeText("x") }
        val filtered = File(host.application.filesDir, "gallero_sdk_wrapper/filtered_images/f.jpg").apply { writeText("x") }
        assertEquals("2", host.call("gallero_sdk", "cleanupStorage", null, 5000).code)
        assertEquals("success", host.awaitReply { WrapperTask(it, 4).invoke() }.first)
        assertFalse(temp.exists() || filtered.exists())
    }

    @Test
    fun rotateImageFileRepliesTheRotatedFile() {
        initialize()
        val image = File(host.application.filesDir, "in.jpg")
        image.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val args = hashMapOf<String, Any>("imageFileUri" to "file://${image.path}", "rotation" to "CLOCKWISE_90")
        assertEquals("2", host.call("gallero_sdk", "rotateImageFile", args, 5000).code)
        val reply = host.awaitReply { DocumentOperationTask(18, it, JSONObject(args as Map<*, *>)).invoke() }
        val out = android.graphics.BitmapFactory.decodeFile(android.net.Uri.parse(reply.second as String).path)
        assertEquals(20, out.width)
        assertEquals(40, out.height)
    }
}
