package app.review

import androidx.compose.animation.core.Animatable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs when the page or its rotation changes. When the visible side does not show [rotation] yet,
 * the hidden side gets it and becomes the awaited side: once its image is loaded the flip to it
 * plays (handleImageSize, PageResetEffect).
 */
@Suppress("UNUSED_PARAMETER")
internal fun PageSwitchEffect(
    visibleSide: androidx.compose.runtime.a0_2<Any?>,
    frontRotation: androidx.compose.runtime.Q0_2,
    backRotation: androidx.compose.runtime.a0_2<Any?>,
    rotation: Int,
    targetSide: androidx.compose.runtime.a0_2<Any?>,
    flipProgress: F0.e_2,
    completion: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    val front = visibleSide.value == PageSide.Front
    val shownRotation = if (front) frontRotation.intValue else backRotation.value as Int?
    if (shownRotation != rotation) {
        // A flip still running is cut short: the next one starts from no progress.
        (flipProgress as Animatable<Float, *>).snapTo(0f)
        if (front) {
            backRotation.value = rotation
            targetSide.value = PageSide.Back
        } else {
            frontRotation.intValue = rotation
            targetSide.value = PageSide.Front
        }
    }
}
