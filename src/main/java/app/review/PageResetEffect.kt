package app.review

import androidx.compose.animation.core.tween

// Only for the selected page: plays the offset from 0 to 1, then moves the page
// from the selected state to the pending state and resets the offset.
internal suspend fun PageResetEffect(
    selectedPageState: androidx.compose.runtime.a0_2<Any?>,
    page: PageSide,
    offsetAnimatable: androidx.compose.animation.core.Animatable<Float, *>,
    motionTuner: ZoomAnimator,
    pendingPageState: androidx.compose.runtime.a0_2<Any?>
) {
    // Identity check: an equal but different instance does not start the reset.
    if (selectedPageState.value !== page) return

    offsetAnimatable.snapTo(0f)
    offsetAnimatable.animateTo(1f, tween(200))
    motionTuner.quickReset()
    // Pending is set before selected is cleared, so the page is never in neither state.
    pendingPageState.value = page
    selectedPageState.value = null

    offsetAnimatable.snapTo(0f)
}
