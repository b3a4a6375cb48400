/*
 * Second stage after the fit: it holds the fitted bitmap briefly, then moves it to targetBounds
 * while the backdrop and bitmap fade out.
 */
package app.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import kotlinx.coroutines.delay

internal suspend fun AnimatedPreviewOverlay.runPreviewFlash() {
    delay(250)
    // A copy, because targetPoints is overwritten next and the fitted rectangle must stay as the
    // start position.
    animatedPoints = targetPoints.copyOf()
    val bounds = targetBounds
    targetPoints[0] = bounds.left
    targetPoints[1] = bounds.top
    targetPoints[2] = bounds.right
    targetPoints[3] = bounds.top
    targetPoints[4] = bounds.right
    targetPoints[5] = bounds.bottom
    targetPoints[6] = bounds.left
    targetPoints[7] = bounds.bottom
    delay(250)
    val increaseAnimator = ValueAnimator.ofFloat(1f, 0.5f, 0f).apply {
        addUpdateListener { scaleState.value = it.animatedValue as Float }
    }
    // Keyframes 1, 1, 0 keep the bitmap opaque through the first half, then fade it, while
    // scaleState fades the backdrop from 1 to 0.
    val decreaseAnimator = ValueAnimator.ofFloat(1f, 1f, 0f).apply {
        addUpdateListener { paint.alpha = ((it.animatedValue as Float) * 255).toInt() }
    }
    createAnimatorSet(500, increaseAnimator, decreaseAnimator).apply {
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Called only after the 500 ms set ends.
                onPreviewEnded.invoke()
            }
        })
        start()
    }
}
