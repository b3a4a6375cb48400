package io.gallero.sdk.ui_v2.barcode.components.ar_tracking

import androidx.compose.ui.geometry.Rect
import app.camera6.CameraFacing
import app.camera6.CameraFrame
import io.gallero.sdk.barcode.BarcodeScannerResult
import io.gallero.sdk.util.view.PolygonViewHelper
import java.util.SortedMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import io.gallero.sdk.barcode.BarcodeItem

/**
 * Main function to collect the updates from the provided flow for the barcode scanning
 * and process the data to update the AR view.
 *
 * @param flow the flow to collect from
 * @param previewWidth the width of the preview
 * @param previewHeight the height of the preview
 * @param frameOrientation the orientation of the frame
 * @param finderRect the rect of the finder
 * @param cameraFacing the facing of the camera
 * @param isMirror whether the camera is mirrored
 * @param trackingResults the tracking results
 * @param barcodeElements the barcode elements
 * @param globalConfig the global configuration for the AR view
 * @param useHighlight provide highlight style using the body of this lambda
 * @param useBarcodeData provide barcode data using the body of this lambda
 * @param useConfig provide specific configuration for the barcode using the body of this lambda
 */
internal fun <T : Any> CoroutineScope.ScanResultCollector(
    flow: Flow<Pair<BarcodeScannerResult, CameraFrame>?>,
    previewWidth: Ref.IntRef,
    previewHeight: Ref.IntRef,
    frameOrientation: Ref.IntRef,
    finderRect: Ref.ObjectRef<Rect>,
    cameraFacing: Ref.ObjectRef<CameraFacing?>,
    isMirror: Ref.BooleanRef,
    trackingResults: SortedMap<BarcodeItem, Long>,
    barcodeElements: Ref.ObjectRef<List<BarcodeElement<T>>>,
    globalConfig: BarcodePolygonStyle,
    useHighlight: (BarcodeElement<T>) -> Unit,
    useBarcodeData: suspend (BarcodeItem) -> T,
    useConfig: (BarcodePolygonStyle, BarcodeItem) -> BarcodePolygonStyle,
    polygonViewHelper: PolygonViewHelper,
) {
    // onEach handles emissions one after another, so a frame starts only when the previous one is
    // fully processed. The frames share the same Ref values, map and list, and their writes never
    // overlap. The Job from launchIn is not kept. Collection ends when this scope is cancelled. An
    // exception from the handler stops the collection and reaches the scope.
    flow.onEach { scanResult ->
        ScanResultHandler(
            scanResult = scanResult,
            previewWidth = previewWidth,
            previewHeight = previewHeight,
            frameOrientation = frameOrientation,
            finderRect = finderRect,
            cameraFacing = cameraFacing,
            isMirror = isMirror,
            trackingResults = trackingResults,
            barcodeElements = barcodeElements,
            arConfig = globalConfig,
            useHighlight = useHighlight,
            useBarcodeData = useBarcodeData,
            useConfig = useConfig,
            polygonViewHelper = polygonViewHelper,
        )
    }.launchIn(this)
}
