package io.gallero.sdk.vin

import io.gallero.common.Result
import io.gallero.sdk.ui.camera.IGalleroCameraView

import app.camera6.CameraFrame
import app.camera6.FrameProcessor

/**
 * Runs the VIN scanner on each camera frame and passes every result, successful or not, to all
 * registered handlers.
 */
class VinScannerFrameHandler(private val vinScanner: VinScanner) : FrameProcessor() {

    /**
     * A set, so adding the same handler twice has no effect and add returns false.
     */
    private val resultHandlers = mutableSetOf<ResultHandler>()

    interface ResultHandler : app.camera6.ResultHandler {
        /**
         * Handles the vin scanning result.
         * Returns <b>true</b> if the result is fully handled and no more action in the pipeline is needed.
         * Otherwise the processing of the result will be continued by other handlers in the pipeline. So they
         * can handle the result as well if needed.
         */
        override fun handle(result: Result<*>, frame: CameraFrame): Boolean
    }

    abstract class VinScannerResultHandler: ResultHandler {
        abstract override fun handle(result: Result<*>, frame: CameraFrame): Boolean

    }

    /**
     * Locks this instance, so frames are scanned one at a time even if several threads deliver
     * them.
     */
    @Synchronized
    override fun handleFrame(previewFrame: CameraFrame): Boolean {
        // run scanner and notify handlers on every scanning result whether it is successful or not
        return vinScanner.run(previewFrame.frame).notifyHandlers(previewFrame)
    }

    private fun Result<VinScannerResult>.notifyHandlers(previewFrame: CameraFrame): Boolean =
        processResult { a(this@VinScannerFrameHandler, this, previewFrame) }

    fun addResultHandler(resultHandler: VinScannerFrameHandler.ResultHandler): Boolean {
        synchronized(this.resultHandlers) {
            return resultHandlers.add(resultHandler)
        }
    }

    fun clearResultHandlers() {
        synchronized(this.resultHandlers) {
            resultHandlers.clear()
        }
    }

    fun removeResultHandler(resultHandler: VinScannerFrameHandler.ResultHandler): Boolean {
        synchronized(this.resultHandlers) {
            return resultHandlers.remove(resultHandler)
        }
    }

    companion object {
        /** The notification of the handlers that notifyHandlers runs under processResult. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        internal fun a(frameHandler: VinScannerFrameHandler, result: Result<*>, previewFrame: CameraFrame): Boolean {
            var handled = false
            // The lock keeps other threads from changing the set during iteration. A handler that
            // adds or removes handlers from inside handle() still gets the lock, because it is
            // reentrant, and then fails with ConcurrentModificationException.
            synchronized(frameHandler.resultHandlers) {
                // `or` does not short-circuit, so every handler sees the result even after one
                // returns true. With no handlers the result is false.
                frameHandler.resultHandlers.forEach { handled = handled or it.handle(result as Result<VinScannerResult>, previewFrame) }
            }
            return handled
        }


        /**
         * Creates a VinScannerFrameHandler using the given VinScanner and attaches it to the Camera View
         */
        @JvmStatic
        fun attach(
            cameraView: IGalleroCameraView,
            vinScanner: VinScanner
        ): VinScannerFrameHandler {
            val vinScannerFrameHandler = VinScannerFrameHandler(vinScanner)
            cameraView.addFrameHandler(vinScannerFrameHandler)
            return vinScannerFrameHandler
        }
    }
}
