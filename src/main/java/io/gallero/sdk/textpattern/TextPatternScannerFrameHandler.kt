package io.gallero.sdk.textpattern

import app.camera6.CameraFrame
import app.camera6.FrameProcessor

import io.gallero.common.Result
import io.gallero.sdk.ui.camera.IGalleroCameraView

class TextPatternScannerFrameHandler(private val textPatternScanner: TextPatternScanner) :
    FrameProcessor() {

    /**
     * As a set, it ignores a handler that is added twice, and add returns false in that case.
     */
    private val resultHandlers = mutableSetOf<ResultHandler>()

    // Every handler gets the result; the frame counts as handled if any of them handled it.
    private fun notifyHandlers(result: Result<TextPatternScannerResult?>, frame: CameraFrame): Boolean =
        processResult { a(this, result, frame) }

    fun addResultHandler(resultHandler: ResultHandler): Boolean =
        synchronized(resultHandlers) { resultHandlers.add(resultHandler) }

    fun clearResultHandlers() = synchronized(resultHandlers) { resultHandlers.clear() }

    /**
     * Holding this object's monitor means the scanner is run for only one frame at a time through
     * this handler.
     */
    @Synchronized
    override fun handleFrame(previewFrame: CameraFrame): Boolean {
        val result = textPatternScanner.run(previewFrame.frame)
        return notifyHandlers(result, previewFrame)
    }

    fun removeResultHandler(resultHandler: ResultHandler): Boolean =
        synchronized(resultHandlers) { resultHandlers.remove(resultHandler) }

    /**
     * Basic interface for handling text pattern scanner results.
     */
    interface ResultHandler {
        /**
         * Define your custom behavior here, e.g. show the recognized text results in the UI.
         *
         * Returns `TRUE` if the frame is "consumed" by the handler, `FALSE` otherwise.
         */
        fun handle(result: Result<TextPatternScannerResult?>, frame: CameraFrame): Boolean
    }

    /**
     * Abstract base for [ResultHandler] implementations.
     */
    abstract class TextPatternScannerResultHandler : ResultHandler {
        abstract override fun handle(result: Result<TextPatternScannerResult?>, frame: CameraFrame): Boolean
    }

    companion object {
        /** The notification of the handlers that notifyHandlers runs under processResult. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        internal fun a(frameHandler: TextPatternScannerFrameHandler, result: Result<*>, frame: CameraFrame): Boolean =
            // This locks the same set as add, remove and clear, so the set cannot change while it
            // is being iterated.
            synchronized(frameHandler.resultHandlers) {
                var handled = false
                for (resultHandler in frameHandler.resultHandlers) {
                    // `or` does not short-circuit, so later handlers still run after one has
                    // consumed the frame.
                    handled = handled or resultHandler.handle(result as Result<TextPatternScannerResult?>, frame)
                }
                handled
            }


        /**
         * The handler is returned so that result handlers can be added to it after it is
         * registered.
         */
        @JvmStatic
        fun attach(cameraView: IGalleroCameraView, textPatternScanner: TextPatternScanner) =
            TextPatternScannerFrameHandler(textPatternScanner).also(cameraView::addFrameHandler)
    }
}
