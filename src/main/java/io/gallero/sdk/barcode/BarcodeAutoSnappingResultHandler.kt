package io.gallero.sdk.barcode

import android.os.SystemClock
import app.camera6.CameraFrame
import io.gallero.common.Result

/**
 * This [BarcodeScannerFrameHandler.ResultHandler] implementation handles the barcode scanner result. When the
 * controller is resumed, barcodes were found and the capture interval has passed, the controller is notified
 * on the main thread.
 */
internal class BarcodeAutoSnappingResultHandler(@JvmField val controller: BarcodeAutoSnappingController): BarcodeScannerFrameHandler.ResultHandler {
    override fun handle(result: Result<BarcodeScannerResult>, frame: CameraFrame): Boolean {
        controller.logger.logMethod()
        if (result is Result.Success<*>) {
            try {
                val scannerResult = result.data as BarcodeScannerResult
                // elapsedRealtime is monotonic, so wall-clock changes do not shift the capture
                // interval.
                if (controller.isResumed.get() && scannerResult.barcodes.isNotEmpty() &&
                    SystemClock.elapsedRealtime() - controller.lastCapture > controller.captureInterval.get()
                ) {
                    // The first qualifying result (lastCapture still 0) only records the time. A
                    // capture is scheduled only once a later result arrives after the interval.
                    if (controller.lastCapture != 0L) {
                        scheduleCapture()
                    }
                    controller.lastCapture = SystemClock.elapsedRealtime()
                }
            } catch (failure: Result.Failure) {
            } catch (e: Throwable) {
                Result.UnknownError(e.message ?: "Unknown error")
            }
        }
        return false
    }
    fun scheduleCapture() {
        // The post moves barcodesScanned onto the main thread, off the frame-handling thread.
        controller.mainThreadHandler.post { controller.barcodesScanned() }
    }
}
