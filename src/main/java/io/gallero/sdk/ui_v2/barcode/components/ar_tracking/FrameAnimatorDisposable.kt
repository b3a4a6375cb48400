/*
 * Ties a frame ValueAnimator to a Compose disposable effect, so the animator is cancelled whenever
 * the effect is disposed.
 */
package io.gallero.sdk.ui_v2.barcode.components.ar_tracking

import android.animation.ValueAnimator

import androidx.compose.runtime.DisposableEffectResult

class FrameAnimatorDisposable(private val frameAnimator: ValueAnimator) : DisposableEffectResult {
    override fun dispose() {
        frameAnimator.cancel()
    }
}
