/*
 * Renders the review screen's More popup menu by calling PopupMenuComposablesKt.MorePopupMenu with
 * the captured modifier, menu configuration, offset, expand state and applyModifier callback. The
 * Composer comes from the first argument; the int second argument is unboxed and then dropped.
 */
package app.review;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a0_2;
import androidx.compose.runtime.y_2;

import app.scan.ui.PopupMenuComposablesKt;

import io.gallero.sdk.ui_v2.document.configuration.ReviewMorePopupMenu;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ui.Modifier;

public final class MorePopupMenuComposable implements Function2 {
    public final Modifier modifier;
    public final ReviewMorePopupMenu popupMenu;
    /**
     * Passed to MorePopupMenu unchanged; this class never unpacks or checks it.
     */
    public final long menuOffset;
    public final a0_2 expandState;
    public final Function1 applyModifier;

    public MorePopupMenuComposable(Modifier modifier, ReviewMorePopupMenu reviewMorePopupMenu, long menuOffset, a0_2 mutableState, Function1 applyModifier, int changed) {
        this.modifier = modifier;
        this.popupMenu = reviewMorePopupMenu;
        this.menuOffset = menuOffset;
        this.expandState = mutableState;
        this.applyModifier = applyModifier;
    }

    @Override
    public final Object invoke(Object invoke, Object obj) {
        Composer composer = (Composer) invoke;
        ((Number) obj).intValue();
        // The constant 3073 is used whatever changed value the constructor received.
        int updateChangedFlags = y_2.F(3073);
        PopupMenuComposablesKt.MorePopupMenu(this.modifier, this.popupMenu, this.menuOffset, this.expandState, this.applyModifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
