/*
 * Animates one item, selected by index, with Android ValueAnimators whose values land in Compose
 * float states for rotation and opacity. updateScale derives initialScale from sourceSize and a
 * packed size. requestZoomAnimation flips targetScale between 1 and initialScale, turns rotation a
 * further 90 degrees while opacity moves to the new targetScale, and suspends until the set ends.
 * quickReset cancels any stored set and restores targetScale, rotation and opacity.
 */
package app.review

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnticipateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import kotlin.coroutines.resume
import kotlin.math.max
import kotlin.math.min
import zb.Y
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class ZoomAnimator(
    scope: CoroutineScope,
    val index: Int
) {
    val rotation: MutableFloatState = androidx.compose.runtime.y_2.t(0f)
    val opacity: MutableFloatState = androidx.compose.runtime.y_2.t(1f)
    /**
     * Read-only views of the same objects as rotation and opacity, so they always show the
     * animators' latest values.
     */
    val rotationState: State<Float> = rotation
    val opacityState: State<Float> = opacity

    /**
     * Stays 0f until updateScale runs with sourceSize set.
     */
    var initialScale = 0f
    var targetScale = 1f
    var animatorSet: AnimatorSet? = null
    var continuation: zb.r_2? = null

    // The packed size holds the width in the upper and the height in the lower 32 bits.
    fun updateScale(packedSize: Long) {
        sourceSize?.let { sourceSize ->
            val height = (packedSize and 0xffffffffL).toInt()
            val width = (packedSize shr 32).toInt()
            val packedSource = sourceSize.a
            // The source ratio flips with orientation, then is clamped between width/height and
            // height/width. With source halves 3000 (upper) and 4000 (lower), a size 1000 wide by
            // 2000 high gives 0.75, inside 0.5..2; a size 2000 by 1000 gives 1.333.
            val sourceRatio = if (height > width) {
                (packedSource shr 32).toInt().toFloat() / (packedSource and 0xffffffffL).toInt()
            } else {
                (packedSource and 0xffffffffL).toInt().toFloat() / (packedSource shr 32).toInt()
            }
            val widthRatio = width.toFloat() / height.toFloat()
            val heightRatio = height.toFloat() / width.toFloat()
            val lower = min(widthRatio, heightRatio)
            val upper = max(widthRatio, heightRatio)
            initialScale = sourceRatio.coerceIn(lower..upper)
        }
    }

    var targetSize: j2.m_2? = null
    var sourceSize: j2.m_2? = null

    fun quickReset() {
        // Clears the field before cancelling; AnimatorSet.cancel also notifies end listeners,
        // which resumes a suspended requestZoomAnimation.
        animatorSet?.let {
            animatorSet = null
            it.cancel()
        }
        targetScale = 1f
        rotation.floatValue = 0f
        opacity.floatValue = 1f
        continuation?.Y(Unit)
        continuation = null
    }

    suspend fun requestZoomAnimation(index: Int): Boolean {
        // A mismatched index returns false at once without touching any state.
        if (this.index != index) {
            return false
        }
        // With initialScale 0.75, the first call sets 0.75 and the next sets 1 again.
        targetScale = if (targetScale == 1f) initialScale else 1f
        // Starts from the current angle, so repeated calls accumulate 90, 180, 270 and onward
        // without wrapping.
        val rotationAnimator = ValueAnimator.ofFloat(
            rotation.floatValue,
            rotation.floatValue + 90f
        ).apply {
            duration = 275L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                rotation.floatValue = animator.animatedValue as Float
            }
        }
        val initialOpacity = opacity.floatValue
        val opacityAnimator = ValueAnimator.ofFloat(
            opacity.floatValue,
            targetScale,
        ).apply {
            duration = 275L
            // Rising opacity uses an anticipate curve that dips briefly below the start; falling
            // opacity decelerates.
            interpolator = if (initialOpacity < targetScale) {
                AnticipateInterpolator(0.15f)
            } else {
                DecelerateInterpolator(1.1f)
            }
            addUpdateListener { animator ->
                opacity.floatValue = animator.animatedValue as Float
            }
        }
        val animatorSet = AnimatorSet().apply {
            playTogether(rotationAnimator, opacityAnimator)
        }
        animatorSet.addListener(
            RunningAnimatorTracker(
                this,
                animatorSet,
            )
        )
        continuation = CompletableDeferred<Any?>()
        suspendCancellableCoroutine<Unit> { continuation ->
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    continuation.resume(Unit)
                }
            })
            // The end listener is attached before start, so an early end is not missed; cancelling
            // the coroutine cancels the set.
            animatorSet.start()
            continuation.invokeOnCancellation {
                animatorSet.cancel()
            }
        }
        return true
    }
}
