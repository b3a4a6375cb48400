/*
 * Forwards animation end events to one target, which is stored as a plain Object and cast on each
 * call according to kind. Only onAnimationEnd does any work; the start, repeat and cancel
 * callbacks just read kind and return.
 */
package app.overlay;

import io.gallero.sdk.util.log.LoggerProvider;

import android.animation.Animator;



/**
 * A single listener shared by three targets, chosen by kind: 0 is a PageSnapCheckMark, 1 an
 * AutoSnapProgressLayer, and anything else a Runnable that ends the screen flash.
 */
public final class AnimatorCallbacks implements Animator.AnimatorListener
{
    /**
     * Decides how target is cast in onAnimationEnd. A kind that does not match the target's real
     * type is only caught as a ClassCastException when the animation ends, not when the listener
     * is built.
     */
    public final int kind;
    public final Object target;

    public AnimatorCallbacks(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    private final void onStartInternal(Animator animation) {}

    private final void onEndInternal(Animator animation) {}

    private final void onCancelInternal(Animator animation) {}

    private final void onRepeatInternal(Animator animation) {}

    private final void onFrameInternal(Animator animation) {}

    private final void onPauseInternal(Animator animation) {}

    private final void onResumeInternal(Animator animation) {}

    private final void onDetachInternal(Animator animation) {}

    private final void onAttachInternal(Animator animation) {}

    @Override
    public final void onAnimationCancel(Animator animation)
    {
        int currentKind = this.kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        switch (this.kind)
        {
            // A check mark learns of the end only through its onPreviewEnded callback.
            case 0:
            {
                PageSnapCheckMark checkMark = (PageSnapCheckMark) target;
                checkMark.getOnPreviewEnded().invoke();
                break;
            }
            case 1:
            {
                AutoSnapProgressLayer animationState = (AutoSnapProgressLayer) target;
                // Only a time above 950 is reset. For example, 960 becomes 0, while 950 or 900 is
                // left as it is.
                if (animationState.animationTime > 950)
                {
                    animationState.animationTime = 0;
                }
                break;
            }

            default:
            {
                // The message is logged before the end action runs, so it still appears if the
                // Runnable throws.
                LoggerProvider.getLogger().d("ScreenFlashView", "ScreenFlash#apply: onAnimationEnd");
                Runnable endAction = (Runnable) target;
                endAction.run();
                break;
            }

        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation)
    {
        int currentKind = this.kind;
    }

    @Override
    public final void onAnimationStart(Animator animation)
    {
        int currentKind = this.kind;
    }
}
