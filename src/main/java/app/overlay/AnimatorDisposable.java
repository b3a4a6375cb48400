/*
 * Compose disposable effect result that cancels its ValueAnimator when the effect is disposed.
 */
package app.overlay;

import android.animation.ValueAnimator;

import androidx.compose.runtime.DisposableEffectResult;

public final class AnimatorDisposable implements DisposableEffectResult
{
    /**
     * Kind 0, kind 1 and every other value lead to the same cancel, so kind does not change what
     * dispose does.
     */
    public final int kind;

    public final ValueAnimator animator;

    public AnimatorDisposable(ValueAnimator animator, int kind)
    {
        this.kind = kind;
        this.animator = animator;
    }

    @Override
    public final void dispose()
    {
        switch (kind)
        {
            case 0:
            {
                animator.cancel();
                return;
            }
            case 1:
            {
                animator.cancel();
                return;
            }
            default:
            {
                animator.cancel();
                return;
            }
        }

    }
}
