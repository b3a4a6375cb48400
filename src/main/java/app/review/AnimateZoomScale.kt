package app.review

import androidx.compose.animation.core.AnimationSpec

/**
 * Animates the zoom state to a new target scale while respecting zoom bounds.
 */
internal suspend fun AnimateZoomScale(
    zoomState: ZoomableState,
    targetScale: Float,
    animationSpec: AnimationSpec<Float>
) = zoomState.scale.animateTo(
    targetScale.coerceIn(zoomState.minScale, zoomState.maxScale),
    animationSpec,
    initialVelocity = 0f
)
