/*
 * Builds the composable drawn for each tracked barcode in the AR overlay, given the barcode's
 * path, item, formatted data and selection flag. It can draw a counter badge and, unless the info
 * position is DISABLED, an info box placed by BarcodeInfoPositionLayout. The badge decision is
 * also passed to that layout as its stacked flag, so the info box moves below the path centre
 * whenever a badge is shown. Clicks on the badge and on the box both go to the view model's
 * onArBarcodeItemClick with the same barcode item.
 */
package io.gallero.sdk.ui_v2.barcode.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.layout
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData
import io.gallero.sdk.ui_v2.barcode.components.ar_tracking.ArOverlayCounterBadge
import io.gallero.sdk.ui_v2.barcode.components.ar_tracking.ArTrackingBarcodeView
import io.gallero.sdk.ui_v2.barcode.components.ar_tracking.ArTrackingBarcodeViewPlaceholder
import io.gallero.sdk.ui_v2.barcode.configuration.ArOverlayGeneralConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemInfoPosition
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeUseCase
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleBarcodesScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode

/**
 * Overlay that displays the barcodes inside the camera view finder on top of the real world (Augmented Reality)
 */
internal fun <ViewModel : BaseBarcodeViewModel> BarcodeItemOverlay(
    overlayConfiguration: ArOverlayGeneralConfiguration,
    useCase: BarcodeUseCase,
    infoPosition: BarcodeItemInfoPosition,
    viewModel: ViewModel,
): @Composable (Path, BarcodeItem, BarcodeFormattedData, Boolean) -> Unit = { path: Path,
        barcodeItem: BarcodeItem,
        data: BarcodeFormattedData,
        isSelected: Boolean,
    ->
    val counterBadgeStyle = overlayConfiguration.counterBadge
    val shouldBeBadge =
            data.count > 0 && useCase is MultipleScanningMode && useCase.mode == MultipleBarcodesScanningMode.COUNTING &&
                    counterBadgeStyle.visible
    if (shouldBeBadge) {
        // A badge is drawn only for a multiple-scanning use case in COUNTING mode, with a positive
        // count and a visible badge style.
        val onClick = viewModel::onArBarcodeItemClick
        ArOverlayCounterBadge(
            counterBadgeStyle,
            path,
            infoPosition,
            onClick,
            barcodeItem,
            data,
            counterBadgeStyle,
        )
    }

    if (infoPosition != BarcodeItemInfoPosition.DISABLED) {
        // The whole box is clickable, so tapping the info reports the item just as tapping the
        // badge does.
        Box(
            modifier = Modifier
                .layout(BarcodeInfoPositionLayout(path, infoPosition, shouldBeBadge))
                .clickable {
                    viewModel.onArBarcodeItemClick(barcodeItem)
                },
        ) {
            val barcodeItemConfiguration = overlayConfiguration.barcodeItemConfiguration
            when {
                // While the data is loading or has failed, a placeholder is drawn in place of the
                // formatted barcode content.
                data.isLoading || data.isError -> {
                    ArTrackingBarcodeViewPlaceholder(
                        Modifier, barcodeItemConfiguration, isSelected
                    )
                }

                else -> {
                    ArTrackingBarcodeView(
                        Modifier, barcodeItemConfiguration, data, isSelected
                    )
                }
            }

        }
    }
}
