package io.gallero.sdk.ui.camera

import android.graphics.Bitmap
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import app.camera6.CameraFactoryHolder
import app.camera6.ImagePathsProvider
import app.camera6.MockConfig
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import io.gallero.common.Result
import io.gallero.sdk.barcode.BarcodeScannerConfiguration
import io.gallero.sdk.barcode.BarcodeScannerFrameHandler
import io.gallero.sdk.barcode.GalleroSdkBarcodeScanner
import io.gallero.sdk.barcode.ui.BarcodeScannerView
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The SDK's mock camera feeds an image file as frames to the barcode scanner view's frame handler. */
@RunWith(RobolectricTestRunner::class)
class MockCameraScanningTest {
    @After
    fun restoreCamera() {
        CameraFactoryHolder.factory = app.camera6.CameraXConfig()
    }

    @Test
    fun mockCameraFramesWithTwoCodesReachTheBarcodeHandler() {
        val frame = File(RuntimeEnvironment.getApplication().cacheDir, "two-codes.png")
        frame.outputStream().use { twoQrCodes().compress(Bitmap.CompressFormat.PNG, 100, it) }
        CameraFactoryHolder.factory = MockConfig(object : ImagePathsProvider {
            override val frameImagePath = frame.absolutePath
            override val capturedImagePath = frame.absolutePath
        }, false)

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = BarcodeScannerView(activity)
        activity.setContentView(view, ViewGroup.LayoutParams(1080, 1920))
        val found = mutableListOf<Set<String>>()
        var opened = false
        view.initCamera()
        view.initScanningBehavior(
            GalleroSdkBarcodeScanner.create(BarcodeScannerConfiguration()).getOrThrow(),
            BarcodeScannerFrameHandler.ResultHandler { result, _ ->
                if (result is Result.Success) found += result.data.barcodes.map { it.text }.toSet()
                false
            },
            object : io.gallero.sdk.barcode.ui.IBarcodeScannerViewCallback {
                override fun onCameraOpen() {
                    opened = true
                }

                override fun onPictureTaken(image: io.gallero.sdk.image.ImageRef, captureInfo: io.gallero.sdk.camera.CaptureInfo) {}

                override fun onSelectionOverlayBarcodeClicked(barcodeItem: io.gallero.sdk.barcode.BarcodeItem) {}
            }
        )
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

        assertEquals(true, opened)
        assertEquals(setOf("first code", "second code"), found.first())
    }

    private fun twoQrCodes(): Bitmap {
        val page = Bitmap.createBitmap(520, 260, Bitmap.Config.ARGB_8888)
        page.eraseColor(0xFFFFFFFF.toInt())
        listOf("first code" to 20, "second code" to 290).forEach { (text, left) ->
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
            for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
                if (matrix.get(x, y)) page.setPixel(left + x, 30 + y, 0xFF000000.toInt())
            }
        }
        return page
    }
}
