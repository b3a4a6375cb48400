package app.review

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.geometry.Offset

/**
 * Animates the horizontal pan (offset) of the zoomable content.
 */
internal suspend fun AnimateOffsetX(
    zoomState: ZoomableState,
    targetOffset: Offset,
    animationSpec: AnimationSpec<Float>
) = zoomState.translateX.animateTo(targetOffset.x, animationSpec, initialVelocity = 0f)
