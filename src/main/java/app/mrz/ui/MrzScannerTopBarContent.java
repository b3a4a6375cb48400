/*
 * Composes the MRZ scanner's top bar. It takes the top-bar settings from the screen configuration
 * and turns the onBackClick callback into a back action. Both go to TopBarComposables.TopBar,
 * together with a content lambda built from the configuration and the view model. The back action
 * is stored in the composer and reused on later passes until a different callback instance
 * arrives.
 */
package app.mrz.ui;

import app.camera.ui.ScreenContentLambda;
import app.camera.ui.TopBarComposables;
import app.scanner.ui.ResultCallbackAction;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.r_2;

import io.gallero.sdk.ui_v2.common.TopBarConfiguration;
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerScreenConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MrzScannerTopBarContent implements Function2 {

    public final MrzScannerScreenConfiguration $configuration;
    /**
     * On each composition this callback is compared through f(); the result decides whether the
     * stored back action must be rebuilt.
     */
    public final Function1 $onBackClick;
    public final MrzScannerViewModelBase $viewModel;

    public MrzScannerTopBarContent(MrzScannerScreenConfiguration mrzScannerScreenConfiguration, Function1 function1, MrzScannerViewModelBase mrzScannerViewModelBase) {
        this.$configuration = mrzScannerScreenConfiguration;
        this.$onBackClick = function1;
        this.$viewModel = mrzScannerViewModelBase;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        if ((((Number) p1).intValue() & 3) == 2) {
            final r_2 composerImpl = (r_2) ((m_2) p0);
            if (composerImpl.A()) {
                composerImpl.R();
                return Unit.INSTANCE;
            }
        }
        final MrzScannerScreenConfiguration mrzScannerScreenConfiguration = this.$configuration;
        final TopBarConfiguration topBar = mrzScannerScreenConfiguration.getTopBar();
        r_2 composer = (r_2) ((m_2) p0);
        composer.W(5004770);
        final Function1 function1 = this.$onBackClick;
        boolean changed = composer.f(function1);
        Object remembered = composer.L();
        // Reuse the remembered back action unless the callback changed.
        if (changed || remembered == androidx.compose.runtime.l_2.a) {
            // The new ResultCallbackAction gets code 22 and the callback, and is stored with h0 so
            // that later passes read it back through L().
            remembered = new ResultCallbackAction(22, function1);
            composer.h0(remembered);
        }
        Function0 function0 = (Function0) remembered;
        composer.p(false);
        // The content is a ScreenContentLambda of kind 6 holding the configuration and view model,
        // passed through j1.i_2.d with a fixed number. The remaining null, false and int arguments
        // go to TopBar as they stand.
        TopBarComposables.TopBar(topBar, null, function0, null, false, j1.i_2.d(368493892, new ScreenContentLambda(6, mrzScannerScreenConfiguration, this.$viewModel), composer), composer, 1572870, 52);
        return Unit.INSTANCE;
    }
}
