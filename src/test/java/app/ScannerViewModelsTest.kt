/*
 * Tests the MRZ, check, credit card and VIN view models under Robolectric, with the main looper
 * idled by hand so that work on Dispatchers.Main runs only when a test lets it. A shared helper
 * collects a view model's output flow and feeds a read result twice: once before camera permission
 * and once after it. It checks that nothing arrives until the overlay delay has passed. Further
 * tests cover the check's high-resolution capture path, a shake that blocks it, the card's bleep
 * job, and a VIN start failure reaching a later subscriber.
 */
package app

import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import app.camera6.CameraFacing
import app.camera6.CameraFrame
import app.creditcard.scan.CardSearchingStep
import app.creditcard.scan.CreditCardScannerController
import app.creditcard.scan.StartScanJobCoroutine
import app.mrz.ui.IdleState
import app.mrz.ui.MrzScannerViewModel
import app.scanner.ui.CheckScannerController
import app.scanner.ui.ResultReady
import app.scanner.ui.ScannerNone
import app.vin2.DefaultVinScannerViewModel
import camera.autosnap.ShakeSnapGate
import io.gallero.common.Result
import io.gallero.sdk.check.CheckMagneticInkStripScanningStatus
import io.gallero.sdk.check.CheckScannerFactory
import io.gallero.sdk.check.CheckScanningResult
import io.gallero.sdk.creditcard.CreditCardScannerFactory
import io.gallero.sdk.creditcard.CreditCardScanningResult
import io.gallero.sdk.creditcard.CreditCardScanningStatus
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.mrz.GalleroSdkMrzParser
import io.gallero.sdk.mrz.GalleroSdkMrzScanner
import io.gallero.sdk.mrz.MrzIncompleteResultHandling
import io.gallero.sdk.mrz.MrzParserConfiguration
import io.gallero.sdk.mrz.MrzScannerConfiguration
import io.gallero.sdk.ui_v2.check.configuration.CheckNativeConfiguration
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenConfiguration
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardNativeConfiguration
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration
import io.gallero.sdk.ui_v2.mrz.configuration.MrzNativeConfiguration
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerScreenConfiguration
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerScreenConfiguration
import io.gallero.sdk.util.snap.SoundControllerImpl
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** The MRZ, check and credit card screens' view models, each with its scanner, as their screens make them. */
@RunWith(RobolectricTestRunner::class)
class ScannerViewModelsTest {
    /**
     * The main looper runs paused, so work launched on Dispatchers.Main only queues. Each idle()
     * or idleFor() decides when collectors and delays run.
     */
    private val looper = shadowOf(Looper.getMainLooper())
    /**
     * One sound controller, shared by every view model built in these tests.
     */
    private val sound = SoundControllerImpl(RuntimeEnvironment.getApplication())
    /**
     * An 8 by 8 bitmap frame passed alongside each result that is handed to a result handler. No
     * test asserts on its contents.
     */
    private val frame = CameraFrame(ImageRef.fromBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)), 8, 8, 0, null, null, 0, 0, CameraFacing.BACK, false)

    /**
     * A result read before the camera may run is not taken ([before] holds); once scanning runs
     * ([scanning] holds) a read result is held back while the success overlay shows ([held] holds),
     * then delivered.
     */
    private fun <T> takenOnlyWhileScanningAndDeliveredAfterTheOverlay(
        delivered: Flow<T>, result: T, read: () -> Unit, permit: () -> Unit,
        before: () -> Unit, scanning: () -> Unit = {}, held: () -> Unit = {},
    ) {
        // Filled on the main thread whenever the looper runs the collector.
        val got = mutableListOf<T>()
        // The collector starts at the next idle, so it is subscribed before the first read.
        CoroutineScope(Dispatchers.Main).launch { delivered.collect { got += it } }
        looper.idle()
        // before() is checked both before and after the early read, so that read must leave the
        // idle state unchanged.
        before()
        read()
        // Two seconds of looper time would let any delayed delivery fire. The list must still be
        // empty because permission was never granted.
        looper.idleFor(Duration.ofSeconds(2))
        before()
        assertEquals(listOf<T>(), got)

        // Granting permission and idling moves the view model into scanning before the second
        // read.
        permit()
        looper.idle()
        scanning()
        read()
        // After a plain idle the result has been read but not yet delivered. held() sees the
        // success state while the list is still empty.
        looper.idle()
        held()
        assertEquals(listOf<T>(), got)
        // Advancing the clock by two seconds lets the overlay delay pass. After that, exactly one
        // copy of the result has been delivered.
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(result), got)
    }

    /**
     * Runs the helper once per screen, each time with that screen's own output flow, read call,
     * permission switch and state checks.
     */
    @Test
    fun eachScreenTakesAReadResultOnlyWhileScanningAndDeliversItAfterTheSuccessOverlay() {
        val mrz = MrzScannerViewModel(
            MrzScannerScreenConfiguration(), MrzNativeConfiguration(),
            GalleroSdkMrzScanner.create(MrzScannerConfiguration.default()), Dispatchers.Default, false, sound,
        )
        // A zone parsed from a fixed two-line sample with incomplete results rejected. getOrThrow
        // fails the test at once if parsing fails.
        val zone = GalleroSdkMrzParser.create(MrzParserConfiguration(MrzIncompleteResultHandling.REJECT)).getOrThrow()
            .parse("P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<\nL898902C36UTO7408122F1204159ZE184226B<<<<<10").getOrThrow()
        // For MRZ only the idle state before permission is checked. The scanning and held checks
        // keep their no-op defaults.
        takenOnlyWhileScanningAndDeliveredAfterTheOverlay(mrz.resultFlow, zone, { mrz.resultHandler.handle(Result.Success(zone), frame) },
            { mrz.permissionEnabled.value = true }, { assertEquals(IdleState, mrz.scannerState.value) })

        // Unlike the other two, the check controller also takes a ShakeSnapGate over the
        // application context.
        val check = CheckScannerController(
            CheckScannerScreenConfiguration(), CheckNativeConfiguration(), CheckScannerFactory().create(),
            Dispatchers.Default, false, sound, ShakeSnapGate(RuntimeEnvironment.getApplication()),
        )
        // A successful magnetic ink strip status with no further data.
        val read = CheckScanningResult(CheckMagneticInkStripScanningStatus.SUCCESS, null, null)
        // The check states: ScannerNone before permission, a ScanningState once permission is
        // granted, and ResultReady while the overlay shows.
        takenOnlyWhileScanningAndDeliveredAfterTheOverlay(check.captureRequests, read, { check.frameTracker.handle(Result.Success(read), frame) },
            { check.onCameraPermissionChanged(true) }, { assertEquals(ScannerNone, check.previewState.value) },
            { assertEquals(true, check.previewState.value is app.scanner.ui.ScanningState) }, { assertEquals(true, check.previewState.value is ResultReady) })

        val card = CreditCardScannerController(
            CreditCardScannerScreenConfiguration(), CreditCardNativeConfiguration(), CreditCardScannerFactory().create(),
            Dispatchers.Default, false, sound,
        )
        // Detection OK and scanning success, with both lists empty.
        val cardRead = CreditCardScanningResult(DocumentDetectionStatus.OK, CreditCardScanningStatus.SUCCESS, null, listOf(), listOf())
        // For the card, scanning() runs before the read. It expects the overlay state of an empty
        // search: nothing detected and nothing found.
        takenOnlyWhileScanningAndDeliveredAfterTheOverlay(card.scanResultFlow, cardRead, { card.resultHandler.handle(Result.Success(cardRead), frame) },
            { card.permissionEnabled.value = true }, { assertEquals(CardSearchingStep, card.previewState.value) }, {
                assertEquals(
                    app.creditcard.scan.ScanningState(DocumentDetectionStatus.ERROR_NOTHING_DETECTED, CreditCardScanningStatus.ERROR_NOTHING_FOUND),
                    card.overlayState.value,
                )
            })
    }

    @Test
    fun aHighResolutionCheckPictureThatCannotBeReadEndsTheScanWithTheFailure() {
        // With captureHighResolutionImage on, a read result moves the controller into capturing
        // instead of delivering the result.
        val check = CheckScannerController(
            CheckScannerScreenConfiguration(captureHighResolutionImage = true), CheckNativeConfiguration(), CheckScannerFactory().create(),
            Dispatchers.Default, false, sound, ShakeSnapGate(RuntimeEnvironment.getApplication()),
        )
        val got = mutableListOf<Any?>()
        CoroutineScope(Dispatchers.Main).launch { check.captureRequests.collect { got += it } }
        looper.idleFor(Duration.ofSeconds(3))
        check.onCameraPermissionChanged(true)
        looper.idle()
        val cropped = ImageRef.fromBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        // This result carries a cropped image as its fourth argument.
        check.frameTracker.handle(Result.Success(CheckScanningResult(CheckMagneticInkStripScanningStatus.SUCCESS, null, null, cropped)), frame)
        looper.idle()
        // The controller now waits in CapturingState for the camera's picture.
        assertEquals(true, check.uiState.value is app.scanner.ui.CapturingState)

        // The camera hands over a picture without image data, which the check scanner cannot read.
        check.onPictureTaken(ImageRef.fromEncodedBuffer(ByteArray(0)), io.gallero.sdk.camera.CaptureInfo(0, false))
        // Waits for the controller's pending job so the failure is emitted before the looper runs
        // the collector.
        kotlinx.coroutines.runBlocking { check.pendingJob?.join() }
        looper.idle()
        // Exactly one item arrives: the image-ref failure, not a scan result.
        assertEquals(1, got.size)
        assertEquals(true, got[0] is Result.InvalidImageRefError)
    }

    /** A shake of the device holds back the high-resolution check picture that a read result asks for. */
    @Test
    fun aShakeHoldsBackTheCheckPicture() {
        // The shadow sensor manager, with an accelerometer added, delivers readings to whatever
        // listener the gate has registered.
        val sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java))
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER).also { sensors.addSensor(it) }
        val check = CheckScannerController(
            CheckScannerScreenConfiguration(captureHighResolutionImage = true), CheckNativeConfiguration(), CheckScannerFactory().create(),
            Dispatchers.Default, false, sound, ShakeSnapGate(RuntimeEnvironment.getApplication()),
        )
        looper.idleFor(Duration.ofSeconds(3))
        check.onCameraPermissionChanged(true)
        looper.idle()
        // The reading is sent before the read result, so the gate has already seen it when the
        // result arrives.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 15f, 0f)).build())
        val cropped = ImageRef.fromBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        check.frameTracker.handle(Result.Success(CheckScanningResult(CheckMagneticInkStripScanningStatus.SUCCESS, null, null, cropped)), frame)
        looper.idle()
        // The controller stays in ScanningState, where the previous test reached CapturingState.
        assertEquals(true, check.uiState.value is app.scanner.ui.ScanningState)
    }

    /** The credit card bleep job: a second start while the bleep is pending keeps that one job; once played, none is held. */
    @Test
    fun theCardBleepJobStartsOnceAndIsClearedWhenPlayed() {
        // Built on Dispatchers.Main, so the bleep job it launches waits for the looper.
        val card = CreditCardScannerController(
            CreditCardScannerScreenConfiguration(), CreditCardNativeConfiguration(), CreditCardScannerFactory().create(),
            Dispatchers.Main, false, sound,
        )
        // The start coroutine is run directly as a suspend block inside runBlocking.
        val start = StartScanJobCoroutine(card, null) as suspend CoroutineScope.() -> Unit
        kotlinx.coroutines.runBlocking { start() }
        val pending = card.bleepJob
        // The job is still active because the looper has not run it yet.
        assertEquals(true, pending?.isActive)
        kotlinx.coroutines.runBlocking { start() }
        // A second start leaves the very same job object held.
        assertSame(pending, card.bleepJob)
        // Idling plays the bleep. The controller then clears its reference to null.
        looper.idle()
        assertNull(card.bleepJob)
    }

    /** A VIN scanner that fails to start reaches the screen, which subscribes after the view model is built, as that failure. */
    @Test
    fun theVinScreensScannerFailureReachesTheScreenThatSubscribesLater() {
        val failure = Result.UnknownError("The scanner could not start")
        // Built with a failure result as its scanner argument.
        val vin = DefaultVinScannerViewModel(VinScannerScreenConfiguration(), failure, Dispatchers.Default, false, sound)
        // Idled before anyone subscribes, so the failure is already emitted. The frame channel
        // must keep it for the late collector.
        looper.idle()
        val got = mutableListOf<Any>()
        CoroutineScope(Dispatchers.Main).launch { vin.frameChannel.collect { got += it } }
        looper.idle()
        // Exactly the failure arrives. This is the item VinScannerHost's second effect hands to
        // onCancelScanning.
        assertEquals(listOf<Any>(failure), got)
    }
}
