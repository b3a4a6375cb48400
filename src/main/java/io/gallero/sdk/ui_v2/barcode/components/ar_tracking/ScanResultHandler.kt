/*
 * Copies the camera frame's geometry into the shared refs and then hands the frame's barcodes to
 * HostViewModel on the Default dispatcher. The refs are written before HostViewModel reads them,
 * so polygon mapping uses this frame's size, orientation, finder rect and facing. When the pair or
 * its frame is null, the refs keep the values of the last frame that had one, and a null barcode
 * list is passed on as null.
 */
package io.gallero.sdk.ui_v2.barcode.components.ar_tracking

import androidx.compose.ui.geometry.Rect
import app.camera6.CameraFacing
import app.camera6.CameraFrame
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.barcode.BarcodeScannerResult
import io.gallero.sdk.util.view.PolygonViewHelper
import java.util.SortedMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun <T : Any> ScanResultHandler(
    scanResult: Pair<BarcodeScannerResult, CameraFrame>?,
    previewWidth: Ref.IntRef,
    previewHeight: Ref.IntRef,
    frameOrientation: Ref.IntRef,
    finderRect: Ref.ObjectRef<Rect>,
    cameraFacing: Ref.ObjectRef<CameraFacing?>,
    isMirror: Ref.BooleanRef,
    trackingResults: SortedMap<BarcodeItem, Long>,
    barcodeElements: Ref.ObjectRef<List<BarcodeElement<T>>>,
    arConfig: BarcodePolygonStyle,
    useHighlight: (BarcodeElement<T>) -> Unit,
    useBarcodeData: suspend (BarcodeItem) -> T,
    useConfig: (BarcodePolygonStyle, BarcodeItem) -> BarcodePolygonStyle,
    polygonViewHelper: PolygonViewHelper,
) {
    // Retrieve scan result
    val receivedData = scanResult?.first?.barcodes
    val camera = scanResult?.second
    // Without a frame, nothing here is updated; HostViewModel then maps with the earlier geometry,
    // or returns early while width or height is still zero.
    camera?.also {
        previewWidth.element = it.width
        previewHeight.element = it.height
        frameOrientation.element = it.frameOrientation
        // A missing finder rect becomes a rect with all four edges at 0 rather than null, so
        // finderRect always holds a Rect after any frame.
        finderRect.element = Rect(
            left = it.finderRect?.left?.toFloat() ?: 0F,
            top = it.finderRect?.top?.toFloat() ?: 0F,
            right = it.finderRect?.right?.toFloat() ?: 0F,
            bottom = it.finderRect?.bottom?.toFloat() ?: 0F
        )
        cameraFacing.element = it.cameraModule
        isMirror.element = it.analyzerFrameMirrored
    }
    // withContext returns only after HostViewModel and the children it launched in this scope,
    // including the animator launch for removed elements, have completed, so each frame is fully
    // processed before the caller continues.
    withContext(Dispatchers.Default) {
        HostViewModel(
            previewWidth = previewWidth,
            previewHeight = previewHeight,
            scanResult = receivedData,
            trackingResults = trackingResults,
            barcodeElements = barcodeElements,
            arConfig = arConfig,
            frameOrientation = frameOrientation,
            finderRect = finderRect,
            cameraFacing = cameraFacing,
            isMirror = isMirror,
            useHighlight = useHighlight,
            useBarcodeData = useBarcodeData,
            useConfig = useConfig,
            polygonViewHelper = polygonViewHelper,
        )
    }
}
