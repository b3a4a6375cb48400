package app.review

import androidx.compose.ui.geometry.Offset

/** ZoomableState.animateScaleTo as Kotlin callers call it: the scale springs to [targetScale] within the state's range. */
suspend fun ZoomableState.animateScaleTo(targetScale: Float) {
    AnimateZoomScale(this, targetScale, F0.f_2.r(7, null))
}

/** ZoomableState.animateTranslation as Kotlin callers call it: both translations spring to [offset]. */
suspend fun ZoomableState.animateTranslation(offset: t1.b_2) {
    ParallelOffsetAnimation(this, Offset(t1.b_2.e(offset.a), t1.b_2.f(offset.a)), F0.f_2.r(7, null))
}
