package app.creditcard.scan

import android.graphics.Bitmap
import android.os.Looper
import app.camera6.CameraFacing
import app.camera6.CameraFrame
import io.gallero.common.Result
import io.gallero.sdk.creditcard.CreditCardScannerFactory
import io.gallero.sdk.creditcard.CreditCardScanningResult
import io.gallero.sdk.creditcard.CreditCardScanningStatus
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardNativeConfiguration
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration
import io.gallero.sdk.util.snap.SoundControllerImpl
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The credit card screen's view model: scanning starts once the camera may run, a read card is delivered after the success overlay. */
@RunWith(RobolectricTestRunner::class)
class CreditCardScannerControllerTest {
    @Test
    fun readCardIsDeliveredAfterTheOverlayTimedOut() {
        val controller = CreditCardScannerController(
            CreditCardScannerScreenConfiguration(), CreditCardNativeConfiguration(), CreditCardScannerFactory().create(),
            Dispatchers.Default, false, SoundControllerImpl(RuntimeEnvironment.getApplication()),
        )
        val delivered = mutableListOf<CreditCardScanningResult>()
        CoroutineScope(Dispatchers.Main).launch { controller.scanResultFlow.collect { delivered += it } }
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        assertEquals(CardSearchingStep, controller.previewState.value)

        controller.permissionEnabled.value = true
        looper.idle()
        assertEquals(
            ScanningState(DocumentDetectionStatus.ERROR_NOTHING_DETECTED, CreditCardScanningStatus.ERROR_NOTHING_FOUND),
            controller.overlayState.value,
        )
        val card = CreditCardScanningResult(DocumentDetectionStatus.OK, CreditCardScanningStatus.SUCCESS, null, listOf(), listOf())
        val frame = CameraFrame(ImageRef.fromBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)), 8, 8, 0, null, null, 0, 0, CameraFacing.BACK, false)
        controller.resultHandler.handle(Result.Success(card), frame)
        looper.idle()
        assertEquals(listOf<CreditCardScanningResult>(), delivered)
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(card), delivered)
    }
}
