/*
 * Runs a barcode scanner on camera frames, drops barcodes the optional filter rejects, and sends
 * the result to a view handler and to a set of registered result handlers. Each frame goes through
 * handleFrame, then launchFrameScanning, applyFilter and notifyHandlers, which ends in
 * runNotifyHandlers. The handler set is guarded by its own lock. isEnabled is set by
 * performSingleShotScan and cleared after each handled frame. attach reuses a handler already on
 * the camera view or builds a new one.
 */
package io.gallero.sdk.barcode

import app.camera6.CameraFacing
import app.camera6.CameraFrame
import app.camera6.FrameProcessor
import license.GalleroSdkHolder
import io.gallero.common.Result
import io.gallero.common.ReturnBlockScope
import io.gallero.sap.SapManager
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.util.log.LoggerProvider

class BarcodeCounterFrameHandler(
    internal val barcodeScanner: BarcodeScanner
) : FrameProcessor() {

    /**
     * A set, so adding the same handler twice keeps one entry; every read and write goes through
     * synchronized(handlers).
     */
    private val handlers = mutableSetOf<ResultHandler>()
    /**
     * Called before the registered handlers, but its return value never counts toward the handled
     * flag; it is also the only target of resetViewState.
     */
    var viewHandler: ResultHandler? = null
    /**
     * Null lets every barcode through.
     */
    private var barcodeFilter: IBarcodeFilter? = null
    internal val sapManager: SapManager = GalleroSdkHolder.getSdk()
    override var isEnabled = false
    private val logger = LoggerProvider.logger

    fun addResultHandler(handler: ResultHandler) {
        synchronized(handlers) { handlers.add(handler) }
    }

    fun removeResultHandler(handler: ResultHandler) {
        synchronized(handlers) { handlers.remove(handler) }
    }

    /**
     * handleFrame clears isEnabled once it has notified the handlers, so this enables processing
     * for one handled frame.
     */
    fun performSingleShotScan() {
        isEnabled = true
    }

    /**
     * Only viewHandler gets this empty, unsuccessful result, paired with a frame that has a null
     * image, zero sizes and back facing; registered handlers are not called.
     */
    fun resetViewState()  {
        viewHandler?.handle(
            Result.Success(BarcodeScannerResult(emptyList(), false)),
            CameraFrame(ImageRef(null, false), 0, 0, 0, null, null, 0, 0, CameraFacing.BACK, false)
        )
    }

    fun setBarcodeFilter(filter: IBarcodeFilter?) {
        barcodeFilter = filter
    }

    @Synchronized
    override fun handleFrame(previewFrame: CameraFrame): Boolean {
        logger.logMethod()
        val result = launchFrameScanning(previewFrame)
            .run(::applyFilter)
        return notifyHandlers(result, previewFrame).also {
            isEnabled = false
        }
    }

    // Keeps only the barcodes accepted by the filter; anything thrown while filtering becomes a failure.
    private fun applyFilter(result: Result<BarcodeScannerResult>): Result<BarcodeScannerResult> {
        // Scanner failures skip the filter and reach the handlers unchanged.
        if (result !is Result.Success) {
            return result
        }
        return try {
            with(ReturnBlockScope()) {
                var data = result.data
                // The local copy keeps the non-null smart cast valid even if setBarcodeFilter
                // replaces the field during filtering.
                val barcodeFilter = barcodeFilter
                // Example: three barcodes of which the filter accepts one give a result with that
                // one barcode and the original success flag; an empty list skips the filter.
                if (data.barcodes.isNotEmpty() && barcodeFilter != null) {
                    data = BarcodeScannerResult(data.barcodes.filter { barcodeFilter.acceptsBarcode(it) }, data.success)
                }
                Result.Success(data)
            }
        } catch (failure: Result.Failure) {
            failure
        } catch (e: Throwable) {
            Result.UnknownError(e.message ?: "Unknown error")
        }
    }

    private fun launchFrameScanning(previewFrame: CameraFrame) =
        barcodeScanner.run(previewFrame.frame) as Result<BarcodeScannerResult>
    private fun notifyHandlers(result: Result<BarcodeScannerResult>, frame: CameraFrame) =
        processResult { runNotifyHandlers(this, result, frame) }

    companion object {
        @JvmStatic
        internal fun runNotifyHandlers(
            handler: BarcodeCounterFrameHandler,
            result: Result<BarcodeScannerResult>,
            frame: CameraFrame
        ): Boolean {
            // Uses or rather than ||, so every handler runs even after one returns true; handlers
            // returning false, true, false give true with all three called.
            var handled = false
            synchronized(handler.handlers) {
                handler.viewHandler?.handle(result, frame)
                // Handlers are notified while holding the lock, so they never run concurrently.
                handler.handlers.forEach { handled = handled or it.handle(result, frame) }
            }
            return handled
        }

        /**
         * If the view already holds a BarcodeCounterFrameHandler, that one is returned and the
         * given scanner is ignored; either way the result is passed to addFrameHandler.
         */
        @JvmStatic
        fun attach(cameraView: IGalleroCameraView, barcodeScanner: BarcodeScanner) =
            (cameraView.getAttachedFrameHandler(BarcodeCounterFrameHandler::class.java) ?:
            BarcodeCounterFrameHandler(barcodeScanner)).also(cameraView::addFrameHandler)
    }


    abstract class BarcodeCounterResultHandler : ResultHandler {
        abstract override fun handle(result: Result<BarcodeScannerResult>, frame: CameraFrame): Boolean
    }

    /**
     * A fun interface, so a lambda can be registered; returning true marks the frame as handled.
     */
    fun interface ResultHandler {
        fun handle(result: Result<BarcodeScannerResult>, frame: CameraFrame): Boolean
    }

}
