/*
 * Composable body that passes the top bar configuration, a close action derived from onBack, and
 * an overlay lambda from DocumentDataExtractorOverlayKt.introButtonActions(configuration,
 * viewModel) to TopBarComposables.TopBar. When the low two bits of the flag word equal 2 and A()
 * returns true, it only calls R() and passes nothing on.
 */
package app.documentdata;

import app.camera.ui.TopBarComposables;
import app.scanner.ui.ResultCallbackAction;

import io.gallero.sdk.ui_v2.common.TopBarConfiguration;
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DocumentDataExtractorContent implements Function2 {
    public final DocumentDataExtractorScreenConfiguration configuration;
    public final Function1 onBack;
    public final DocumentDataExtractorViewModel viewModel;

    public DocumentDataExtractorContent(DocumentDataExtractorScreenConfiguration configuration, Function1 onBack,
                                        DocumentDataExtractorViewModel viewModel) {
        this.configuration = configuration;
        this.onBack = onBack;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.r_2 composerImpl = (androidx.compose.runtime.r_2) composer;
        if ((((Number) changed).intValue() & 3) == 2 && composerImpl.A()) {
            composerImpl.R();
        } else {
            TopBarConfiguration topBarConfig = configuration.getTopBar();

            // The callback lookup runs between W(5004770) and p(false), in that order.
            composerImpl.W(5004770);
            boolean changedCallback = composerImpl.f(onBack);
            Object cachedCallback = composerImpl.L();

            // A new ResultCallbackAction(20, onBack) is built and handed to h0 only when f(onBack)
            // is true or L() returned the l_2.a sentinel; otherwise the object from L() is reused
            // as the close action.
            if (changedCallback || cachedCallback == androidx.compose.runtime.l_2.a) {
                cachedCallback = new ResultCallbackAction(20, onBack);
                composerImpl.h0(cachedCallback);
            }

            // The object from L() or the new action must be a Function0, or this cast throws
            // ClassCastException.
            Function0 onCloseAction = (Function0) cachedCallback;
            composerImpl.p(false);

            androidx.compose.runtime.internal.ComposableLambda overlay = j1.i_2.d(-1239398032,
                    DocumentDataExtractorOverlayKt.introButtonActions(configuration, viewModel), composerImpl);
            TopBarComposables.TopBar(topBarConfig, null, onCloseAction, null, false, overlay,
                    composerImpl, 1572870, 52);
        }

        return Unit.INSTANCE;
    }
}
