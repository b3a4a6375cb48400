package io.gallero.sdk.flutter.camera.detectorWrappers

import io.gallero.common.Result
import io.gallero.sdk.barcode.BarcodeScannerResult
import io.gallero.sdk.flutter.camera.runStep
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui.camera.GalleroCameraContainerView

// The steps that BarcodeDetector runs in its coroutines.

/** Sends the barcodes to Dart and keeps the overlay configurations it answers with. */
internal suspend fun handleBarcodeResult(result: BarcodeScannerResult, detector: BarcodeDetector) =
    BarcodeResultHandler(result, detector)()

internal suspend fun reportBarcodeError(detector: BarcodeDetector, failure: Result.Failure) =
    runStep(BarcodeErrorReporter(detector, failure, null))

/** Applies the configuration to the opened camera and tells Dart that it is open. */
internal suspend fun setupBarcodeCamera(detector: BarcodeDetector, view: GalleroCameraContainerView) =
    BarcodeCameraSetup(detector, view)()

/** Sends the picture to Dart, then restarts the preview. */
internal suspend fun processPictureTaken(detector: BarcodeDetector, image: ImageRef) =
    BarcodePictureProcessor(detector, image)()
