/*
 * Compose lambda that draws the VIN scanner's top bar from the configuration's
 * TopBarConfiguration. It keeps a ResultCallbackAction built from onDismiss in the composer
 * between calls. That action goes to TopBar together with content from ScreenContentLambda variant
 * 8 over the configuration and the view model, wrapped by j1.i_2.d under key -367345084.
 */
package app.vin2;

import androidx.compose.runtime.l_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.r_2;

import app.camera.ui.ScreenContentLambda;
import app.camera.ui.TopBarComposables;
import app.scanner.ui.ResultCallbackAction;

import io.gallero.sdk.ui_v2.common.TopBarConfiguration;
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerScreenConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VinScannerTopBarContent implements Function2 {
    public final VinScannerScreenConfiguration configuration;
    public final Function1 onDismiss;
    public final VinScannerViewModel viewModel;

    public VinScannerTopBarContent(VinScannerScreenConfiguration vinScannerScreenConfiguration, Function1 function1, VinScannerViewModel vinScannerViewModel) {
        this.configuration = vinScannerScreenConfiguration;
        this.onDismiss = function1;
        this.viewModel = vinScannerViewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        m_2 composer = (m_2) composerArg;
        // If the low two bits of changed are 2 and A() returns true, the lambda calls R() and
        // draws nothing.
        if ((((Number) changed).intValue() & 3) != 2 || !((r_2) composer).A()) {
            VinScannerScreenConfiguration vinScannerScreenConfiguration = this.configuration;
            TopBarConfiguration topBar = vinScannerScreenConfiguration.getTopBar();
            r_2 composerImpl = (r_2) composer;
            composerImpl.W(5004770);
            Function1 function1 = this.onDismiss;
            boolean callbackChanged = composerImpl.f(function1);
            Object remembered = composerImpl.L();
            // A new ResultCallbackAction(26, onDismiss) is built and stored through h0 only when f
            // returns true for onDismiss or L() returned l_2.a. Otherwise the value L() returned
            // is reused as the action.
            if (callbackChanged || remembered == l_2.a) {
                remembered = new ResultCallbackAction(26, function1);
                composerImpl.h0(remembered);
            }
            Function0 function0 = (Function0) remembered;
            composerImpl.p(false);
            // Numeric arguments after the composer are passed through as given; the top bar's
            // second and fourth arguments are null and the fifth is false.
            TopBarComposables.TopBar(topBar, null, function0, null, false, j1.i_2.d(-367345084, new ScreenContentLambda(8, vinScannerScreenConfiguration, this.viewModel), composerImpl), composerImpl, 1572870, 52);
        } else {
            ((r_2) composer).R();
        }
        return Unit.INSTANCE;
    }
}
