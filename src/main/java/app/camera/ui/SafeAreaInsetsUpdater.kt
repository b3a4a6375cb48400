/*
 * Pushes the configuration's safe-area insets, converted to whole pixels, into FinderCoreMath and
 * then has it recalculate.
 */
package app.camera.ui

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.graphics.Insets
import io.gallero.sdk.ui.camera.FinderCoreMath
import kotlinx.coroutines.CoroutineScope

class SafeAreaInsetsUpdater(
    private val finderMath: FinderCoreMath,
    private val density: Density,
    private val sheetState: FinderConfiguration,
    private val layoutDirection: LayoutDirection,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val safe = sheetState.safeAreaInsets
        // Each side is converted with the held density and truncated, and left and right are
        // resolved for the layout direction.
        val insets = with(density) {
            Insets.of(
                safe.calculateLeftPadding(layoutDirection).toPx().toInt(),
                sheetState.safeAreaInsets.calculateTopPadding().toPx().toInt(),
                sheetState.safeAreaInsets.calculateRightPadding(layoutDirection).toPx().toInt(),
                sheetState.safeAreaInsets.calculateBottomPadding().toPx().toInt(),
            )
        }
        // Insets are set before recalculate so the recalculation uses the new values.
        finderMath.setSafeAreaInsets(insets)
        finderMath.recalculate()
    }
}
