/*
 * For each non-null snap animation, animates the check mark's alpha from 0 to 1 over 250 ms. When
 * that animation ends, a kind-0 MultiAnimatorListener launches PageSnapFadeOut with the shared
 * animator ref. Null items are ignored.
 */
package app.overlay

import android.animation.ValueAnimator
import app.camera5.SnapAnimation
import kotlin.jvm.internal.Ref

class PageSnapFadeIn(val pageSnapCheckMark: PageSnapCheckMark) : suspend (SnapAnimation?) -> Unit {

    override suspend fun invoke(currentItem: SnapAnimation?) {
        if (currentItem != null) {
            val fadeInAnimator = Ref.ObjectRef<ValueAnimator>()
            val alphaAnimator = ValueAnimator.ofFloat(0f, 1f)
            alphaAnimator.duration = 250L
            alphaAnimator.addUpdateListener { pageSnapCheckMark.alpha.value = it.animatedValue as Float }

            fadeInAnimator.element = alphaAnimator
            alphaAnimator.addListener(MultiAnimatorListener(0, pageSnapCheckMark, fadeInAnimator))

            fadeInAnimator.element.start()
        }
    }
}
