/*
 * Resumes the continuation with Unit when the animation ends or is cancelled, in either case only
 * if continuation.w() returns true.
 */
package app.review

import android.animation.Animator
import kotlin.coroutines.resume
import zb.w

class ContinuationAnimatorListener(
    val continuation: zb.l_2<Unit>
) : SimpleAnimatorListener() {

    override fun onAnimationCancel(animation: Animator) {
        if (continuation.w()) {
            continuation.resume(Unit)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        if (continuation.w()) {
            continuation.resume(Unit)
        }
    }
}
