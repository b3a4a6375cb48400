/*
 * Supplies empty start, cancel and repeat callbacks for Animator.AnimatorListener, so a subclass
 * only has to implement onAnimationEnd.
 */
package io.gallero.sdk.ui

import android.animation.Animator

abstract class AnimatorEventAdapter : Animator.AnimatorListener {
  override fun onAnimationStart(animation: Animator) {
  }

  override fun onAnimationCancel(animation: Animator) {
  }

  override fun onAnimationRepeat(animation: Animator) {
  }

  /**
   * Hook for subclasses; does nothing by default.
   */
  open fun onAnimationFinished(animation: Animator) {
  }
}
