package io.gallero.sdk.barcode

import app.camera6.CameraFrame
import app.camera6.FrameProcessor
import license.GalleroSdkHolder
import io.gallero.common.Result
import io.gallero.sap.SapManager
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider

/**
 *
 * Frame handler which obtains barcodes from camera frames.
 * It will pass every processed frame (together with [Result] results) to registered [ResultHandler]
 *
 * This [FrameProcessor] is based on provided [BarcodeScanner] component which does all the job of recognizing
 * barcodes.
 *
 */
open class BarcodeScannerFrameHandler(
    internal val barcodeScanner: BarcodeScanner
) : FrameProcessor() {

    private val handlers: LinkedHashSet<ResultHandler>
    private val logger: Logger = LoggerProvider.logger

    override var isEnabled: Boolean = true

    internal val sapManager: SapManager = GalleroSdkHolder.getSdk()

    /**
     * After a frame that yields barcodes, later frames are skipped for this interval, 10 000 ms
     * unless changed through setScanningInterval.
     */
    private val successFrameDebouncer :SuccessFrameDebouncer =
        SuccessFrameDebouncer(DEFAULT_BARCODE_SCANNING_INTERVAL_IN_MS.toLong())

    private var barcodeFilter: IBarcodeFilter? = null

    /**
     * Specifies a filter for scanned barcodes.
     * Only barcodes that pass the filter will be notified to the registered [ResultHandler].
     * Barcodes rejected by filter are ignored completely.
     * Default value is `null`, which means all scanned barcodes are accepted.
     */
    fun setBarcodeFilter(filter: IBarcodeFilter?) {
        barcodeFilter = filter
    }

    /**
     * Scans the frame and passes the result to the registered handlers
     */
    @Synchronized
    override fun handleFrame(previewFrame: CameraFrame): Boolean {
        logger.logMethod()

        // Skipped frames return false without running the scanner or notifying any handler.
        if (successFrameDebouncer.shouldSkip()) {
            return false // skipping frame as requested by the scanning interval
        }

        // The filter runs before the debouncer check, so a frame whose barcodes were all rejected
        // does not start the interval.
        val result = launchFrameScanning(previewFrame).applyFilter()

        // activate debouncer only if barcodes were detected; errors here are ignored
        if (result is Result.Success) {
            try {
                if (result.data.barcodes.isNotEmpty()) {
                    successFrameDebouncer.activate()
                }
            } catch (failure: Result.Failure) {
            } catch (e: Throwable) {
                Result.UnknownError(e.message ?: "Unknown error")
            }
        }

        // Handlers are notified for failures and empty results too, not only for frames with
        // barcodes.
        return notifyHandlers(result, previewFrame)
    }

    private fun launchFrameScanning(
        previewFrame: CameraFrame
    ) = barcodeScanner.run(previewFrame.frame) as Result<BarcodeScannerResult>


    /**
     * Only a Success is filtered, and failures pass through unchanged. An exception from the
     * filter becomes the returned result: a Result.Failure as it is, anything else as
     * UnknownError.
     */
    private fun Result<BarcodeScannerResult>.applyFilter(): Result<BarcodeScannerResult> =
        if (this is Result.Success) {
            try {
                val result = this.data
                val barcodes = result.barcodes
                // Read once into a local, so a concurrent setBarcodeFilter cannot swap the filter
                // partway through the list.
                val barcodeFilter = barcodeFilter
                if (barcodes.isEmpty() || barcodeFilter == null) {
                    // return the same result
                    Result.Success(result)
                } else {
                    // filter barcodes
                    val filteredBarcodes = barcodes.filterTo(arrayListOf()) { barcodeFilter.acceptsBarcode(it) }
                    // Keeps the original success flag even when the filter removed every barcode.
                    Result.Success(
                        BarcodeScannerResult(
                            barcodes = filteredBarcodes,
                            result.success
                        )
                    )
                }
            } catch (failure: Result.Failure) {
                failure
            } catch (e: Throwable) {
                Result.UnknownError(e.message ?: "Unknown error")
            }
        } else {
            this
        }


    private fun notifyHandlers(
        result: Result<BarcodeScannerResult>,
        frame: CameraFrame
    ): Boolean = processResult { a(this, result, frame) }

    init {
        this.handlers = LinkedHashSet()
    }

    /**
     * Each registered result handler is notified for each processed frame.
     * This logic follows after the Observer Pattern.
     * Handlers may be added and removed at any time.
     * Frame will be processed until all handlers' return value becomes 'false'.
     *
     */
    fun interface ResultHandler {
        /**
         * @param result the detection result, contains list of spotted barcodes.
         * @param frame the latest frame from camera source.
         * @return `true` which will cause [BarcodeScannerFrameHandler] to process another frame,
         * `false` otherwise.
         */
        fun handle(result: Result<BarcodeScannerResult>, frame: CameraFrame): Boolean
    }

    /**
     * Empty abstract class
     */
    abstract class BarcodeScannerResultHandler : ResultHandler

    /**
     * Adds handler which will simply collect barcode result objects
     */
    fun addResultHandler(handler: ResultHandler) {
        // Uses the same lock as notifyHandlers, so an add during notification waits instead of
        // disturbing the iteration.
        synchronized(handlers, {
            handlers.add(handler)
        })
    }

    /**
     * Removes previously registered result handler
     */
    fun removeResultHandler(handler: ResultHandler) {
        synchronized(handlers, {
            handlers.remove(handler)
        })
    }

    /**
     * Set interval in ms between barcode scans
     *
     * @param scanningIntervalInMs interval time (in ms) between barcodes scans
     */
    fun setScanningInterval(scanningIntervalInMs: Long) {
        successFrameDebouncer.setInterval( scanningIntervalInMs )
        successFrameDebouncer.reset()
    }

    companion object {
        private const val DEFAULT_BARCODE_SCANNING_INTERVAL_IN_MS = 10 * 1000 // 10 seconds

        /** The notification of the handlers that notifyHandlers runs under processResult. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        internal fun a(frameHandler: BarcodeScannerFrameHandler, result: Result<*>, frame: CameraFrame): Boolean =
            synchronized(frameHandler.handlers) {
                var frameProcessed = false
                for (handler in frameHandler.handlers) { // handler.handle() will return true if some handler demanded frame processing
                    // handle() is called before the ||, so every handler runs even after one has
                    // returned true. The frame counts as processed if any handler returned true.
                    frameProcessed = handler.handle(result as Result<BarcodeScannerResult>, frame) || frameProcessed
                }
                frameProcessed
            }

        @JvmStatic
        fun attach(
            cameraView: IGalleroCameraView,
            barcodeScanner: BarcodeScanner
        ): BarcodeScannerFrameHandler {
            // If the view already has a handler of this class, that one is reused and the given
            // barcodeScanner is ignored.
            var handler: BarcodeScannerFrameHandler? =
                cameraView.getAttachedFrameHandler(BarcodeScannerFrameHandler::class.java)

            if (null == handler) {
                handler = BarcodeScannerFrameHandler(barcodeScanner)
            }

            cameraView.addFrameHandler(handler)

            return handler
        }

    }


}
