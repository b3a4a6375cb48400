/*
 * Chooses which AR overlay badge to draw over one barcode's outline, based on that barcode's
 * formatted scan data and the configured badge styles. The branches are tested in order: loading
 * first, then a zero count, then reaching the expected count, and a counter otherwise. Each branch
 * builds its click action inside remember, keyed on the view model and the item, so recompositions
 * with the same pair reuse one action object.
 */
package io.gallero.sdk.ui_v2.barcode.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.res.painterResource
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData
import io.gallero.sdk.ui_v2.barcode.components.ar_tracking.FindAndPickArOverlayCounterBadge
import io.gallero.sdk.ui_v2.barcode.components.ar_tracking.FindAndPickArOverlayStateBadge
import io.gallero.sdk.ui_v2.barcode.configuration.ArOverlayFindAndPickConfiguration

internal class FindAndPickArOverlayBadge(
    private val configuration: ArOverlayFindAndPickConfiguration,
    private val viewModel: FindAndPickUseCaseViewModel
) {

    @Composable
    operator fun invoke(
        path: Path,
        barcodeItem: BarcodeItem,
        data: BarcodeFormattedData,
        isSelected: Boolean
    ) {
        val badge = configuration.badge

        // The last argument of ArBarcodeItemClickAction selects the badge state it was created for
        when {
            // Loading takes priority over any count, so an item that is still loading shows the
            // partially scanned style with a touch icon.
            data.isLoading -> {
                FindAndPickArOverlayStateBadge(
                    badge.partiallyScanned,
                    path,
                    painterResource(R.drawable.ic_touch_app),
                    remember(viewModel, barcodeItem) { ArBarcodeItemClickAction(viewModel, barcodeItem, 0) }
                )
            }

            // This is tested before completion, so a count of 0 with an expectedCount of 0 shows
            // rejected, not completed.
            data.count == 0 -> {
                FindAndPickArOverlayStateBadge(
                    badge.rejected,
                    path,
                    painterResource(R.drawable.baseline_close_24),
                    remember(viewModel, barcodeItem) { ArBarcodeItemClickAction(viewModel, barcodeItem, 1) }
                )
            }

            // Counts above the target also show as completed; for example, 5 of 3.
            data.count >= data.expectedCount -> {
                FindAndPickArOverlayStateBadge(
                    badge.completed,
                    path,
                    painterResource(R.drawable.baseline_check_24),
                    remember(viewModel, barcodeItem) { ArBarcodeItemClickAction(viewModel, barcodeItem, 2) }
                )
            }

            else -> {
                // The remaining case is 0 < count < expectedCount; for example, 2 of 3 draws a
                // counter badge showing both numbers.
                FindAndPickArOverlayCounterBadge(
                    badge.partiallyScanned,
                    path,
                    data.count,
                    data.expectedCount,
                    remember(viewModel, barcodeItem) { ArBarcodeItemClickAction(viewModel, barcodeItem, 3) }
                )
            }
        }
    }
}
