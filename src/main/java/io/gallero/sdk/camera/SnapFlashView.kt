/*
 * A white overlay that starts hidden. `flash` makes it visible at 0.9 alpha and passes 0.0f to the
 * animator's `a`, while `stopFlash` calls the animator's `b`.
 */
package io.gallero.sdk.camera

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.dynamicanimation.animation.h_2

class SnapFlashView(context: Context, attrs: AttributeSet?) :
        FrameLayout(context, attrs) {

    companion object {
        @JvmField
        val INITIAL_FLAG = 0

        @JvmStatic
        fun SnapFlashView.flash() {
            alpha = 0.9f
            visibility = View.VISIBLE
            snapAnimator.a(0.0f)
        }

        @JvmStatic
        fun SnapFlashView.stopFlash() {
            snapAnimator.b()
        }
    }

    /**
     * Built on first use from this view, so a view that never flashes never creates it.
     */
    private val snapAnimator by lazy {
        h_2(this)
    }

    init {
        visibility = GONE
        setBackgroundColor(Color.WHITE)
    }

}
