package app.creditcard.scan;

import app.camera.ui.TopBarComposables;
import app.scanner.ui.ResultCallbackAction;

import io.gallero.sdk.ui_v2.common.TopBarConfiguration;
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Draws the top bar from the config's topBar setting. Its intro button comes from CreditCardScreenSlot (mode 0),
 * built with the same config and scanner, and the back click goes through onBackClick.
 */
public final class TopBarContent implements Function2 {

    public final CreditCardScannerScreenConfiguration config;
    public final Function1 onBackClick;
    public final CreditCardScanViewModelBase scanner;

    public TopBarContent(CreditCardScannerScreenConfiguration config, Function1 onBackClick, CreditCardScanViewModelBase scanner) {
        this.config = config;
        this.onBackClick = onBackClick;
        this.scanner = scanner;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Skip when nothing changed and the composer allows skipping
        if ((((Number) o2).intValue() & 0x3) == 0x2) {
            final androidx.compose.runtime.r_2 oo = (androidx.compose.runtime.r_2) o;
            if (oo.A()) {
                oo.R();
                return Unit.INSTANCE;
            }
        }
        final CreditCardScannerScreenConfiguration configuration = this.config;
        // config must be non-null here. Unlike CreditCardScreenContent, no default configuration
        // is substituted.
        final TopBarConfiguration topBar = configuration.getTopBar();
        final androidx.compose.runtime.r_2 composer = (androidx.compose.runtime.r_2) o;
        composer.W(5004770);
        final Function1 onBackClick = this.onBackClick;
        final boolean changed = composer.f(onBackClick);
        // Reuses the remembered click action unless the callback changed
        Object remembered = composer.L();
        if (changed || remembered == androidx.compose.runtime.l_2.a) {
            remembered = new ResultCallbackAction(6, onBackClick);
            composer.h0(remembered);
        }
        final Function0 onClick = (Function0) remembered;
        composer.p(false);
        // Only topBar, the click action and the title content are filled in; the remaining slots
        // get null or false.
        TopBarComposables.TopBar(topBar, null, onClick, null, false, j1.i_2.d(1027713810, new CreditCardScreenSlot(configuration, this.scanner), composer), composer, 1572870, 52);
        return Unit.INSTANCE;
    }
}
