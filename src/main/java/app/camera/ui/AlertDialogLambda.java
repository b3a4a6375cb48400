/*
 * Restart lambda that re-runs one of two button layouts from AlertDialogKt with the same captured
 * modifier, dialog and three callbacks: kind 0 calls stackedDialogButtons and any other kind calls
 * dialogActions. The first invoke argument must be a Composer and the second is ignored. The flag
 * word comes from the captured changed value.
 */
package app.camera.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.compose.Modifier;

import io.gallero.sdk.ui_v2.common.GalleroAlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AlertDialogLambda implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final GalleroAlertDialog dialog;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function0 onCancel;
    /**
     * Flag word from the original call. invoke ORs in bit 0 and passes the result through
     * updateChangedFlags before handing it on.
     */
    public final int changed;

    public AlertDialogLambda(Modifier modifier, GalleroAlertDialog dialog, kotlin.jvm.functions.Function0 onConfirm,
                             kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function0 onCancel,
                             int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.dialog = dialog;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.onCancel = onCancel;
        this.changed = changed;
    }

    public Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                Modifier dialogModifier = this.modifier;
                int changedFlags = this.changed;
                // For example, a captured changed of 6 becomes 7 before updateChangedFlags.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                AlertDialogKt.stackedDialogButtons(dialogModifier, this.dialog, this.onConfirm, this.onDismiss, this.onCancel, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Every kind other than 0, not only 1, lands here and lays out the dialogActions
            // variant.
            default: {
                Composer composer = (Composer) composerObject;
                Modifier dialogModifier = this.modifier;
                int changedFlags = this.changed;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                AlertDialogKt.dialogActions(dialogModifier, this.dialog, this.onConfirm, this.onDismiss, this.onCancel, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
