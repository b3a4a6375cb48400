package app.review

import android.animation.ValueAnimator

class FloatStateUpdater(
    val target: ZoomAnimator,
    // 0 writes the animated value to the opacity state, any other value to the rotation state
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Casts the animated value to Float, so the animator must produce float values.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> target.opacity.floatValue = animator.animatedValue as Float
            else -> target.rotation.floatValue = animator.animatedValue as Float
        }
    }
}
