/*
 * Composable restart function for the review footer. It stores every argument PagesPager needs
 * and, when invoked with a Composer, calls PagesPager again with the same values and a changed
 * mask derived from the stored flags.
 */
package app.review;

import androidx.compose.runtime.Composer;
import app.zalrorel.ProgressType;
import io.gallero.sdk.ui_v2.document.configuration.ReviewScreenConfiguration;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReviewFooterComposable implements Function2 {
    public final n1.q_2 host;
    public final ReviewScreenConfiguration config;
    public final List items;
    public final boolean editable;
    public final int index;
    public final int count;
    /**
     * The action callback that PagesPager receives; this class never calls it itself.
     */
    public final Function1 onAction;
    public final ProgressType bindings;
    public final kotlinx.coroutines.flow.Flow changes;
    /**
     * The changed value from the original call, kept so invoke can derive a new mask from it.
     */
    public final int flags;

    public ReviewFooterComposable(n1.q_2 host, ReviewScreenConfiguration config, List items, boolean editable, int index, int count, Function1 onAction, ProgressType bindings, kotlinx.coroutines.flow.Flow changes, int changed) {
        this.host = host;
        this.config = config;
        this.items = items;
        this.editable = editable;
        this.index = index;
        this.count = count;
        this.onAction = onAction;
        this.bindings = bindings;
        this.changes = changes;
        this.flags = changed;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The composer is passed on as androidx.compose.runtime.m_2, so the runtime object must be
        // both types.
        Composer composer = (Composer) o;
        int n = ((Integer) o2).intValue();
        // Sets the lowest bit before y_2.F; for example, stored flags of 6 become 7.
        int changed = androidx.compose.runtime.y_2.F(flags | 1);

        // The order must match PagesPager exactly. index and count are adjacent ints and would
        // compile if swapped.
        ReviewScreenKt.PagesPager(
                host,
                config,
                items,
                editable,
                index,
                count,
                onAction,
                bindings,
                changes,
                (androidx.compose.runtime.m_2) composer,
                changed
        );
        return Unit.INSTANCE;
    }
}
