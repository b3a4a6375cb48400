/*
 * Starts the x and y pan animations as sibling coroutines with the same spec and target, so both
 * run at once.
 */
package app.review

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Animates both horizontal and vertical offsets in parallel using coroutines.
 */
internal suspend fun ParallelOffsetAnimation(
    zoomState: ZoomableState,
    targetOffset: Offset,
    animationSpec: AnimationSpec<Float>
) = coroutineScope {
    val hJob = async { AnimateOffsetX(zoomState, targetOffset, animationSpec) }
    val vJob = async { AnimateOffsetY(zoomState, targetOffset, animationSpec) }
    // Suspends until both finish; if one fails, the scope cancels the other and rethrows.
    listOf(hJob, vJob).awaitAll()
}
