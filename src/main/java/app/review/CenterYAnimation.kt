package app.review

import androidx.compose.animation.core.spring
import androidx.compose.ui.geometry.Offset

/**
 * Animates the vertical translation to half of the given offset's y component.
 */
internal suspend fun CenterYAnimation(
    zoomState: ZoomableState,
    offset: Offset
) {
    // Target is half of offset.y, e.g. 300 gives 150, using default spring.
    zoomState.translateY.animateTo(
        offset.y / 2f,
        animationSpec = spring()
    )
}
