/*
 * On every frame, overwrites slot phase of the overlay's animatedValues with the animator's
 * current float, leaving other slots untouched.
 */
package app.overlay

import android.animation.ValueAnimator

class ValueArrayUpdateListener(val nativeMemoryValue: AnimatedPreviewOverlay, val phase: Int) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        nativeMemoryValue.animatedValues[phase] = animation.animatedValue as Float
    }
}
