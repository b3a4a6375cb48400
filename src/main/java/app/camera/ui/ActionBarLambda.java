/*
 * Re-runs one of two composable calls with arguments captured at construction, chosen by kind:
 * kinds 0 and 1 both call AlertDialogKt.dialogFooter, and every other kind calls
 * CameraControls.actionBar. Each captured field is typed Object because the same slot holds
 * different types depending on the branch, so invoke casts each field back to what its callee
 * takes. A field whose runtime type does not match its branch throws ClassCastException at that
 * cast. The first invoke argument must be the Composer, the second is not read, and every branch
 * returns Unit.INSTANCE.
 */
package app.camera.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.compose.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionBarLambda implements Function2 {

    /**
     * kind picks the branch in invoke. The six Object arguments are kept in the order given and
     * later cast per branch, so callers must pass them in the order the chosen callee takes them.
     */
    public ActionBarLambda(Object modifier, Object primary, Object secondary,
                           Object primaryColors, Object secondaryColors, Object tint,
                           int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.primary = primary;
        this.secondary = secondary;
        this.primaryColors = primaryColors;
        this.secondaryColors = secondaryColors;
        this.tint = tint;
    }

    public final int kind;
    public final Object modifier;
    public final Object primary;
    public final Object secondary;
    public final Object primaryColors;
    public final Object secondaryColors;
    public final Object tint;

    public final Object invoke(Object composerObject, Object changedObject) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                // The flag word comes from the constant 27649 run through updateChangedFlags
                // rather than from captured state, so every call of this branch passes the same
                // value.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(27649);
                AlertDialogKt.dialogFooter(
                        (Modifier) modifier,
                        (io.gallero.sdk.ui_v2.common.ButtonConfiguration) primary,
                        (io.gallero.sdk.ui_v2.common.ButtonConfiguration) secondary,
                        (androidx.compose.runtime.internal.ComposableLambda) primaryColors,
                        (androidx.compose.runtime.internal.ComposableLambda) secondaryColors,
                        (io.gallero.sdk.ui_v2.common.GalleroColor) tint,
                        composer,
                        updatedFlags
                );
                return Unit.INSTANCE;
            }
            // Same call as kind 0, with the same casts and the same flag constant.
            case 1: {
                Composer composer = (Composer) composerObject;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(27649);
                AlertDialogKt.dialogFooter(
                        (Modifier) modifier,
                        (io.gallero.sdk.ui_v2.common.ButtonConfiguration) primary,
                        (io.gallero.sdk.ui_v2.common.ButtonConfiguration) secondary,
                        (androidx.compose.runtime.internal.ComposableLambda) primaryColors,
                        (androidx.compose.runtime.internal.ComposableLambda) secondaryColors,
                        (io.gallero.sdk.ui_v2.common.GalleroColor) tint,
                        composer,
                        updatedFlags
                );
                return Unit.INSTANCE;
            }
            // Any kind other than 0 or 1 lands here. The slots are read as an
            // ActionBarConfiguration (modifier), four a0_2 values (primary through
            // secondaryColors) and a Function1 (tint), and the flag word is updateChangedFlags(1).
            default: {
                Composer composer = (Composer) composerObject;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                CameraControls.actionBar(
                        (io.gallero.sdk.ui_v2.common.ActionBarConfiguration) modifier,
                        (androidx.compose.runtime.a0_2) primary,
                        (androidx.compose.runtime.a0_2) secondary,
                        (androidx.compose.runtime.a0_2) primaryColors,
                        (androidx.compose.runtime.a0_2) secondaryColors,
                        (Function1) tint,
                        composer,
                        updatedFlags
                );
                return Unit.INSTANCE;
            }
        }
    }
}
