/*
 * Pushes a FinderConfiguration into FinderCoreMath on a new coroutine, converting dp to whole
 * pixels, then recalculates. Width stays unbounded at -1.
 */
package app.camera.ui

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.graphics.Insets
import io.gallero.sdk.ui.camera.FinderCoreMath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.updateFinder(
    finderCoreMath: FinderCoreMath,
    density: Density,
    finderConfiguration: FinderConfiguration,
    layoutDir: LayoutDirection,
) {
    launch {
        finderCoreMath.targetMaxWidth = -1

        // A null preferred height also gives -1; otherwise 100 dp at density 2.5 truncates to 250
        // px.
        finderCoreMath.targetMaxHeight = finderConfiguration.preferredMaxHeight?.let { dp ->
            with(density) {
                Dp(dp.a).toPx().toInt()
            }
        } ?: -1

        finderCoreMath.requiredAspectRatiosInternal = setOf(finderConfiguration.aspectRatio)

        with(density) {
            // Left and right are resolved for layoutDir, so right-to-left layouts swap them.
            finderConfiguration.previewInsets.let { padding ->
                val newPadding = Insets.of(
                    padding.calculateLeftPadding(layoutDir).toPx().toInt(),
                    padding.calculateTopPadding().toPx().toInt(),
                    padding.calculateRightPadding(layoutDir).toPx().toInt(),
                    padding.calculateBottomPadding().toPx().toInt(),
                )
                finderCoreMath.setFinderInsets(newPadding)
            }
        }

        // Runs last so it sees the height, aspect ratio and insets set above.
        finderCoreMath.recalculate()
    }
}
