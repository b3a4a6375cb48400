package app.review

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.geometry.Offset

/**
 * Animates the vertical pan (offset) of the zoomable content.
 */
internal suspend fun AnimateOffsetY(
    zoomState: ZoomableState,
    targetOffset: Offset,
    animationSpec: AnimationSpec<Float>
) = zoomState.translateY.animateTo(targetOffset.y, animationSpec, initialVelocity = 0f)
