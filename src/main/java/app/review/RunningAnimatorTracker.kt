/*
 * Points the owner's animatorSet at the tracked set on start, and sets it back to null on any end
 * callback.
 */
package app.review

import android.animation.Animator
import android.animation.AnimatorSet

class RunningAnimatorTracker(
    val owner: ZoomAnimator,
    val animatorSet: AnimatorSet
) : SimpleAnimatorListener() {

    override fun onAnimationEnd(animation: Animator) {
        owner.animatorSet = null
    }

    override fun onAnimationStart(animation: Animator) {
        owner.animatorSet = animatorSet
    }
}
