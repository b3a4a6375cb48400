package app.scanner.ui

import android.graphics.Bitmap
import android.os.Looper
import app.camera6.CameraFacing
import app.camera6.CameraFrame
import camera.autosnap.ShakeSnapGate
import io.gallero.common.Result
import io.gallero.sdk.check.CheckMagneticInkStripScanningStatus
import io.gallero.sdk.check.CheckScannerFactory
import io.gallero.sdk.check.CheckScanningResult
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui_v2.check.configuration.CheckNativeConfiguration
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenConfiguration
import io.gallero.sdk.util.snap.SoundControllerImpl
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The check screen's view model: a read check is delivered after the success overlay, and only while the camera may run. */
@RunWith(RobolectricTestRunner::class)
class CheckScannerControllerTest {
    @Test
    fun readCheckIsDeliveredOnceScanningRunsAndTheOverlayTimedOut() {
        val context = RuntimeEnvironment.getApplication()
        val controller = CheckScannerController(
            CheckScannerScreenConfiguration(), CheckNativeConfiguration(), CheckScannerFactory().create(),
            Dispatchers.Default, false, SoundControllerImpl(context), ShakeSnapGate(context),
        )
        val frame = CameraFrame(ImageRef.fromBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)), 8, 8, 0, null, null, 0, 0, CameraFacing.BACK, false)
        val read = CheckScanningResult(CheckMagneticInkStripScanningStatus.SUCCESS, null, null)
        val looper = shadowOf(Looper.getMainLooper())

        // Without the camera permission the screen stays before scanning and takes no result.
        looper.idle()
        controller.frameTracker.handle(Result.Success(read), frame)
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(ScannerNone, controller.previewState.value)
        assertEquals(listOf<Any?>(), controller.captureRequests.replayCache)

        controller.onCameraPermissionChanged(true)
        looper.idle()
        assertEquals(true, controller.previewState.value is ScanningState)
        controller.frameTracker.handle(Result.Success(read), frame)
        looper.idle()
        assertEquals(true, controller.previewState.value is ResultReady)
        assertEquals(listOf<Any?>(), controller.captureRequests.replayCache)
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(listOf<Any?>(read), controller.captureRequests.replayCache)
    }
}
