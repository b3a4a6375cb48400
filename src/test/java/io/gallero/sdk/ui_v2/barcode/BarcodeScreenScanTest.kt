package io.gallero.sdk.ui_v2.barcode

import android.Manifest
import android.graphics.Bitmap
import app.camera6.CameraFactoryHolder
import app.camera6.CameraXConfig
import app.camera6.ImagePathsProvider
import app.camera6.MockConfig
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import io.flutter.plugin.common.MethodChannel
import io.gallero.example.FlutterHost
import io.gallero.sdk.flutter.GalleroSdkPlugin
import io.gallero.sdk.flutter.utils.GalleroSDKPluginResultDelegate
import io.gallero.sdk_wrapper.barcode.rtuui.SBRtuUi
import io.gallero.sdk_wrapper.barcode.rtuui.SBRtuUiBarcodeScanner
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The barcode screen, started as the wrapper starts it behind the licence check and run in the host,
 * scans the QR code of the mock camera's frames and returns the result JSON to Dart.
 */
@RunWith(RobolectricTestRunner::class)
class BarcodeScreenScanTest {
    private val host = FlutterHost(System.out).apply { attach(GalleroSdkPlugin()) }

    @After
    fun restoreCamera() {
        CameraFactoryHolder.factory = CameraXConfig()
    }

    @Test
    fun singleScanningReturnsTheMockCamerasQrCodeToDart() {
        val page = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        page.eraseColor(0xFFFFFFFF.toInt())
        val matrix = QRCodeWriter().encode("Shelf 4 code", BarcodeFormat.QR_CODE, 200, 200)
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            if (matrix.get(x, y)) page.setPixel(50 + x, 50 + y, 0xFF000000.toInt())
        }
        val frame = File(host.application.cacheDir, "frame.png")
        frame.outputStream().use { page.compress(Bitmap.CompressFormat.PNG, 100, it) }
        CameraFactoryHolder.factory = MockConfig(object : ImagePathsProvider {
            override val frameImagePath = frame.absolutePath
            override val capturedImagePath = frame.absolutePath
        }, false)
        // The screen opens its camera only with the permission granted.
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        host.call("gallero_sdk", "initialize", hashMapOf("licenseKey" to "key"), 10000)

        var reply: String? = null
        val delegate = GalleroSDKPluginResultDelegate(object : MethodChannel.Result {
            override fun success(result: Any?) { reply = "success $result" }
            override fun error(code: String, message: String?, details: Any?) { reply = "error $code $message" }
            override fun notImplemented() { reply = "notImplemented" }
        })
        SBRtuUiBarcodeScanner(JSONObject().put("useCase", JSONObject().put("_type", "SingleScanningMode")), delegate, BarcodeScannerActivity.ResultContract())
            .also { SBRtuUi.activeScanner = it }.start(host.activity)
        val screen = host.launchStarted()
        assertNotNull(screen)
        repeat(400) { if (!screen!!.isFinishing) host.runFor(25) }
        assertTrue(host.awaitScreen(5000))
        host.runFor(50)

        assertTrue(reply.toString(), reply!!.startsWith("success ") && reply!!.contains("Shelf 4 code"))
    }
}
