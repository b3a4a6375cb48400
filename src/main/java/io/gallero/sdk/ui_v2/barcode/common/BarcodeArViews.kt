/*
 * Sets up the shared AR barcode overlay for the scanner screen, once for find-and-pick and once
 * for single and multiple scanning. Both views pass the same barcode flow to
 * GalleroBarcodesArOverlay and send clicks, highlight decisions and item data to their view model.
 * They differ in how a polygon is styled and which badge or item overlay is drawn for a barcode.
 * Each reads its overlay settings from configuration.useCase on first composition only and throws
 * when handed a use case it does not serve, so the caller must pick the view that matches the use
 * case.
 */
package io.gallero.sdk.ui_v2.barcode.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.ui_v2.barcode.components.ar_tracking.GalleroBarcodesArOverlay
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.FindAndPickScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.SingleScanningMode
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The polygon style comes from viewModel.getFormattedData each time the overlay calls
 * getPolygonStyle. No per-item state is held here, so loading and count changes in the view
 * model's entry decide the style the next time it is asked for.
 */
@Composable
fun FindAndPickArView(
    barcodesFlow: MutableSharedFlow<*>,
    viewModel: FindAndPickUseCaseViewModel,
    configuration: BarcodeScannerScreenConfiguration,
    density: Density
) {
    // The cast and the overlay config are both remembered without keys, so a different use case
    // passed on recomposition is ignored. Any use case other than FindAndPickScanningMode fails
    // with an error on first composition.
    val useCase = remember {
        // The safe cast turns any other use case into null, so the elvis reaches error(), which
        // throws an IllegalStateException.
        configuration.useCase as? FindAndPickScanningMode ?: error("FindAndPickScanningMode is not supported for this AR view")
    }
    // Every colour and size below is read from this single remembered overlay object.
    val arOverlay = remember { useCase.arOverlay }
    // Colors and pixel sizes are resolved once per composition, outside createItem, so every
    // overlay item reuses them. Configured sizes are dp values converted to px with the passed
    // density.
    val rejectedStrokeColor = arOverlay.polygon.rejected.strokeColor.colorOrPalette()
    val partiallyScannedStrokeColor = arOverlay.polygon.partiallyScanned.strokeColor.colorOrPalette()
    val completedStrokeColor = arOverlay.polygon.completed.strokeColor.colorOrPalette()
    val rejectedFillColor = arOverlay.polygon.rejected.fillColor.colorOrPalette()
    val partiallyScannedFillColor = arOverlay.polygon.partiallyScanned.fillColor.colorOrPalette()
    val completedFillColor = arOverlay.polygon.completed.fillColor.colorOrPalette()
    // Each dp value is multiplied by the density. With a density of 2.0, a configured corner
    // radius of 8 becomes 16 px.
    val rejectedCornerRadius = density.run { arOverlay.polygon.rejected.cornerRadius.dp.toPx() }
    val partiallyScannedCornerRadius = density.run { arOverlay.polygon.partiallyScanned.cornerRadius.dp.toPx() }
    val completedCornerRadius = density.run { arOverlay.polygon.completed.cornerRadius.dp.toPx() }
    val rejectedStrokeWidth = density.run { arOverlay.polygon.rejected.strokeWidth.dp.toPx() }
    val partiallyScannedStrokeWidth = density.run { arOverlay.polygon.partiallyScanned.strokeWidth.dp.toPx() }
    val completedStrokeWidth = density.run { arOverlay.polygon.completed.strokeWidth.dp.toPx() }

    // An item counted 2 of an expected 5 uses the partially scanned active style. At 5 of 5, or
    // above, it switches to the completed style.
    GalleroBarcodesArOverlay(
        barcodesFlow = barcodesFlow,
        onClick = viewModel::onArBarcodeItemClick,
        shouldHighlight = { barcodeItem -> viewModel.shouldHighlight(barcodeItem) },
        getData = { barcodeItem -> viewModel.getFormattedData(barcodeItem) },
        view = { path, barcodeItem, data, isSelected ->
            FindAndPickArOverlayBadge(
                configuration = arOverlay,
                viewModel = viewModel
            )(path, barcodeItem, data, isSelected)
        },
        getPolygonStyle = { defaultStyle, barcodeItem ->
            val formattedData = viewModel.getFormattedData(barcodeItem)
            val isPartiallyScanned = formattedData.count < formattedData.expectedCount
            // Inactive style: partially scanned while loading, rejected otherwise.
            // Active style: partially scanned until the expected count is reached, completed afterwards.
            defaultStyle.copy(
                drawPolygon = arOverlay.polygon.visible,
                useFill = true,
                useFillHighlighted = true,
                cornerRadius = if (formattedData.isLoading) partiallyScannedCornerRadius else rejectedCornerRadius,
                cornerHighlightedRadius = if (isPartiallyScanned) partiallyScannedCornerRadius else completedCornerRadius,
                strokeWidth = if (formattedData.isLoading) partiallyScannedStrokeWidth else rejectedStrokeWidth,
                strokeHighlightedWidth = if (isPartiallyScanned) partiallyScannedStrokeWidth else completedStrokeWidth,
                strokeColor = if (formattedData.isLoading) partiallyScannedStrokeColor else rejectedStrokeColor,
                strokeHighlightedColor = if (isPartiallyScanned) partiallyScannedStrokeColor else completedStrokeColor,
                fillColor = if (formattedData.isLoading) partiallyScannedFillColor else rejectedFillColor,
                fillHighlightedColor = if (isPartiallyScanned) partiallyScannedFillColor else completedFillColor
            )
        }
    )
}

/**
 * Serves single and multiple scanning. The polygon switches between the deselected and selected
 * settings by highlight alone, with no count or loading state involved, and each item is drawn
 * with a BarcodeItemOverlay at the configured info position.
 */
@Composable
fun DefaultArView(
    barcodesFlow: MutableSharedFlow<*>,
    viewModel: BaseBarcodeViewModel,
    configuration: BarcodeScannerScreenConfiguration,
    density: Density
) {
    // The first composition's use case is kept and is also handed to every BarcodeItemOverlay
    // along with its overlay settings.
    val useCase = remember { configuration.useCase }
    // This is remembered without keys, so the overlay config is fixed at first composition.
    // FindAndPickScanningMode throws here and must go through FindAndPickArView.
    val arOverlayGeneralConfiguration = remember {
        // The when is used as an expression with no else branch, so the compiler requires these
        // cases to cover every BarcodeUseCase subtype. Adding a subtype needs a branch here.
        when (useCase) {
            is MultipleScanningMode -> useCase.arOverlay
            is SingleScanningMode -> useCase.arOverlay
            is FindAndPickScanningMode -> error("FindAndPickScanningMode is not supported for this AR view")
        }
    }
    // The deselected settings fill the plain style fields and the selected settings fill the
    // highlighted ones in getPolygonStyle below.
    val polygonDeselected = arOverlayGeneralConfiguration.polygon.deselected.strokeColor.colorOrPalette()
    val polygonSelected = arOverlayGeneralConfiguration.polygon.selected.strokeColor.colorOrPalette()
    val deselectedFill = arOverlayGeneralConfiguration.polygon.deselected.fillColor.colorOrPalette()
    val selectedFill = arOverlayGeneralConfiguration.polygon.selected.fillColor.colorOrPalette()
    // The info position is read once here and only passed on to each BarcodeItemOverlay.
    val barcodeItemInfoPosition = arOverlayGeneralConfiguration.barcodeItemInfoPosition
    // Unlike FindAndPickArView, the px conversions run inside createItem for every item.
    GalleroBarcodesArOverlay(
        barcodesFlow = barcodesFlow,
        onClick = viewModel::onArBarcodeItemClick,
        shouldHighlight = { barcodeItem -> viewModel.shouldHighlight(barcodeItem) },
        getData = { barcodeItem -> viewModel.getFormattedData(barcodeItem) },
        view = { path, barcodeItem, data, isSelected ->
            BarcodeItemOverlay(
                overlayConfiguration = arOverlayGeneralConfiguration,
                useCase = useCase,
                infoPosition = barcodeItemInfoPosition,
                viewModel = viewModel
            )(path, barcodeItem, data, isSelected)
        },
        getPolygonStyle = { defaultStyle, barcodeItem ->
            defaultStyle.copy(
                drawPolygon = arOverlayGeneralConfiguration.polygon.visible,
                useFill = true,
                useFillHighlighted = true,
                strokeColor = polygonDeselected,
                strokeHighlightedColor = polygonSelected,
                fillColor = deselectedFill,
                fillHighlightedColor = selectedFill,
                cornerRadius = density.run { arOverlayGeneralConfiguration.polygon.deselected.cornerRadius.dp.toPx() },
                cornerHighlightedRadius = density.run { arOverlayGeneralConfiguration.polygon.selected.cornerRadius.dp.toPx() },
                strokeWidth = density.run { arOverlayGeneralConfiguration.polygon.deselected.strokeWidth.dp.toPx() },
                strokeHighlightedWidth = density.run { arOverlayGeneralConfiguration.polygon.selected.strokeWidth.dp.toPx() }
            )
        }
    )
}
