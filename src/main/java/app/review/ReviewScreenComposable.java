/*
 * Composable restart function for the review screen. It captures the eleven values ReviewScreen
 * takes before its composer. When invoked with a Composer, it calls ReviewScreen with them in
 * stored order plus a mask computed as y_2.F(1).
 */
package app.review;

import androidx.compose.runtime.Composer;
import app.zalrorel.ProgressType;
import io.gallero.sdk.ui_v2.common.GalleroColor;
import io.gallero.sdk.ui_v2.document.configuration.ReviewScreenConfiguration;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReviewScreenComposable implements Function2 {
    public final n1.q_2 host;
    public final ReviewScreenConfiguration config;
    /**
     * index and count are adjacent ints, so swapping them anywhere still compiles; their order
     * must follow ReviewScreen's parameters.
     */
    public final int index;
    public final int count;
    public final GalleroColor color;
    public final List items;
    public final boolean editable;
    /**
     * An ordinary ReviewScreen argument passed in eighth position, not the change mask.
     */
    public final int flags;
    public final Function1 onAction;
    public final ProgressType bindings;
    public final kotlinx.coroutines.flow.Flow changes;

    public ReviewScreenComposable(n1.q_2 host, ReviewScreenConfiguration config, int index, int count, GalleroColor color, List items, boolean editable, int flags, Function1 onAction, ProgressType bindings, kotlinx.coroutines.flow.Flow changes, int changed) {
        this.host = host;
        this.config = config;
        this.index = index;
        this.count = count;
        this.color = color;
        this.items = items;
        this.editable = editable;
        this.flags = flags;
        this.onAction = onAction;
        this.bindings = bindings;
        this.changes = changes;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The composer must also be an androidx.compose.runtime.m_2, since it is passed on with
        // that cast.
        Composer composer = (Composer) o;
        int n = ((Integer) o2).intValue();
        // The mask depends on no stored field, so every invocation sends the same value.
        int composed = androidx.compose.runtime.y_2.F(1);

        ReviewScreenKt.ReviewScreen(
                this.host,
                this.config,
                this.index,
                this.count,
                this.color,
                this.items,
                this.editable,
                this.flags,
                this.onAction,
                this.bindings,
                this.changes,
                (androidx.compose.runtime.m_2) composer,
                composed
        );
        return Unit.INSTANCE;
    }
}
