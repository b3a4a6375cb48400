/*
 * Draws a see-through black rectangle over the whole view, with its opacity driven by one shared
 * ValueAnimator. The start and stop methods post fadeIn or fadeOut onto the view's queue. Those
 * methods set the animator's duration, range and interpolator and then start it. On each frame the
 * animated value is stored in alpha and the view redraws. A styled boolean picks the fade-in
 * curve: a three-second bounce or a half-second linear ramp.
 */
package io.gallero.sdk.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import resources.AdaptiveFinderStyleable

class FadeAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Holds animation progress from 0 to ANIMATION_MAX_VALUE, not a paint alpha; onDraw scales it.
     */
    private var alpha = 0
    var useBounceInterpolator = true
    /**
     * Built while width and height are still 0; onMeasure and onLayout later size it to the view.
     */
    private val bounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }

    private val animator = ValueAnimator.ofInt(ANIMATION_MAX_VALUE).apply {
        addUpdateListener {
            // Frames that arrive while the view is not visible are dropped, so alpha keeps its
            // last value.
            if (visibility == View.VISIBLE) {
                alpha = it.animatedValue as Int
                invalidate()
            }
        }
    }

    private val bounceInterpolator = BounceInterpolator()
    private val linearInterpolator = LinearInterpolator()

    init {
        // Reads index 0 of the styleable array as the curve choice, with bounce as the default.
        // The finally block recycles the TypedArray even if the read fails.
        context.theme.obtainStyledAttributes(
            attrs, AdaptiveFinderStyleable.ATTRIBUTES, 0, 0
        ).apply {

        try {
            useBounceInterpolator =
                getBoolean(0, true)
        } finally {
            recycle()
        }
    }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (alpha > 0) {
            // Integer math maps progress 0..100 onto paint alpha 0..150. For example, progress 50
            // gives 50 * 150 / 100 = 75.
            paint.alpha = alpha * MAX_ALPHA / ANIMATION_MAX_VALUE
            canvas.drawRect(bounds, paint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
    }

    fun startProgressAnimation() {
        post { fadeIn(this) }
    }

    fun stopProgressAnimation() {
        post { fadeOut(this) }
    }

    companion object {
        const val MAX_ALPHA = 150
        const val ANIMATION_MAX_VALUE = 100
        const val ANIMATION_DURATION = 3000L
        const val ANIMATION_LINEAR_DURATION = 500L
        const val ANIMATION_UNFADE_DURATION = 100L

        @JvmStatic
        fun fadeIn(view: FadeAnimationView) {
            with(view) {
                // A fade-in that is already running is not restarted, so repeated calls do not
                // reset it to 0. A running fade-out is cancelled so the fade-in can start.
                if (animator.isRunning && animator.duration == ANIMATION_UNFADE_DURATION) animator.cancel()
                // The check above uses duration to spot a fade-out, so ANIMATION_UNFADE_DURATION
                // must stay different from both fade-in durations.
                if (!animator.isRunning) {
                    animator.duration = if (useBounceInterpolator) ANIMATION_DURATION else ANIMATION_LINEAR_DURATION
                    animator.setIntValues(0, ANIMATION_MAX_VALUE)
                    animator.interpolator = if (useBounceInterpolator) bounceInterpolator else linearInterpolator
                    animator.start()
                }
            }
        }

        @JvmStatic
        fun fadeOut(view: FadeAnimationView) {
            with(view) {
                // Cancelling leaves alpha at its current frame, so the fade-out starts from that
                // point without a jump. If alpha is already 0, no animation starts.
                animator.cancel()
                if (alpha > 0) {
                    animator.duration = ANIMATION_UNFADE_DURATION
                    animator.interpolator = linearInterpolator
                    animator.setIntValues(alpha, 0)
                    animator.start()
                }
                invalidate()
            }
        }
    }

}
