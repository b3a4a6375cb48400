/*
 * Routes one call with a composer and a change value to one of several composables, chosen by
 * kind, using first and second as that call's main arguments. Each kind expects its own pair of
 * types in first and second, and a mismatch surfaces only as a ClassCastException when invoke
 * runs. Kinds 0 to 5 return Unit, kinds 6 to 10 return whatever their target returns, and any
 * other kind falls back to calling d on first.
 */
package app.camera.ui;

import app.scan.ui.CameraBottomBarKt;

import io.gallero.sdk.ui_v2.barcode.common.BarcodeScannerContentKt;
import io.gallero.sdk.ui_v2.barcode.common.FindAndPickUseCaseViewModel;
import io.gallero.sdk.ui_v2.barcode.common.MultipleScanningUseCaseViewModel;
import io.gallero.sdk.ui_v2.barcode.common.SingleScanningUseCaseViewModel;
import io.gallero.sdk.ui_v2.barcode.components.BarcodeScannerCustomUiKt;
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration;
import io.gallero.sdk.ui_v2.common.BadgeStyle;
import io.gallero.sdk.ui_v2.common.CameraPermissionScreen;
import io.gallero.sdk.ui_v2.common.GalleroAlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeDispatchLambda implements Function2 {
    /**
     * Selects the target in invoke; values 0 to 10 have their own case, and every other value
     * takes the fallback at the end.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * For kinds 0 to 4 and the fallback this holds change flags; for kinds 5 to 10 it is passed to
     * the target as an ordinary argument instead.
     */
    public final int flags;

    /**
     * The parameter order (flags, kind, first, second) differs from the field order, so callers
     * must place flags first.
     */
    public ComposeDispatchLambda(int flags, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        androidx.compose.runtime.m_2 currentComposer = (androidx.compose.runtime.m_2)composer;
        switch (kind) {
            case 0: {
                ((Integer)changed).intValue();
                // Sets the lowest bit of the stored flags before passing them through F; cases 1
                // to 4 do the same.
                int updatedFlags = androidx.compose.runtime.y_2.F(this.flags | 1);
                CameraPermissionContent.PermissionScreenContent((CameraPermissionScreen)this.first, (Function0)this.second, currentComposer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Integer)changed).intValue();
                int updatedFlags = androidx.compose.runtime.y_2.F(this.flags | 1);
                AlertDialogKt.dialogTexts((n1.q_2)this.first, (GalleroAlertDialog)this.second, currentComposer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                ((Integer)changed).getClass();
                int updatedFlags = androidx.compose.runtime.y_2.F(this.flags | 1);
                app.ui.AlertDialogKt.ScannerAlertDialog((n1.q_2)this.first, (ScannerDialogState)this.second, currentComposer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                ((Integer)changed).intValue();
                int updatedFlags = androidx.compose.runtime.y_2.F(this.flags | 1);
                androidx.compose.runtime.y_2.a((androidx.appcompat.widget.t_2)this.first, (Function2)this.second, currentComposer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                ((Integer)changed).getClass();
                int updatedFlags = androidx.compose.runtime.y_2.F(this.flags | 1);
                androidx.compose.runtime.y_2.b((androidx.appcompat.widget.t_2[])this.first, (j1.d_2)this.second, currentComposer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Unlike cases 0 to 4, the stored flags are not folded in here: F receives a fixed 1,
            // and flags goes to BadgeIndicator as its third argument.
            case 5: {
                ((Integer)changed).getClass();
                int updatedFlags = androidx.compose.runtime.y_2.F(1);
                BadgeStyle s = (BadgeStyle)this.second;
                int flagsValue = this.flags;
                CameraBottomBarKt.BadgeIndicator((n1.q_2)this.first, s, flagsValue, currentComposer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Cases 6 to 10 pass the unboxed change value straight on and return the target's
            // result rather than Unit; a null change value throws NullPointerException on
            // unboxing.
            case 6: {
                int changedValue = (Integer)changed;
                BarcodeScannerScreenConfiguration c = (BarcodeScannerScreenConfiguration)this.second;
                int flagsValue = this.flags;
                return BarcodeScannerContentKt.g((FindAndPickUseCaseViewModel)this.first, c, flagsValue, currentComposer, changedValue);
            }
            case 7: {
                int changedValue = (Integer)changed;
                BarcodeScannerScreenConfiguration c = (BarcodeScannerScreenConfiguration)this.second;
                int flagsValue = this.flags;
                return BarcodeScannerContentKt.l((n1.q_2)this.first, c, flagsValue, currentComposer, changedValue);
            }
            case 8: {
                int changedValue = (Integer)changed;
                BarcodeScannerScreenConfiguration c = (BarcodeScannerScreenConfiguration)this.second;
                int flagsValue = this.flags;
                return BarcodeScannerContentKt.a((SingleScanningUseCaseViewModel)this.first, c, flagsValue, currentComposer, changedValue);
            }
            case 9: {
                int changedValue = (Integer)changed;
                BarcodeScannerScreenConfiguration c = (BarcodeScannerScreenConfiguration)this.second;
                int flagsValue = this.flags;
                return BarcodeScannerContentKt.q((MultipleScanningUseCaseViewModel)this.first, c, flagsValue, currentComposer, changedValue);
            }
            case 10: {
                int changedValue = ((Integer)changed);
                Function1 cb = (Function1)this.second;
                int flagsValue = this.flags;
                return BarcodeScannerCustomUiKt.g((i5.b_2)this.first, cb, flagsValue, currentComposer, changedValue);
            }
        }
        ((Integer)changed).intValue();
        // Fallback for any kind outside 0 to 10: first must be a j1.d_2, and second is handed to
        // its d method together with the composer.
        int updatedFlags = androidx.compose.runtime.y_2.F(this.flags) | 1;
        ((j1.d_2)this.first).d(this.second, currentComposer, updatedFlags);
        return Unit.INSTANCE;
    }

    /**
     * Builds a kind 5 instance directly; the final int is ignored, and the argument order here is
     * first, second, flags, unlike the general constructor.
     */
    public ComposeDispatchLambda(n1.q_2 first, BadgeStyle second, int flags, int unused) {
        this.kind = 5;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }
}
