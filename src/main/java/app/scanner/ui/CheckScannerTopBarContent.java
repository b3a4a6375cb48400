/*
 * Draws the check scanner's top bar from the TopBarConfiguration in the screen configuration. It
 * keeps a back action that sends a cancellation to onBackClick. It passes both, with a
 * CheckScannerContentLambda body, to TopBarComposables.TopBar.
 */
package app.scanner.ui;

import androidx.compose.runtime.l_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.r_2;

import app.camera.ui.TopBarComposables;


import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenConfiguration;
import io.gallero.sdk.ui_v2.common.TopBarConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CheckScannerTopBarContent implements Function2 {
    public final CheckScannerScreenConfiguration configuration;
    public final Function1 onBackClick;
    public final CheckScannerViewModel viewModel;

    public CheckScannerTopBarContent(CheckScannerScreenConfiguration configuration, Function1 onBackClick, CheckScannerViewModel viewModel) {
        this.configuration = configuration;
        this.onBackClick = onBackClick;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changed) {
        m_2 composer = (m_2) composerArg;
        if ((((Number) changed).intValue() & 3) == 2) {
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.A()) {
                composerImpl.R();
                return Unit.INSTANCE;
            }
        }
        TopBarConfiguration topBar = this.configuration.getTopBar();
        r_2 composerImpl = (r_2) composer;
        composerImpl.W(5004770);
        // Reuse the remembered back action unless the callback changed
        boolean callbackChanged = composerImpl.f(this.onBackClick);
        Object remembered = composerImpl.L();
        // A stored value equal to l_2.a also forces a new ResultCallbackAction, stored with h0.
        // Otherwise the old instance is kept, so TopBar gets the same Function0 on every pass
        // while the callback is unchanged.
        if (callbackChanged || remembered == l_2.a) {
            // Index 1 makes the action pass Result.OperationCanceledError("Canceled by user") to
            // onBackClick.
            remembered = new ResultCallbackAction(1, this.onBackClick);
            composerImpl.h0(remembered);
        }
        Function0 onBack = (Function0) remembered;
        composerImpl.p(false);
        // The body lambda gets the same configuration and viewModel this class holds, so the bar
        // and its body read one configuration object.
        TopBarComposables.TopBar(topBar, null, onBack, null, false, j1.i_2.d(-1467408876, new CheckScannerContentLambda(this.configuration, this.viewModel), composerImpl), composerImpl, 1572870, 52);
        return Unit.INSTANCE;
    }
}
