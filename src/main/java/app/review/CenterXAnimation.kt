package app.review

import androidx.compose.animation.core.spring
import androidx.compose.ui.geometry.Offset

/**
 * Animates the horizontal translation to half of the given offset's x component.
 */
internal suspend fun CenterXAnimation(
    zoomState: ZoomableState,
    offset: Offset
) {
    // Target is half of offset.x, e.g. 300 gives 150, using default spring.
    zoomState.translateX.animateTo(
        offset.x / 2f,
        animationSpec = spring()
    )
}
