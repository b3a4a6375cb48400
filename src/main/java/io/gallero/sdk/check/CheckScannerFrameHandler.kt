/*
 * Runs the check scanner on each camera frame and passes the result, with the frame, to a set of
 * registered result handlers. handleFrame scans the frame, then notifyHandlers passes the handler
 * dispatch in a to processResult. attach reuses a handler already on a camera view, or creates
 * one, and then registers it with the view.
 */
package io.gallero.sdk.check

import app.camera6.CameraFrame
import app.camera6.FrameProcessor
import io.gallero.common.Result
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider

class CheckScannerFrameHandler(
    private val checkScanner: CheckScanner
) : FrameProcessor() {

    fun interface ResultHandler {
        fun handle(result: Result<CheckScanningResult>, frame: CameraFrame): Boolean
    }

    abstract class CheckScannerResultHandler : ResultHandler {
        abstract override fun handle(result: Result<CheckScanningResult>, frame: CameraFrame): Boolean
    }

    fun addResultHandler(handler: ResultHandler) : Boolean {
        // The set holds each handler once, so adding a handler already present returns false and
        // does not make it run twice.
        return synchronized(handlers) { handlers.add(handler) }
    }

    private val handlers: MutableSet<ResultHandler> = mutableSetOf()
    private val logger: Logger = LoggerProvider.getLogger()

    /**
     * Locks the instance, so frames are scanned one at a time; the handler set has its own lock,
     * so add and remove wait only for a running notification, not for a scan.
     */
    @Synchronized
    override fun handleFrame(previewFrame: CameraFrame): Boolean {
        logger.logMethod()
        return notifyHandlers(checkScanner.run(previewFrame.frame), previewFrame)
    }

    fun removeResultHandler(handler: ResultHandler) : Boolean {
        return synchronized(handlers) { handlers.remove(handler) }
    }

    private fun notifyHandlers(
        result: Result<CheckScanningResult>,
        frame: CameraFrame
    ) : Boolean {
        return processResult { a(this, result, frame) }
    }

    companion object {
        /** The notification of the handlers that notifyHandlers runs under processResult. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        internal fun a(frameHandler: CheckScannerFrameHandler, result: Result<*>, frame: CameraFrame): Boolean {
            // With no handlers registered, the result stays false.
            var handled = false
            synchronized(frameHandler.handlers) {
                // Non-short-circuit or makes every handler run even after one returns true; the
                // result is true if any handler returned true.
                frameHandler.handlers.forEach { handler -> handled = handled or handler.handle(result as Result<CheckScanningResult>, frame) }
            }
            return handled
        }

        /**
         * When the view already has a handler of this class, that one is returned and the given
         * scanner is not used.
         */
        @JvmStatic
        fun attach(cameraView: IGalleroCameraView, checkScanner: CheckScanner): CheckScannerFrameHandler {
            // Reuse a handler already attached to the camera view, if any
            return (cameraView.getAttachedFrameHandler(CheckScannerFrameHandler::class.java) ?: CheckScannerFrameHandler(checkScanner)).also {
                cameraView.addFrameHandler(it)
            }
        }
    }

}
