/*
 * Turns one frame's barcodes into the tracked list of decoration elements. processNewFrame
 * receives the frame's barcodes with trackingResults, and afterwards that map's keys are taken as
 * the current barcodes. Each current barcode reuses a matching element or gets a new one, and its
 * polygon is mapped into preview coordinates. Highlight, data, style and animator setup then run
 * concurrently for each element. Elements no longer present have their animators called on the
 * main dispatcher, and the shared list is replaced only at the end.
 */
package io.gallero.sdk.ui_v2.barcode.components.ar_tracking

import app.camera6.CameraFacing
import androidx.compose.ui.geometry.Rect
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.util.view.PolygonViewHelper
import java.util.SortedMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

internal suspend fun <T : Any> CoroutineScope.HostViewModel(
    previewWidth: Ref.IntRef,
    previewHeight: Ref.IntRef,
    scanResult: List<BarcodeItem>?,
    trackingResults: SortedMap<BarcodeItem, Long>,
    barcodeElements: Ref.ObjectRef<List<BarcodeElement<T>>>,
    arConfig: BarcodePolygonStyle,
    frameOrientation: Ref.IntRef,
    finderRect: Ref.ObjectRef<Rect>,
    cameraFacing: Ref.ObjectRef<CameraFacing?>,
    isMirror: Ref.BooleanRef,
    useHighlight: (BarcodeElement<T>) -> Unit,
    useBarcodeData: suspend (BarcodeItem) -> T,
    useConfig: (BarcodePolygonStyle, BarcodeItem) -> BarcodePolygonStyle,
    polygonViewHelper: PolygonViewHelper,
) {
    // A zero width or height means no frame size is known, and polygons cannot be mapped, so the
    // frame is skipped and the elements and tracking map stay unchanged.
    if (previewWidth.element == 0 || previewHeight.element == 0) return
    // A null result still goes through tracking as an empty frame rather than skipping it.
    val receivedData = scanResult ?: emptyList()
    processNewFrame(receivedData, trackingResults)

    // Current frame results
    val barcodes = trackingResults.keys.toList()
    // Elements found by compareBarcodeItems are reused, so their data, style and animators carry
    // across frames; unmatched barcodes get a fresh element built from arConfig.
    val updatedElementsList = mutableListOf<BarcodeElement<T>>()
    // Update each barcode element used for tracking
    barcodes.forEach { barcodeItem ->
        // Get existing barcode element or create a new one
        val element = barcodeElements.element.find { element ->
            compareBarcodeItems(element.barcodeItem, barcodeItem)
        } ?: BarcodeElement(barcodeItem, arConfig)
        // Update the barcode element data
        element.polygon = mapBarcodePolygonToPointsArray(
            barcodeItem,
            previewHeight.element,
            previewWidth.element,
            frameOrientation.element,
            finderRect.element,
            cameraFacing.element,
            isMirror.element
        )
        // The element takes the newest item, so useBarcodeData and useConfig below see this
        // frame's values.
        element.barcodeItem = barcodeItem
        // Add the updated barcode element to the list
        updatedElementsList.add(element)
    }
    // Find the removed barcodes for the animation
    val removedElements = barcodeElements.element.filter { element ->
        element !in updatedElementsList
    }
    // Removed elements are those in the previous list that were not reused this frame; the launch
    // is not awaited here.
    launch(Dispatchers.Main) {
        removedElements.forEach { element -> element.animators.forEach { animator -> animator.b() } }
    }
    // For each element, the four tasks run in parallel and awaitAll finishes them before the next
    // element starts. They share one element, so none may rely on another's result.
    updatedElementsList.forEach { barcodeElement ->
        awaitAll(
            async(Dispatchers.Default) {
                useHighlight(barcodeElement)
            },
            async(Dispatchers.Default) {
                BarcodeDataUpdateCoroutine(barcodeElement, useBarcodeData)
            },
            async(Dispatchers.Default) {
                barcodeElement.polygonStyle = useConfig(arConfig, barcodeElement.barcodeItem)
            },
            async(Dispatchers.Default) {
                animatorSetup(
                    element = barcodeElement,
                    polygonViewHelper = polygonViewHelper
                )
            },
        )
    }
    // Readers of barcodeElements see the new list only after every element is set up, and removed
    // elements leave it here.
    barcodeElements.element = updatedElementsList
}
