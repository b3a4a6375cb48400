package app.overlay

import android.animation.Animator
import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * With kind 0, timeHolder is a PageSnapCheckMark and jankRepo is the animator ref. Otherwise they
 * are a ValueAnimator and an AutoSnapProgressLayer. Other types throw ClassCastException.
 */
class MultiAnimatorListener(val kind: Int, val timeHolder: Any, val jankRepo: Any) :
    Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val checkMark = timeHolder as PageSnapCheckMark
                // Starting the fade-out when the fade-in ends gives the fade, hold, fade sequence.
                checkMark.coroutineScope.launch(
                    block = PageSnapFadeOut(jankRepo as Ref.ObjectRef<ValueAnimator>, checkMark)
                )
            }
            else -> {
                val animator = timeHolder as ValueAnimator
                // restart only while the painter is still active
                if (!animator.isRunning && (jankRepo as AutoSnapProgressLayer).style.drawPolygon) {
                    animator.start()
                }
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
