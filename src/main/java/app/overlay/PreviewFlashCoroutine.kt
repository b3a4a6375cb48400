package app.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import kotlinx.coroutines.delay

/**
 * Waits for the fit animation to settle before flying the image from the fitted rectangle to
 * targetBounds.
 */
internal suspend fun AnimatedPreviewOverlay.runPreviewFlash() {
    delay(250)
    // A copy, so the point animators writing into animatedPoints never change targetPoints.
    animatedPoints = targetPoints.copyOf()
    val instruction = targetBounds
    val r = 500
    val ti = 250
    // Corners go clockwise from top-left as x,y pairs, the same order as defaultPoints and
    // initialPoints.
    targetPoints[0] = instruction.left
    targetPoints[1] = instruction.top
    targetPoints[2] = instruction.right
    targetPoints[3] = instruction.top
    targetPoints[4] = instruction.right
    targetPoints[5] = instruction.bottom
    targetPoints[6] = instruction.left
    targetPoints[7] = instruction.bottom
    delay(ti.toLong())
    val increaseAnimator = ValueAnimator.ofFloat(1f, 0.5f, 0f).apply {
        addUpdateListener { scaleState.value = it.animatedValue as Float }
    }
    // Alpha stays fully opaque for the first half, then fades to 0 with the background scale.
    val decreaseAnimator = ValueAnimator.ofFloat(1f, 1f, 0f).apply {
        addUpdateListener { paint.alpha = ((it.animatedValue as Float) * 255).toInt() }
    }
    createAnimatorSet(r.toLong(), increaseAnimator, decreaseAnimator).apply {
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // onAnimationEnd also runs after a cancel, so this fires in that case too.
                onPreviewEnded.invoke()
            }
        })
        start()
    }
}
