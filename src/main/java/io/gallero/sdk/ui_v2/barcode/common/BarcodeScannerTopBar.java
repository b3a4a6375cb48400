/*
 * Composable lambda that draws the scanner's top bar from the configuration's getTopBar() value
 * and wires its close action to onClose. invoke takes a Composer and an int and either emits the
 * bar or only calls R(). The close action is a ResultCallbackAction around onClose that is kept on
 * the composer.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.l_2;

import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration;

import app.camera.ui.TopBarComposables;

import app.scanner.ui.ResultCallbackAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BarcodeScannerTopBar implements Function2 {
    public final BarcodeScannerScreenConfiguration configuration;
    public final Function1 onClose;

    public BarcodeScannerTopBar(BarcodeScannerScreenConfiguration barcodeScannerScreenConfiguration, Function1 onClose) {
        this.configuration = barcodeScannerScreenConfiguration;
        this.onClose = onClose;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Example: an int of 6 gives 6 & 3 = 2, so the bar is skipped only if A() also holds; an
        // int of 1 gives 1, so the bar is always drawn.
        if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).A()) {
            ((ComposerImpl) composer).W(5004770);
            boolean changed = ((ComposerImpl) composer).f(this.onClose);
            Object remembered = ((ComposerImpl) composer).L();
            // A new action is built and stored with h0 only when f reports a change for onClose or
            // L() returns l_2.a; otherwise the remembered one is reused.
            if (changed || remembered == l_2.a) {
                remembered = new ResultCallbackAction(18, this.onClose);
                ((ComposerImpl) composer).h0(remembered);
            }
            ((ComposerImpl) composer).p(false);
            TopBarComposables.TopBar(this.configuration.getTopBar(), null, (Function0) remembered, null, false, null, composer, 6, 116);
        } else {
            ((ComposerImpl) composer).R();
        }
        return Unit.INSTANCE;
    }
}
