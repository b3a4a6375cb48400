/*
 * Waits 250 ms, then animates the check mark's alpha from 1 back to 0 over 250 ms. The new
 * animator is stored in the shared ref before it starts, and AnimatorCallbacks of kind 0 gets its
 * events.
 */
package app.overlay

import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PageSnapFadeOut(
    val currentItem: Ref.ObjectRef<ValueAnimator>,
    val keepItem: PageSnapCheckMark
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(250L)

        val fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f)
        fadeOutAnimator.duration = 250L
        fadeOutAnimator.addUpdateListener { keepItem.alpha.value = it.animatedValue as Float }

        currentItem.element = fadeOutAnimator
        fadeOutAnimator.addListener(AnimatorCallbacks(0, keepItem))

        currentItem.element.start()
    }
}
