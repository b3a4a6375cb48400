/*
 * Draws the review bottom bar by calling ReviewBottomBarKt.reviewBottomBar with the captured
 * modifier, configuration, colour palette, action callback, ProgressType strings and page count.
 * Two flag values are captured: changed is passed on as it is, while changed1 is ORed with 1 and
 * run through y_2.F before being handed on with the Composer.
 */
package app.review;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.y_2;

import app.zalrorel.ProgressType;

import io.gallero.sdk.ui_v2.common.GalleroColor;
import io.gallero.sdk.ui_v2.document.configuration.ReviewBottomBarConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;


public final class ReviewBottomBarComposable implements Function2 {
    public final n1.q_2 modifier;
    public final ReviewBottomBarConfiguration config;
    public final GalleroColor palette;
    public final Function1 onAction;
    public final ProgressType strings;
    public final int pageCount;
    /**
     * Forwarded unchanged to reviewBottomBar, in the argument slot just before the Composer.
     */
    public final int changed;
    public final int changed1;

    public ReviewBottomBarComposable(n1.q_2 modifier, ReviewBottomBarConfiguration reviewBottomBarConfiguration, GalleroColor galleroColor, Function1 onAction, ProgressType reviewActions, int pageCount, int changed, int changed1) {
        this.modifier = modifier;
        this.config = reviewBottomBarConfiguration;
        this.palette = galleroColor;
        this.onAction = onAction;
        this.strings = reviewActions;
        this.pageCount = pageCount;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object invoke, Object obj) {
        Composer composer = (Composer) invoke;
        ((Number) obj).intValue();
        // For example, a changed1 of 4 becomes 5 before y_2.F sees it, and an odd value stays the
        // same.
        int updateChangedFlags = y_2.F(this.changed1 | 1);
        // pageCount is forwarded directly; this lambda does no range check on it.
        ReviewBottomBarKt.reviewBottomBar(this.modifier, this.config, this.palette, this.onAction, this.strings, this.pageCount, this.changed, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
