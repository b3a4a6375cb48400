package io.gallero.sdk.barcode

import android.os.Handler
import android.os.Looper
import app.camera6.FrameProcessor
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.util.log.LoggerProvider
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Controller for auto snapping barcode images on-demand.
 *
 * The controller is attached to your `GalleroCameraView` instance and
 * continuously listens for detected barcode candidates. If a barcode candidate
 * was reported via its internal frame handler, then the controller automatically
 * shoots barcode image(s). By the implemented rules you'll get full quality barcode
 * image(s) captured in addition to real-time frames, which are used for barcode
 * candidate detection.
 * A ratio of the controller's captured full-quality barcode images
 * compared to the number of detected barcode candidates is configurable.
 */
class BarcodeAutoSnappingController(val cameraView: IGalleroCameraView,
                                    private val frameHandler: FrameProcessor) {

    interface AutoSnappingCallback {
        /**
         * To be implemented by the using side. If it returns `true`, then the controller
         * does not take a picture.
         * @return a boolean whether the controller's internal processing should be skipped or not.
         */
        fun onAutoSnapping(): Boolean
    }

    internal var lastCapture: Long = 0
    /**
     * The minimum gap between automatic shots, in milliseconds. It is atomic so setSensitivity can
     * change it from any thread.
     */
    internal val captureInterval = AtomicLong(DEFAULT_CAPTURE_INTERVAL_MS)
    /**
     * Enable or disable the auto snapping logic.
     */
    var isEnabled = true

    private var autoSnappingCallback: AutoSnappingCallback? = null

    private val shouldTryAcquireFocus = false

    /**
     * Set from scheduling a shot until it is cleared, so that at most one shot is posted at a
     * time.
     */
    internal val isAutoSnappingShooting = AtomicBoolean(false)

    private val cameraStateCallback = CameraStateCallback(this)
    private val cameraPictureCallback = AutoSnappingCaptureListener(this)
    private val cameraTakePictureCallback = TakePictureCallback(this)

    private val autoSnappingShoot = Runnable {
        runAutoSnappingShoot(this)
    }

    /**
     * Constructor of an auto snapping barcode controller.
     * @param [cameraView] - camera view to be used for the barcode snapping feature.
     * @param frameHandler the barcode SDK's frame handler instance.
     */
    constructor(cameraView: IGalleroCameraView, frameHandler: BarcodeScannerFrameHandler) :
    this(cameraView, frameHandler as FrameProcessor) {
        // Registers the handler that feeds scan results to this controller. The primary
        // constructor alone does not do this. The body runs after init, so the camera view
        // callbacks are already added.
        frameHandler.addResultHandler(BarcodeAutoSnappingResultHandler(this))
    }

    internal val logger = LoggerProvider.getLogger()
    internal var isResumed = AtomicBoolean(false)

    internal val mainThreadHandler = Handler(Looper.getMainLooper())

    /**
     * Schedules an automatic shot on the main thread unless one is already pending.
     */
    internal fun barcodesScanned() {
        // While the flag stays set, further scan results post nothing.
        if (!isAutoSnappingShooting.get()) {
            isAutoSnappingShooting.set(true)
            mainThreadHandler.post(autoSnappingShoot)
        }
    }

    /**
     * Kotlin runs initializers in declaration order. This block must stay below the callback
     * properties it registers, or it would pass them before they are created.
     */
    init {
        initInternal()
    }

    /**
     * Cleans up all dependencies and unregister handlers.
     */
    fun cleanup() {
        // Clearing the flag and removing every pending message of this handler stops any queued
        // shot from running after cleanup.
        isAutoSnappingShooting.set(false)
        mainThreadHandler.removeCallbacksAndMessages(null)
        cameraView.removeFrameHandler(frameHandler)
        cameraView.removePictureCallback(cameraPictureCallback)
        cameraView.removeCameraStateCallback(cameraStateCallback)
        cameraView.removeTakePictureCallback(cameraTakePictureCallback)
    }

    internal fun initInternal() {
        // add barcode frame handler
        cameraView.addFrameHandler(frameHandler)
        // add automatic picture callback
        cameraView.addPictureCallback(cameraPictureCallback)
        // add camera state callback
        cameraView.addCameraStateCallback(cameraStateCallback)
        // add take picture callback
        cameraView.addTakePictureCallback(cameraTakePictureCallback)
    }

    /**
     * Set auto snapping callback. To be implemented on the using side.
     * If it returns `true`, then the controller does not take a picture.
     * @param autoSnappingCallback an instance of an [AutoSnappingCallback] to be used
     */
    fun setAutoSnappingCallback(autoSnappingCallback: AutoSnappingCallback?) {
        logger.logMethod()
        this.autoSnappingCallback = autoSnappingCallback
    }

    /**
     * Set the sensitivity of the automatic shooting in a range of "0.0 - 1.0".
     * 0.0 is the LOWEST sensitivity (the HIGHEST time period between the automatic shootings)
     * 1.0 is the HIGHEST sensitivity (the LOWEST time period between the automatic shootings)
     */
    fun setSensitivity(sensitivity: Float) {
        logger.logMethod()

        val clampedValue = sensitivity.coerceIn(0F, 1F)

        // Out-of-range input is clamped first, then mapped linearly: 0 gives 3000 ms, 0.5 gives
        // 1500 ms and 1 gives 0 ms. The default of 1000 ms corresponds to about 0.67.
        val interval = ((1f - clampedValue) * MAXIMUM_CAPTURE_INTERVAL).toLong()
        captureInterval.set(interval)
    }

    companion object {

        private const val DEFAULT_CAPTURE_INTERVAL_MS = 1000L

        private const val MAXIMUM_CAPTURE_INTERVAL = 3000L

        /**
         * Creates an instance of [BarcodeAutoSnappingController]
         *
         * Note: The barcode SDK's frame handler is added to the camera view automatically.
         *
         * @param [cameraView] - camera view to be used for the barcode snapping feature.
         * @param [barcodeScanner] - the barcode SDK's scanner instance.
         * An automatically configured barcode frame handler will be added to camera.
         * @return A new instance of [BarcodeAutoSnappingController]
         * @see BarcodeScannerFrameHandler
         */
        @JvmStatic
        fun attach(
                cameraView: IGalleroCameraView,
                barcodeScanner: BarcodeScanner
        ): BarcodeAutoSnappingController {

            // Find or create the barcode frame handler:
            var frameHandler = cameraView.getAttachedFrameHandler(BarcodeScannerFrameHandler::class.java)
            // An already attached handler is reused, and barcodeScanner is then ignored.
            if (frameHandler == null) {
                frameHandler = BarcodeScannerFrameHandler(barcodeScanner)
            }

            // Add the barcode frame handler:
            cameraView.addFrameHandler(frameHandler)

            // Attach the BarcodeAutoSnappingController:
            return attach(cameraView, frameHandler)
        }

        /**
         * Creates an instance of [BarcodeAutoSnappingController]
         *
         * Note: The barcode SDK's frame handler is added to the camera view automatically.
         *
         * @param [cameraView] - camera view to be used for the barcode snapping feature.
         * @param [frameHandler] - the barcode SDK's frame handler instance.
         * @return A new instance of [BarcodeAutoSnappingController]
         * @see BarcodeScannerFrameHandler
         */
        @JvmStatic
        fun attach(
                cameraView: IGalleroCameraView,
                frameHandler: BarcodeScannerFrameHandler
        ): BarcodeAutoSnappingController {

            return BarcodeAutoSnappingController(cameraView, frameHandler)
        }

        private fun runAutoSnappingShoot(controller: BarcodeAutoSnappingController) {
            // Clear the flag so that scan results can schedule a shot again once the controller is
            // re-enabled.
            if (!controller.isEnabled) {
                controller.isAutoSnappingShooting.set(false)
                return
            }

            val autoSnappingCallback = controller.autoSnappingCallback
            // Runs on the main thread. Returning true skips the picture.
            val skip = autoSnappingCallback != null && autoSnappingCallback.onAutoSnapping()

            if (!skip) {
                // Focus acquisition is never requested, because shouldTryAcquireFocus is a
                // constant false.
                controller.cameraView.takePicture(
                    controller.shouldTryAcquireFocus,
                    true
                )
            } else {
                controller.isAutoSnappingShooting.set(false)
            }
        }

    }
}
