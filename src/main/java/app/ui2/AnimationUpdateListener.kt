/*
 * Passes each animation frame to one of five targets, chosen by kind. Kind 0 invalidates a parent
 * view reached through the holder's value. Kind 1 writes the animated float into the fade state's
 * alpha. Kinds 2 and 3 hand the frame to static helpers. Any other kind logs the value and sets it
 * as the flash overlay's alpha.
 */
package app.ui2

import android.animation.ValueAnimator
import android.view.View
import app.common.SharedHolder
import app.fade.FadeState
import app.flash.FlashOverlayView
import app.ui.Logger2
import io.gallero.sdk.barcode.ui.BarcodePolygonsView
import io.gallero.sdk.ui.FadeAnimationView

class AnimationUpdateListener(val kind: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {
    /**
     * The view argument is not stored; this always builds a kind 0 listener around the holder.
     */
    constructor(holder: SharedHolder, view: View) : this(0, holder)

    override fun onAnimationUpdate(vf: ValueAnimator) {
        when (kind) {
            0 -> {
                val holder = target as SharedHolder
                ((holder.value as androidx.appcompat.app.P_2).d.getParent() as View).invalidate()
            }
            1 -> {
                var fadeState = target as FadeState
                var alpha = fadeState.alpha
                alpha.value = vf.animatedValue as Float
            }
            2 -> {
                BarcodePolygonsView.a(target as BarcodePolygonsView, vf)
            }
            3 -> {
                FadeAnimationView.nko(target as FadeAnimationView, vf)
            }
            else -> {
                var flashView = target as FlashOverlayView
                Logger2.debug("ScreenFlashView", "animateToFullOpacity: value = " + (vf.animatedValue as Float))
                flashView.setAlpha(vf.animatedValue as Float)
            }
        }
    }
}
