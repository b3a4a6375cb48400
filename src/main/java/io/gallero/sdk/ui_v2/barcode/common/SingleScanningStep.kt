package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.common.Result
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData

/**
 * Internal state machine for single barcode scanning
 */
internal sealed class SingleScanningStep {
    /**
     * Permission denied
     */
    data object PermissionDenied : SingleScanningStep()

    /**
     * Scanning
     */
    data object Scanning : SingleScanningStep()

    /**
     * Scanning error
     *
     * @property error [Result.Failure]
     */
    data class Error(val error: Result.Failure) : SingleScanningStep()

    /**
     * Presenting result
     *
     * @property item [BarcodeItem]
     */
    class PresentingResult(
        val item: BarcodeItem,
        val data: BarcodeFormattedData,
    ) : SingleScanningStep()

    /**
     * Loading  barcode information
     *
     * @property item [BarcodeItem]
     */
    class LoadingData(val item: BarcodeItem) : SingleScanningStep()

    /**
     * Mapping failure
     *
     * @property item [BarcodeItem]
     */
    class MappingFailure(val item: BarcodeItem) : SingleScanningStep()

    /**
     * Barcode scanned successfully
     *
     * @property item [BarcodeItem]
     */
    class Success(val item: BarcodeItem) : SingleScanningStep()
}
