/*
 * Composable callback that re-invokes one of two composables on a PageSnapCheckMark: kind 0 calls
 * CheckMarkContent, and any other kind calls CheckMarkOverlay.
 */
package app.overlay;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.y_2;

public final class ComposableAdapter implements Function2
{
    public final int kind;
    public final PageSnapCheckMark target;

    /**
     * flags is taken but not stored.
     */
    public ComposableAdapter(
            PageSnapCheckMark checkMark,
            int flags,
            int kind)
    {
        this.kind = kind;
        target = checkMark;
    }

    @Override
    public final Object invoke(Object composer, Object changed)
    {
        int currentKind = this.kind;
        Composer composerArg = (Composer) composer;
        ((Integer) changed).getClass();
        // The changed Integer is only checked for null; y_2.F(1) provides the flags passed on in
        // its place.
        int updatedFlags = y_2.F(1);
        switch (currentKind)
        {
            case 0:
            {
                target.CheckMarkContent(composerArg, updatedFlags);
                break;
            }
            default:
            {
                target.CheckMarkOverlay(composerArg, updatedFlags);
                break;
            }

        }
        return Unit.INSTANCE;
    }
}
