/*
 * Drives the barcode screen's three use-case view models without any screen: each test builds one
 * view model the way the screen does, hands its frame handler a synthetic camera frame, and then
 * reads the view model's state flows and the replay cache of its result flow. Every frame is the
 * same 800×300 white page holding two QR codes, "aside" and "centre", so every outcome depends
 * only on the configuration. Work the view models post to Dispatchers.Main runs only when the test
 * drains Robolectric's main looper. So each call that starts work is followed by idle(), or by
 * idleFor() when time has to pass.
 */
package io.gallero.sdk.ui_v2.barcode

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Looper
import app.camera6.CameraFacing
import app.camera6.CameraFrame
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import io.gallero.common.Result
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.barcode.BarcodeScanner
import io.gallero.sdk.barcode.GalleroSdkBarcodeScanner
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui_v2.barcode.common.BaseBarcodeViewModel
import io.gallero.sdk.ui_v2.barcode.common.FindAndPickUseCaseViewModel
import io.gallero.sdk.ui_v2.barcode.common.MultipleScanningUseCaseViewModel
import io.gallero.sdk.ui_v2.barcode.common.SingleScanningUseCaseViewModel
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemMapper
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeMappedData
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeMappingErrorCallback
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeMappingResultCallback
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeNativeConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.ExpectedBarcode
import io.gallero.sdk.ui_v2.barcode.configuration.FindAndPickScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleBarcodesScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.SingleScanningMode
import io.gallero.sdk.util.snap.SoundController
import io.gallero.sdk.util.snap.SoundControllerImpl
import java.io.ByteArrayOutputStream
import java.time.Duration
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The barcode screen's use-case view models scan camera frames with the SDK's scanner and hand back the screen's result. */
@RunWith(RobolectricTestRunner::class)
class BarcodeUseCaseViewModelsTest {
    @Test
    fun frameWithTwoCodesGivesTheCentredOneAsResult() {
        // Default configuration is single scanning; the frame's "centre" code sits at x 300..500,
        // so its middle (400) matches the frame's middle, while "aside" sits near x 110.
        val viewModel = viewModel(::SingleScanningUseCaseViewModel, BarcodeScannerScreenConfiguration())
        viewModel.frameHandler!!.handleFrame(frame())
        idle()

        // single() also checks that exactly one result was emitted, not one per code found.
        assertEquals(listOf("centre"), viewModel.resultFlow.replayCache.single().items.map { it.barcode.text })
    }

    /** With the confirmation sheet, the mapper's data is shown first, and the item is returned on submit. */
    @Test
    fun confirmationSheetShowsTheMappedDataBeforeSubmit() {
        val viewModel = viewModel(::SingleScanningUseCaseViewModel, BarcodeScannerScreenConfiguration().apply {
            useCase = SingleScanningMode().apply {
                confirmationSheetEnabled = true
                // The mapper answers synchronously, so the mapped title is already there once the
                // looper is idle.
                barcodeInfoMapping.barcodeItemMapper = TitleMapper()
            }
        })
        viewModel.frameHandler!!.handleFrame(frame())
        idle()

        assertEquals(listOf("Item centre"), viewModel.scannedBarcodes.value.values.map { it.title })
        // With the sheet enabled, a scan only fills scannedBarcodes; nothing reaches resultFlow
        // until onSubmitClick.
        assertTrue(viewModel.resultFlow.replayCache.isEmpty())
        viewModel.onSubmitResultClick()
        idle()
        assertEquals(listOf("centre"), viewModel.resultFlow.replayCache.single().items.map { it.barcode.text })
    }

    /** In counting mode a code seen in a later frame counts again, and submit returns it with its count. */
    @Test
    fun countingModeCountsACodeSeenAgain() {
        val viewModel = viewModel(::MultipleScanningUseCaseViewModel, BarcodeScannerScreenConfiguration().apply {
            useCase = MultipleScanningMode().apply {
                mode = MultipleBarcodesScanningMode.COUNTING
                // A zero repeat delay lets the same code count again on the very next frame
                // instead of being suppressed as a repeat.
                countingRepeatDelay = 0
            }
        }, permitted = true)
        repeat(2) {
            viewModel.frameHandler!!.handleFrame(frame())
            // idleFor advances the looper clock by 50 ms as well as running due tasks, so any
            // delay the view model schedules between frames has elapsed before the next frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }

        // Two frames with both codes in each give a count of 2 for each code; sorting by title
        // keeps the list order independent of detection order.
        assertEquals(listOf("aside" to 2, "centre" to 2), viewModel.barcodes.value.map { it.title to it.count }.sortedBy { it.first })
        viewModel.onSubmitClick()
        idle()
        assertEquals(setOf("aside" to 2, "centre" to 2), viewModel.resultFlow.replayCache.single().items.map { it.barcode.text to it.count }.toSet())
    }

    /** With the AR overlay but no automatic selection, scanned codes are listed only when tapped in the overlay. */
    @Test
    fun arOverlayWithoutAutomaticSelectionListsTappedCodesOnly() {
        val viewModel = viewModel(::MultipleScanningUseCaseViewModel, BarcodeScannerScreenConfiguration().apply {
            useCase = MultipleScanningMode().apply { arOverlay.visible = true }
        }, permitted = true)
        viewModel.frameHandler!!.handleFrame(frame())
        idle()
        // The frame's codes were detected but, with the overlay shown and automatic selection not
        // enabled, none is added to the list by scanning alone.
        assertTrue(viewModel.barcodes.value.isEmpty())

        val tapped = BarcodeItem(text = "centre")
        // Each step gets its own idle so the work it posts has finished before the tap is
        // simulated.
        viewModel.getFormattedData(tapped)
        idle()
        viewModel.onArBarcodeItemClick(tapped)
        idle()
        assertEquals(listOf("centre"), viewModel.barcodes.value.map { it.title })
    }

    /** Find and pick counts only expected codes, up to their expected count; a partial submit asks first. */
    @Test
    fun findAndPickCountsExpectedCodesUpToTheirCount() {
        val viewModel = viewModel(::FindAndPickUseCaseViewModel, BarcodeScannerScreenConfiguration().apply {
            useCase = FindAndPickScanningMode().apply {
                // "centre" appears in all three frames but is capped at its expected count of 2;
                // "missing" is never in a frame and stays at 0.
                expectedBarcodes = listOf(ExpectedBarcode("centre", count = 2), ExpectedBarcode("missing"))
                countingRepeatDelay = 0
            }
        }, permitted = true)
        repeat(3) {
            viewModel.frameHandler!!.handleFrame(frame())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertEquals(setOf("centre" to 2, "missing" to 0), viewModel.barcodes.value.map { it.title to it.count }.toSet())
        // Submit stays disabled because "missing" has not reached its expected count.
        assertFalse(viewModel.submitButtonEnabled.value)

        viewModel.onSubmitClick()
        idle()
        // A submit with incomplete counts opens the dialog and emits nothing; only
        // onSubmitApproved produces the result, which still lists the unscanned code with count 0.
        assertTrue(viewModel.showDialog.value && viewModel.resultFlow.replayCache.isEmpty())
        viewModel.onSubmitApproved()
        idle()
        assertEquals(setOf("centre" to 2, "missing" to 0), viewModel.resultFlow.replayCache.single().items.map { it.barcode.text to it.count }.toSet())
    }

    /** With partial scans allowed, submit is enabled before the expected count, and without the partial-scan alert it returns at once. */
    @Test
    fun findAndPickWithPartialScansAllowedSubmitsPartialCounts() {
        val viewModel = viewModel(::FindAndPickUseCaseViewModel, BarcodeScannerScreenConfiguration().apply {
            useCase = FindAndPickScanningMode().apply {
                expectedBarcodes = listOf(ExpectedBarcode("centre", count = 2))
                allowPartialScan = true
                partialScannedAlertDialogEnabled = false
            }
        }, permitted = true)
        // A single frame gives "centre" 1 of its expected 2, which would leave submit disabled
        // without allowPartialScan.
        viewModel.frameHandler!!.handleFrame(frame())
        idle()
        assertTrue(viewModel.submitButtonEnabled.value)

        viewModel.onSubmitClick()
        idle()
        // The result carries the partial count 1, emitted directly because the partial-scan alert
        // is disabled.
        assertEquals(listOf("centre" to 1), viewModel.resultFlow.replayCache.single().items.map { it.barcode.text to it.count })
    }

    /**
     * Turns each item into mapped data synchronously: title "Item <text>", the format's name as
     * the second value and the literal "BARCODE_IMAGE" as the image value.
     */
    class TitleMapper : BarcodeItemMapper {
        override fun mapBarcodeItem(item: BarcodeItem, onResult: BarcodeMappingResultCallback, onError: BarcodeMappingErrorCallback) {
            onResult.onResult(BarcodeMappedData("Item ${item.text}", item.format.name, "BARCODE_IMAGE"))
        }
    }

    /** A use case's view model as the screen builds it; permitted grants it the camera permission. */
    private fun <VM : BaseBarcodeViewModel> viewModel(
        make: (BarcodeScannerScreenConfiguration, BarcodeNativeConfiguration, Result<BarcodeScanner>, CoroutineContext, Boolean, SoundController) -> VM,
        configuration: BarcodeScannerScreenConfiguration,
        permitted: Boolean = false,
    ) = make(configuration, BarcodeNativeConfiguration(), GalleroSdkBarcodeScanner.create(), Dispatchers.Main, false, SoundControllerImpl(RuntimeEnvironment.getApplication()))
        .also { if (permitted) it.permissionEnabled.value = true; idle() }

    /**
     * Runs every task queued on the main looper; this is what lets coroutines on Dispatchers.Main
     * make progress in these tests.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds one synthetic camera frame: an 800×300 white bitmap with both QR codes drawn 50 px
     * from the top, compressed losslessly to PNG and wrapped as an encoded image reference for a
     * back-facing camera.
     */
    private fun frame(): CameraFrame {
        val page = Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888)
        page.eraseColor(0xFFFFFFFF.toInt())
        draw(page, "aside", 10)
        draw(page, "centre", 300)
        val png = ByteArrayOutputStream().also { page.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The finder rectangle is left null here; the offset-finder test supplies one via copy().
        return CameraFrame(ImageRef.fromEncodedBuffer(png.toByteArray()), 800, 300, 0, null, null, 0, 0, CameraFacing.BACK, false)
    }

    /**
     * Encodes text as a 200×200 QR matrix and paints its set modules black onto page, with the
     * matrix's top-left at (left, 50); page must be at least left+200 wide and 250 tall.
     */
    private fun draw(page: Bitmap, text: String, left: Int) {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            if (matrix.get(x, y)) page.setPixel(left + x, 50 + y, 0xFF000000.toInt())
        }
    }

    /** The focused code is the one nearest the finder's centre, also when the finder does not start at the frame's corner. */
    @Test
    fun frameWithAnOffsetFinderGivesTheCodeAtTheFindersCentre() {
        val viewModel = viewModel(::SingleScanningUseCaseViewModel, BarcodeScannerScreenConfiguration())
        // A finder from x 250 to 550 has its centre at 400, inside the "centre" code (300..500)
        // and far from "aside" (10..210), so the focus follows the finder's centre and not the
        // frame's left edge.
        viewModel.frameHandler!!.handleFrame(frame().copy(finderRect = Rect(250, 0, 550, 300)))
        idle()

        assertEquals(listOf("centre"), viewModel.resultFlow.replayCache.single().items.map { it.barcode.text })
    }

    /** An expected code with count 0 has no cap: tapping it in the AR overlay counts it, as scanning does. */
    @Test
    fun findAndPickTapCountsAnExpectedCodeWithoutCap() {
        val viewModel = viewModel(::FindAndPickUseCaseViewModel, BarcodeScannerScreenConfiguration().apply {
            useCase = FindAndPickScanningMode().apply {
                expectedBarcodes = listOf(ExpectedBarcode("centre", count = 0))
                arOverlay.visible = true
                arOverlay.automaticSelectionEnabled = false
            }
        }, permitted = true)
        // No frame is fed: the tap alone must count the code, and with count 0 it is not capped,
        // giving exactly 1.
        viewModel.onArBarcodeItemClick(BarcodeItem(text = "centre"))
        idle()

        assertEquals(listOf("centre" to 1), viewModel.barcodes.value.map { it.title to it.count })
    }
}
