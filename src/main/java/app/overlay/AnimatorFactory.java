/*
 * Two-argument function whose behavior depends on kind. Kinds 0 and 1 recompose an
 * AnimatedPreviewOverlay's PreviewContent or PreviewOverlay with the given Composer. Any other
 * kind builds a ValueAnimator for one entry of the overlay's targetPoints.
 */
package app.overlay;

import android.animation.ValueAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.y_2;

public final class AnimatorFactory implements Function2
{
    public final int kind;
    public final AnimatedPreviewOverlay owner;

    /**
     * This constructor always sets kind to 2, which selects the animator-building branch.
     */
    public AnimatorFactory(AnimatedPreviewOverlay previewOverlay)
    {
        kind = 2;
        owner = previewOverlay;
    }

    /**
     * flags is accepted but not stored; only kind and the overlay are kept.
     */
    public AnimatorFactory(AnimatedPreviewOverlay previewOverlay, int flags, int kind)
    {
        this.kind = kind;
        owner = previewOverlay;
    }

    @Override
    public final Object invoke(Object first, Object second)
    {
        AnimatedPreviewOverlay preview = owner;

        switch (kind)
        {
            case 0:
            {
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                // The incoming Integer is only checked for null and is not passed on; the flags
                // come from y_2.F(1) instead.
                preview.PreviewContent(composer, y_2.F(1));
                return Unit.INSTANCE;
            }
            case 1:
            {
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                preview.PreviewOverlay(composer, y_2.F(1));
                return Unit.INSTANCE;
            }
            default:
            {
                // animates the point at this index towards its target value
                int index = (Integer) first;
                // An index outside targetPoints throws ArrayIndexOutOfBoundsException before any
                // animator exists. The listener receives the same index, which ties this animator
                // to that one slot.
                ValueAnimator animator = ValueAnimator.ofFloat((Float) second, preview.targetPoints[index]);
                ValueArrayUpdateListener listener = new ValueArrayUpdateListener(preview, index);
                animator.addUpdateListener(listener);
                // The animator is returned without being started.
                return animator;
            }
        }
    }

}
