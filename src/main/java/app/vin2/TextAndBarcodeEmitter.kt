/*
 * Emits the camera frame to navigationEvents, then the scan data to errorEvents, in that order.
 */
package app.vin2

import app.camera6.CameraFrame
import io.gallero.sdk.vin.VinScannerResult

suspend fun TextAndBarcodeEmitter(
    viewModel: VinScannerViewModel,
    frame: CameraFrame,
    data: VinScannerResult
) {
    viewModel.navigationEvents.emit(frame)
    viewModel.errorEvents.emit(data)
}
