/*
 * Bridges a callback-style mapping result into a coroutine: onResult resumes the suspended
 * continuation with the mapped data.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeMappedData
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeMappingResultCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResultContinuationCallback(
    val continuation: CancellableContinuation<BarcodeMappedData>,
) : BarcodeMappingResultCallback {

    override fun onResult(data: BarcodeMappedData) {
        // Resuming a continuation twice throws, so onResult must be called only once.
        continuation.resume(data)
    }
}
