/*
 * Drives a BarcodeScanAndCountView through an IDLE, SCANNING and RESULT cycle and passes camera
 * commands on to the view's camera widget. scanAndCount acts only from IDLE and moves the view to
 * SCANNING. continueScanning acts only from RESULT: it clears the drawn barcodes, unfreezes the
 * preview and returns the view to IDLE. The other methods forward straight to the camera without
 * checking the state.
 */
package io.gallero.sdk.barcode.ui

import androidx.lifecycle.LifecycleOwner
import io.gallero.sdk.barcode.BarcodeCounterFrameHandler
import io.gallero.sdk.barcode.ui.BarcodeScanAndCountView.ScanState

/**
 * IBarcodeScanCountViewController implementation.
 */
class BarcodeScanCountViewController(private val view: BarcodeScanAndCountView) :
    IBarcodeScanCountViewController {
    /**
     * Empties the counted list first, then leaves the result state if the view is in it; from IDLE
     * or SCANNING only the list is cleared.
     */
    override fun clearCountedBarcodes() {
        view.countedBarcodes = emptyList()
        continueScanning()
    }

    override fun continueScanning() {
        if (ScanState.RESULT == view.scanState) {
            view.binding.barcodesPolygonView.clearBarcodes()
            view.binding.galleroCameraView.unfreezePreview()
            view.scanState = ScanState.IDLE
        }
    }

    override fun continuousFocus() {
        view.binding.galleroCameraView.continuousFocus()
    }

    override fun restartPreview() {
        view.binding.galleroCameraView.restartPreview()
    }

    override fun scanAndCount() {
        if (ScanState.IDLE == view.scanState) {
            val inter = view.barcodeScannerViewInterface
            inter?.onScanAndCountStarted()
            // In FRAME mode the frame handler, if there is one, takes a single shot from the live
            // feed, and the preview freezes on a later UI pass; otherwise a still picture is taken
            // without first acquiring focus.
            if (view.captureMode === CaptureMode.FRAME) {
                if (view.frameHandler != null) {
                    val handler: BarcodeCounterFrameHandler = view.frameHandler!!
                    handler.performSingleShotScan()
                }
                view.post { freezeCameraPreview(view) }
            } else {
                view.binding.galleroCameraView.takePicture(false)
            }
            // The state is set right after the capture is requested, so another call made while
            // the view is still in SCANNING does nothing.
            view.scanState = ScanState.SCANNING
        }
    }

    override fun setCaptureMode(mode: CaptureMode) {
        view.captureMode = mode
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        this.view.binding.galleroCameraView.setLifecycleOwner(lifecycleOwner);
    }

    override fun startPreview() {
        this.view.binding.galleroCameraView.startPreview()
    }

    override fun stopPreview() {
        this.view.binding.galleroCameraView.stopPreview()
    }

    override fun takePicture(acquireFocus: Boolean) {
        this.view.binding.galleroCameraView.takePicture(acquireFocus)
    }

    override fun useFlash(flash: Boolean) {
        this.view.binding.galleroCameraView.useFlash(flash)
    }

    companion object {
        private fun freezeCameraPreview(view: BarcodeScanAndCountView) {
            view.binding.galleroCameraView.freezePreview()
        }
    }
}
