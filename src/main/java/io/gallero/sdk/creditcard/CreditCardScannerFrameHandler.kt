/*
 * Runs the credit card scanner on each camera frame, passes the detected normalized polygon
 * through mapPolygonToPointsArray when the frame has a finder rectangle, and hands the outcome to
 * the registered ResultHandlers. Scanner failures are passed on unchanged, and an exception thrown
 * while mapping becomes a failure result instead of escaping. handleFrame locks on the instance,
 * while the handler set is guarded by its own lock, so handlers can be added or removed while
 * frames arrive. attach reuses a handler of this class already attached to the camera view before
 * creating a new one.
 */
package io.gallero.sdk.creditcard

import android.graphics.RectF
import app.camera6.CameraFrame
import app.camera6.FrameProcessor
import io.gallero.common.Result
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider

/**
 * Frame handler implementation for credit card scanner.
 */
class CreditCardScannerFrameHandler(private val creditCardScanner: CreditCardScanner) :
    FrameProcessor() {
    private val logger: Logger = LoggerProvider.logger
    /**
     * A Set, so adding an equal handler twice keeps one entry; every access locks on the set
     * itself, not on the frame handler.
     */
    private val handlers: MutableSet<ResultHandler> = mutableSetOf()

    /**
     * Redeclares handle as abstract, so each subclass must implement it.
     */
    abstract class CreditCardScannerResultHandler : ResultHandler {
        abstract override fun handle(
            result: Result<Any?>, frame: CameraFrame
        ): Boolean
    }

    /**
     * Result handler signature for credit cards scanner.
     */
    interface ResultHandler {
        /**
         * Return true to report the frame as handled; a combines all handlers' answers into one.
         */
        fun handle(
            result: Result<Any?>, frame: CameraFrame
        ): Boolean
    }

    /**
     * Locks on this instance, so two frames never run the scanner through this handler at the same
     * time.
     */
    @Synchronized
    override fun handleFrame(
        previewFrame: CameraFrame
    ): Boolean {
        logger.logMethod()
        val scanningResult =
            creditCardScanner.run(previewFrame.frame)
        // Only a Success is rebuilt; any other result goes to the handlers as it is.
        val updatedResult: Result<CreditCardScanningResult> =
            if (scanningResult is Result.Success) {
                try {
                    // With no finder rect the data goes through untouched; otherwise a copy is
                    // made in which only quadNormalized changes and the pixel quad stays as
                    // scanned.
                    val data = scanningResult.data
                    // Map the polygon into the finder area only when a finder rect is set
                    Result.Success(
                        previewFrame.finderRect?.let { finderRect ->
                            data.copy(
                                quadNormalized = mapPolygonToPointsArray(
                                    data.quadNormalized,
                                    previewFrame.width,
                                    previewFrame.height,
                                    previewFrame.frameOrientation,
                                    RectF(finderRect),
                                ),
                            )
                        } ?: data
                    )
                } catch (failure: Result.Failure) {
                    // A Result.Failure thrown during mapping is itself used as the result.
                    failure
                } catch (e: Throwable) {
                    // Any other throwable becomes UnknownError, with "Unknown error" when the
                    // message is null.
                    Result.UnknownError(e.message ?: "Unknown error")
                }
            } else {
                scanningResult
            }
        return notifyHandlers(
            updatedResult,
            previewFrame
        )
    }

    /** @suppress */
    private fun notifyHandlers(
        result: Result<CreditCardScanningResult>,
        frame: CameraFrame
    ) = processResult { a(this, result, frame) }

    /**
     * Adds result handler.
     */
    fun addResultHandler(
        handler: ResultHandler
    ) {
        synchronized(handlers) {
            handlers.add(handler)
        }
    }

    /**
     * Removes result handler.
     */
    fun removeResultHandler(
        handler: ResultHandler
    ) {
        synchronized(handlers) {
            handlers.remove(handler)
        }
    }

    companion object {
        /** The notification of the handlers that notifyHandlers runs under processResult. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        internal fun a(frameHandler: CreditCardScannerFrameHandler, result: Result<*>, frame: CameraFrame): Boolean {
            // The non-short-circuit or calls every handler even after one returns true: answers
            // false, true, false give true with all three called, and an empty set gives false.
            var handled = false
            synchronized(frameHandler.handlers) {
                frameHandler.handlers.forEach { handler ->
                    handled = handled or handler.handle(result as Result<CreditCardScanningResult>, frame) }
            }
            return handled
        }

        /**
         * Attaches the frame handler to the given camera view and starts listening for frames.
         *
         * @param cameraView Camera view instance.
         * @param creditCardScanner Credit card scanner instance.
         * @return frame handler with attached processor.
         */
        @JvmStatic
        fun attach(
            cameraView: IGalleroCameraView,
            creditCardScanner: CreditCardScanner
        ): CreditCardScannerFrameHandler {
            // When a handler of this class is already attached, it is reused and the
            // creditCardScanner argument goes unused.
            val helper =
                cameraView.getAttachedFrameHandler(
                    CreditCardScannerFrameHandler::class.java
                ) ?: CreditCardScannerFrameHandler(creditCardScanner)
            // The handler is passed to addFrameHandler in both cases.
            return helper.also { cameraView.addFrameHandler(it) }
        }
    }
}
