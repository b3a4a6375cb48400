/*
 * Composable callback that calls PageSnapComposables.renderOverlay again with the flow, flags,
 * callbacks and item list captured at construction. Only the composer and the change flags come
 * from each invoke. All fields are final, so every recomposition through this instance renders
 * from the same captured values; new arguments need a new instance.
 */
package app.overlay;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.y_2;

public final class OverlayContentLambda
        implements Function2
{
    /**
     * The Flow is handed to renderOverlay unchanged and is never collected here.
     */
    public final kotlinx.coroutines.flow.Flow cornerRadiusState;

    public final boolean enabled;

    public final Function1 onClick;

    public final Function1 onLongClick;

    public final Function1 onDismiss;

    public final Object items;

    public final int flags;

    public OverlayContentLambda(
            kotlinx.coroutines.flow.Flow cornerRadiusState,
            boolean enabled,
            Function1 onClick,
            Function1 onLongClick,
            Function1 onDismiss,
            List items,
            int flags)
    {
        this.cornerRadiusState = cornerRadiusState;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDismiss = onDismiss;
        // items is stored as an Object and cast back to List when it is used. flags is the mask of
        // the arguments that took their defaults.
        this.items = items;
        this.flags = flags;

    }

    @Override
    public final Object invoke(Object composer, Object changed)
    {
        Composer composerArg = (Composer) composer;
        ((Integer) changed).getClass();

        // The changed Integer is only checked for null; the flags passed on come from y_2.F(1)
        // instead.
        int updatedFlags = y_2.F(1);
        kotlinx.coroutines.flow.Flow flowState = cornerRadiusState;
        Object itemList = items;
        // The stored defaults mask goes last, after the recomputed flags, so renderOverlay
        // receives both.
        PageSnapComposables.INSTANCE.renderOverlay(
                flowState,
                enabled,
                onClick,
                onLongClick,
                onDismiss,
                (List) itemList,
                composerArg,
                updatedFlags,
                flags);
        return Unit.INSTANCE;
    }
}
