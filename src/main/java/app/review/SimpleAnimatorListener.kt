/*
 * Gives empty defaults for cancel, start and repeat. Subclasses must supply onAnimationEnd and
 * cannot override repeat.
 */
package app.review

import android.animation.Animator

abstract class SimpleAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}
    final override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
