package app.mrz.ui

import android.graphics.Bitmap
import android.os.Looper
import app.camera6.CameraFacing
import app.camera6.CameraFrame
import io.gallero.common.Result
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.mrz.GalleroSdkMrzParser
import io.gallero.sdk.mrz.GalleroSdkMrzScanner
import io.gallero.sdk.mrz.MrzIncompleteResultHandling
import io.gallero.sdk.mrz.MrzParserConfiguration
import io.gallero.sdk.mrz.MrzScannerConfiguration
import io.gallero.sdk.mrz.MrzScannerResult
import io.gallero.sdk.ui_v2.mrz.configuration.MrzNativeConfiguration
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerScreenConfiguration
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

/** The MRZ screen's view model: a read zone is accepted once scanning runs and delivered after the success overlay. */
@RunWith(RobolectricTestRunner::class)
class MrzScannerViewModelTest {
    @Test
    fun readZoneIsDeliveredOnceScanningRunsAndTheOverlayTimedOut() {
        val viewModel = MrzScannerViewModel(
            MrzScannerScreenConfiguration(), MrzNativeConfiguration(),
            GalleroSdkMrzScanner.create(MrzScannerConfiguration.default()), Dispatchers.Default, false,
            SoundControllerImpl(RuntimeEnvironment.getApplication()),
        )
        val delivered = mutableListOf<MrzScannerResult>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.resultFlow.collect { delivered += it } }
        val zone = GalleroSdkMrzParser.create(MrzParserConfiguration(MrzIncompleteResultHandling.REJECT)).getOrThrow()
            .parse("P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<\nL898902C36UTO7408122F1204159ZE184226B<<<<<10").getOrThrow()
        val frame = CameraFrame(ImageRef.fromBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)), 8, 8, 0, null, null, 0, 0, CameraFacing.BACK, false)

        // Before the camera may run, results are not taken.
        viewModel.resultHandler.handle(Result.Success(zone), frame)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(IdleState, viewModel.scannerState.value)

        viewModel.permissionEnabled.value = true
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.resultHandler.handle(Result.Success(zone), frame)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<MrzScannerResult>(), delivered)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(zone), delivered)
    }
}
