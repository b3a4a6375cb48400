/*
 * Holds a scan result and its camera frame; emit() sends them as one pair, so collectors always
 * receive a result together with its frame.
 */
package io.gallero.sdk.ui_v2.barcode.common

import app.camera6.CameraFrame
import io.gallero.sdk.barcode.BarcodeScannerResult
import kotlinx.coroutines.flow.MutableSharedFlow

internal class ResultFrameEmitter(
    private val flow: MutableSharedFlow<Pair<BarcodeScannerResult, CameraFrame>>,
    private val result: BarcodeScannerResult,
    private val frame: CameraFrame
) {
    suspend fun emit() {
        flow.emit(result to frame)
    }
}
