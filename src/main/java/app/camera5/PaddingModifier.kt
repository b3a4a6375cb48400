package app.camera5

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * `composed` factory for the camera content padding: a fixed top/bottom padding in [compact] mode,
 * otherwise [topPadding] on top; then the end inset from [visibleHeight] and, when [centered], a
 * bottom padding of [startOffset].
 */
class PaddingModifier(
  private val compact: Boolean,
  private val topPadding: Float,
  private val centered: Boolean,
  private val startOffset: Float,
  private val endPadding: Float,
) : (Modifier, Composer, Int) -> Modifier {

override fun invoke(
    modifier: Modifier,
    composer: Composer,
    changed: Int,
): Modifier {
    // Every group opened here must be closed before returning; the outer group spans the whole
    // body and ends just before the return.
    composer.startReplaceGroup(-1363334611)
    val markerModifier = if (compact) {
      // Compact mode ignores topPadding and uses a fixed 40 dp top and 24 dp bottom.
      modifier.padding(top = 40.dp, bottom = 24.dp)
    } else {
        modifier.padding(top = topPadding.dp, bottom = 0.dp)
    }
    composer.startReplaceGroup(923443793)
    // When not centered, no bottom shift is added (0 dp).
    val shiftY = if (centered) startOffset else 0f
    composer.endReplaceGroup()
    val paddedModifier = markerModifier.padding(
        start = 0.dp,
        end = visibleHeight(centered, endPadding, composer).dp,
        top = 0.dp,
        bottom = shiftY.dp,
    )
    composer.endReplaceGroup()
    return paddedModifier
}
}
