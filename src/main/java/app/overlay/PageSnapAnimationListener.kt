/*
 * Forwards each animator frame to AnimatedPreviewOverlay: kind 0 scales the float to a 0–255 paint
 * alpha (0.5 gives 127), and any other kind copies it into animatedProgress.
 */
package app.overlay

import android.animation.ValueAnimator

class PageSnapAnimationListener(val regionPaint: AnimatedPreviewOverlay, val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> regionPaint.paint.alpha = ((animation.animatedValue as Float) * 255).toInt()
            else -> regionPaint.animatedProgress.value = animation.animatedValue as Float
        }
    }
}
