/*
 * Composable body for the barcode scanner screen content. Unless the skip check holds, it gets a
 * Boolean by calling j() on the composer with the composition local N1.D0_2.a. It applies the view
 * model's keepScreenOn setting to the modifier through withEnabledState. It then builds a
 * BarcodeScannerContentLambda that holds the portrait flag, view model, event callback,
 * configuration, that Boolean and the original modifier. The lambda is wrapped by j1.i_2.d and
 * passed, together with the adjusted modifier, to L0.c_2.a.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BarcodeScannerContent implements Function2 {
    public final n1.q_2 modifier;
    public final BaseBarcodeViewModel viewModel;
    public final boolean forcePortrait;
    public final Function1 onEvent;
    public final BarcodeScannerScreenConfiguration configuration;

    public BarcodeScannerContent(n1.q_2 modifier, BaseBarcodeViewModel baseBarcodeViewModel, boolean forcePortrait, Function1 function1, BarcodeScannerScreenConfiguration barcodeScannerScreenConfiguration) {
        this.modifier = modifier;
        this.viewModel = baseBarcodeViewModel;
        this.forcePortrait = forcePortrait;
        this.onEvent = function1;
        this.configuration = barcodeScannerScreenConfiguration;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) obj;
        androidx.compose.runtime.r_2 composerImpl;
        // The skip check matches the other composables: the low two bits of the flags equal 2 and
        // A() returns true, and then R() runs instead of the body.
        if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.r_2) composer).A()) {
            composerImpl.R();
        } else {
            androidx.compose.runtime.CompositionLocal local = N1.D0_2.a;
            androidx.compose.runtime.r_2 composerImpl2 = (androidx.compose.runtime.r_2) composer;
            // Unboxing the value throws NullPointerException if the local holds null.
            boolean booleanValue = (Boolean) composerImpl2.j(local);
            boolean keepScreenOn = this.viewModel.getConfiguration().getKeepScreenOn();
            n1.q_2 keepScreenOnModifier = app.ui.ModifierExtensionsKt.withEnabledState((androidx.compose.ui.Modifier) this.modifier, keepScreenOn);
            // The content lambda gets the unmodified modifier. Only the outer call receives the
            // modifier adjusted by keepScreenOn.
            BarcodeScannerContentLambda content = new BarcodeScannerContentLambda(this.forcePortrait, this.viewModel, this.onEvent, this.configuration, booleanValue, (androidx.compose.ui.Modifier) this.modifier);
            // The adapter lambda forwards the scope, composer and flags to content.invoke and
            // returns Unit. The numeric arguments are passed on unchanged.
            L0.c_2.a(keepScreenOnModifier, null, j1.i_2.d(370320649, (kotlin.jvm.functions.Function3<androidx.compose.foundation.layout.BoxWithConstraintsScope, androidx.compose.runtime.Composer, Integer, Unit>) (scope, c, changed) -> { content.invoke(scope, c, changed); return Unit.INSTANCE; }, composerImpl2), composerImpl2, 3072, 6);
        }
        return Unit.INSTANCE;
    }
}
