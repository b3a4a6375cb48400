/*
 * Draws one pager page by passing the captured modifier, page index, page list, uiSnapshot, zoom
 * flow and action callback to ReviewScreenKt.PagerPage, with the Composer cast to
 * androidx.compose.runtime.m_2.
 */
package app.review;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.y_2;


import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Replays ReviewScreenKt.PagerPage. Both kinds make the same call, so kind does not change
 * behaviour.
 */
public final class ReviewContentComposable implements Function2 {
    public final int kind;
    public final n1.q_2 modifier;
    /**
     * Index of the page in pages to draw; it goes to PagerPage with no bounds check here.
     */
    public final int pageIndex;
    public final List pages;
    /**
     * Named uiSnapshot but filled from the reviewPalette argument; it is typed O0.e_2 and only
     * forwarded.
     */
    public final O0.e_2 uiSnapshot;
    public final kotlinx.coroutines.flow.Flow zoomFlow;
    public final Function1 onAction;
    public final int changed;

    /**
     * kind comes last in the arguments, after changed.
     */
    public ReviewContentComposable(n1.q_2 modifier, int pageIndex, List list, O0.e_2 reviewPalette, kotlinx.coroutines.flow.Flow zoomFlow, Function1 onAction, int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.pageIndex = pageIndex;
        this.pages = list;
        this.uiSnapshot = reviewPalette;
        this.zoomFlow = zoomFlow;
        this.onAction = onAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object invoke, Object obj) {
        Object invoke1;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) invoke;
                ((Number) obj).intValue();
                // The captured changed value is ORed with 1 before y_2.F, so the lowest bit is
                // always set; for example, 6 becomes 7, and 7 stays 7.
                int updateChangedFlags = y_2.F(this.changed | 1);
                // The cast throws ClassCastException if the Composer given is not an
                // androidx.compose.runtime.m_2.
                ReviewScreenKt.PagerPage(this.modifier, this.pageIndex, this.pages, this.uiSnapshot, this.zoomFlow, this.onAction, (androidx.compose.runtime.m_2) composer, updateChangedFlags);
                invoke1 = Unit.INSTANCE;
                break;
            default:
                Composer composer2 = (Composer) invoke;
                ((Number) obj).intValue();
                int updateChangedFlags2 = y_2.F(this.changed | 1);
                ReviewScreenKt.PagerPage(this.modifier, this.pageIndex, this.pages, this.uiSnapshot, this.zoomFlow, this.onAction, (androidx.compose.runtime.m_2) composer2, updateChangedFlags2);
                invoke1 = Unit.INSTANCE;
                break;
        }
        return invoke1;
    }
}
