/*
 * Dispatches one composable call per kind value, using four captured Object slots (receiver, data,
 * onAction, onChange) and a captured int, and casting each slot to the type the selected callee
 * takes. Two invoke shapes exist. Kinds 0, 1 and the default leave the second argument unused,
 * fold bit 0 into the captured changed and return Unit. Kinds 2 to 6 read the second argument as
 * an Integer flag word, pass the captured int as a separate default mask and return whatever the
 * callee returns. Kind 7 invokes a ComposableLambda held in receiver directly.
 */
package app.camera.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.flow.ActionFlow;
import app.document.scanner.CroppingScreenUi;
import app.scan.ui.ContentStateCompose;
import app.barcode.BarcodeListItems;
import app.compose.Modifier;

import io.gallero.sdk.ui_v2.barcode.common.BarcodeScannerContentKt;
import io.gallero.sdk.ui_v2.barcode.common.BaseBarcodeViewModel;
import io.gallero.sdk.ui_v2.barcode.common.FindAndPickUseCaseViewModel;
import io.gallero.sdk.ui_v2.barcode.common.model.ManualEditDialogData;
import io.gallero.sdk.ui_v2.barcode.components.BarcodeInfoDialogKt;
import io.gallero.sdk.ui_v2.barcode.components.UpdateItemCountDialogKt;
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemErrorState;
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration;
import io.gallero.sdk.ui_v2.barcode.configuration.ManualCountEditDialog;
import io.gallero.sdk.ui_v2.barcode.configuration.SingleScanningMode;
import io.gallero.sdk.ui_v2.common.GalleroAlertDialog;
import io.gallero.sdk.ui_v2.document.configuration.CroppingConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeActionLambda implements Function2 {

    /**
     * Arguments are stored unconverted, and nothing ties kind to the runtime types of the slots. A
     * mismatch therefore surfaces as ClassCastException on the first invoke.
     */
    public ComposeActionLambda(Object receiver, Object data, Object onAction, Object onChange, int changed, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.data = data;
        this.onAction = onAction;
        this.onChange = onChange;
        this.changed = changed;
    }

    public final int kind;
    public final Object receiver;
    public final Object data;
    public final Object onAction;
    public final Object onChange;
    public final int changed;

    public final Object invoke(Object composerObject, Object changedObject) {
        switch (kind) {
            // receiver is the Modifier, data the dialog, and onAction and onChange the two
            // Function0 button callbacks.
            case 0: {
                Composer composer = (Composer)composerObject;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AlertDialogKt.twoDialogButtons((Modifier)receiver, (GalleroAlertDialog)data, (Function0)onAction, (Function0)onChange, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Here onAction must be a Function2 and onChange a Function3, passed to
            // CroppingScreenUi.show with the data slot as the CroppingConfiguration.
            case 1: {
                Composer composer = (Composer)composerObject;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                CroppingScreenUi.show(
                    (Modifier)receiver,
                    (CroppingConfiguration)data,
                    (Function2)onAction,
                    (kotlin.jvm.functions.Function3)onChange,
                    composer,
                    updatedFlags
                );
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer)composerObject;
                // Unboxing the second argument means a null there throws NullPointerException and
                // a non-Integer throws ClassCastException. The same holds in kinds 3 to 6.
                int changedFlags = (Integer)changedObject;
                // In this kind onChange holds the Density and onAction the screen configuration,
                // so the slot names do not describe their roles.
                androidx.compose.ui.unit.Density density = (androidx.compose.ui.unit.Density)onChange;
                int defaultFlags = changed;
                return BarcodeScannerContentKt.f(
                    (ActionFlow)receiver,
                    (FindAndPickUseCaseViewModel)data,
                    (BarcodeScannerScreenConfiguration)onAction,
                    density,
                    defaultFlags,
                    composer,
                    changedFlags
                );
            }
            // Same shape as kind 2, calling n with a BaseBarcodeViewModel instead of a
            // FindAndPickUseCaseViewModel.
            case 3: {
                Composer composer = (Composer)composerObject;
                int changedFlags = (Integer)changedObject;
                androidx.compose.ui.unit.Density density = (androidx.compose.ui.unit.Density)onChange;
                int defaultFlags = changed;
                return BarcodeScannerContentKt.n(
                    (ActionFlow)receiver,
                    (BaseBarcodeViewModel)data,
                    (BarcodeScannerScreenConfiguration)onAction,
                    density,
                    defaultFlags,
                    composer,
                    changedFlags
                );
            }
            // receiver is the Modifier, data the SingleScanningMode, and onAction and onChange are
            // two Function0 callbacks. The callee's result is returned as is.
            case 4: {
                Composer composer = (Composer)composerObject;
                int changedFlags = (Integer)changedObject;
                Function0 onDismiss = (Function0)onChange;
                int defaultFlags = changed;
                return BarcodeInfoDialogKt.b(
                    (Modifier)receiver,
                    (SingleScanningMode)data,
                    (Function0)onAction,
                    onDismiss,
                    defaultFlags,
                    composer,
                    changedFlags
                );
            }
            // Like kind 4, but data is a BarcodeItemErrorState and the callee is x.
            case 5: {
                Composer composer = (Composer)composerObject;
                int changedFlags = (Integer)changedObject;
                Function0 onDismiss = (Function0)onChange;
                int defaultFlags = changed;
                return BarcodeInfoDialogKt.x(
                    (Modifier)receiver,
                    (BarcodeItemErrorState)data,
                    (Function0)onAction,
                    onDismiss,
                    defaultFlags,
                    composer,
                    changedFlags
                );
            }
            // receiver is a ManualCountEditDialog, and onChange is a Function1 rather than a
            // Function0.
            case 6: {
                Composer composer = (Composer)composerObject;
                int changedFlags = (Integer)changedObject;
                Function1 onCountChange = (Function1)onChange;
                int defaultFlags = changed;
                return UpdateItemCountDialogKt.c(
                    (ManualCountEditDialog)receiver,
                    (ManualEditDialogData)data,
                    (Function0)onAction,
                    onCountChange,
                    defaultFlags,
                    composer,
                    changedFlags
                );
            }
            case 7: {
                Composer composer = (Composer)composerObject;
                // Unlike the other Unit-returning kinds, bit 0 is ORed in after updateChangedFlags
                // rather than before, so the raw captured changed goes into the update. With
                // changed 4, the result is updateChangedFlags(4) with bit 0 set.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed) | 1;
                ((androidx.compose.runtime.internal.ComposableLambda)receiver).invoke(data, onAction, onChange, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Kind 8 and any value not matched above land here. receiver is cast to Boolean, data
            // to BarcodeListItems, onAction to x_2 and onChange to Function1.
            default: {
                Composer composer = (Composer)composerObject;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ContentStateCompose.renderContent(
                    (Boolean)receiver,
                    (BarcodeListItems)data,
                    (androidx.lifecycle.x_2)onAction,
                    (Function1)onChange,
                    composer,
                    updatedFlags
                );
                return Unit.INSTANCE;
            }
        }
    }
}
