/*
 * Acts as a composable lambda that, given a Composer and an int, renders one of two bottom UIs
 * from captured values. Kind 1 renders the find-and-pick sheet through FindAndPickBottomSheetKt.h,
 * passing changedFlags unchanged along with the int it received. Kind 0 renders the review action
 * row through ReviewBottomBarKt.reviewActions; it drops the int and passes changedFlags ORed with
 * 1 through y_2.F. The fields have loose types so both kinds can share them, and invoke casts them
 * back according to kind.
 */
package app.review;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.e1_2;
import androidx.compose.runtime.y_2;

import app.zalrorel.ProgressType;

import io.gallero.sdk.ui_v2.barcode.components.FindAndPickBottomSheetKt;
import io.gallero.sdk.ui_v2.barcode.configuration.SheetContent;
import io.gallero.sdk.ui_v2.document.configuration.ReviewBottomBarConfiguration;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ui.Modifier;

public final class FindAndPickSheetComposable implements Function2 {
    public final int kind;
    public final Object sheetContent;
    public final Object pickState;
    public final int resourceId;
    public final int selectedCount;
    public final Function onPick;
    public final Object onDismiss;
    public final int changedFlags;

    /**
     * Kind 1 constructor: both onPick and onDismiss are Function0, and invoke casts them back to
     * that type.
     */
    public FindAndPickSheetComposable(SheetContent sheetContent, e1_2 pickState, int resourceId, int selectedCount, Function0 onPick, Function0 onDismiss, int changedFlags) {
        this.kind = 1;
        this.sheetContent = sheetContent;
        this.pickState = pickState;
        this.resourceId = resourceId;
        this.selectedCount = selectedCount;
        this.onPick = onPick;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object invoke, Object obj) {
        Object invoke1;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) invoke;
                ((Number) obj).intValue();
                int updateChangedFlags = y_2.F(this.changedFlags | 1);
                // Casts must match the kind 0 constructor's layout; for example, onDismiss must
                // hold a ProgressType or this line throws ClassCastException.
                ReviewBottomBarKt.reviewActions((Modifier) this.sheetContent, (ReviewBottomBarConfiguration) this.pickState, (Function1) this.onPick, (ProgressType) this.onDismiss, this.resourceId, this.selectedCount, composer, updateChangedFlags);
                invoke1 = Unit.INSTANCE;
                break;
            default:
                Composer composer2 = (Composer) invoke;
                int intValue = ((Number) obj).intValue();
                // Unlike kind 0, this branch returns whatever h returns rather than Unit, and
                // forwards the caller's int as the last argument.
                invoke1 = FindAndPickBottomSheetKt.h((SheetContent) this.sheetContent, (e1_2) this.pickState, this.resourceId, this.selectedCount, (Function0) this.onPick, (Function0) this.onDismiss, this.changedFlags, composer2, intValue);
                break;
        }
        return invoke1;
    }

    /**
     * Kind 0 reuses fields named for kind 1. sheetContent holds the Modifier, pickState the
     * configuration, onPick the action callback and onDismiss the ProgressType.
     */
    public FindAndPickSheetComposable(Modifier modifier, ReviewBottomBarConfiguration reviewBottomBarConfiguration, Function1 onAction, ProgressType reviewActions, int resourceId, int selectedCount, int changedFlags) {
        this.kind = 0;
        this.sheetContent = modifier;
        this.pickState = reviewBottomBarConfiguration;
        this.onPick = onAction;
        this.onDismiss = reviewActions;
        this.resourceId = resourceId;
        this.selectedCount = selectedCount;
        this.changedFlags = changedFlags;
    }
}
