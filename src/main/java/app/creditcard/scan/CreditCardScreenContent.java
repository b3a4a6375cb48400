/*
 * One Function2 class serves as two nested composable lambdas. The outer one (any non-zero kind)
 * builds an inner instance with kind 0 and the same activity and configuration, wraps it with
 * j1.i_2.d under key 978633673, and passes it with the topBarTheme value to y_2.a. The inner one
 * invokes the activity's content lambda with the configuration and the composer. Both read the
 * composer from arg1 and the change flags from marker.
 */
package app.creditcard.scan;

import app.camera.ui.TopBarComposables;
import app.camera.ui.TopBarConfiguration2;
import app.scanner.ui.ScannerActivityBase;

import io.gallero.sdk.ui_v2.creditcard.CreditCardScannerActivity;
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Compose content for the credit card scanner. Kind 0 draws the activity's content lambda. Any
 * other kind wraps that kind 0 content in the top bar theme with TopBarConfiguration2(true, true).
 */
public final class CreditCardScreenContent implements Function2 {

    public final int kind;
    public final ScannerActivityBase activity;
    public final CreditCardScannerScreenConfiguration configuration;

    public CreditCardScreenContent(ScannerActivityBase activity, CreditCardScannerScreenConfiguration configuration, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.configuration = configuration;
    }

    @Override
    public final Object invoke(final Object arg1, final Object marker) {
        switch (this.kind) {
            case 0: {
                // Only the low two bits of marker are tested.
                final androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) arg1;
                // Skip when nothing changed and the composer allows skipping
                if ((((Number) marker).intValue() & 3) == 2) {
                    androidx.compose.runtime.r_2 runtime;
                    if ((runtime = (androidx.compose.runtime.r_2) composer).A()) {
                        runtime.R();
                        return Unit.INSTANCE;
                    }
                }

                // The field is typed ScannerActivityBase but is cast to CreditCardScannerActivity
                // here, so any other subclass throws ClassCastException.
                final androidx.compose.runtime.internal.ComposableLambda contentLambda = ((CreditCardScannerActivity) this.activity).content;
                final CreditCardScannerScreenConfiguration configurationCopy = this.configuration;
                // Falls back to a default configuration when none was given
                final Object value = (configurationCopy == null) ? new CreditCardScannerScreenConfiguration() : configurationCopy;
                contentLambda.invoke(value, composer, Integer.valueOf(0));
                return Unit.INSTANCE;
            }
            default: {
                final androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) arg1;
                // Same skip test as kind 0. With marker 6, 6 & 3 = 2, so a composer whose A() is
                // true skips via R(). With marker 7 the test gives 3 and the content is always
                // built.
                if ((((Number) marker).intValue() & 3) == 2) {
                    androidx.compose.runtime.r_2 runtime3;
                    if ((runtime3 = (androidx.compose.runtime.r_2) composer).A()) {
                        runtime3.R();
                        return Unit.INSTANCE;
                    }
                }

                // The inner kind 0 instance is rebuilt on each run of this branch and keyed by
                // 978633673 in j1.i_2.d.
                androidx.compose.runtime.y_2.a(TopBarComposables.topBarTheme.a(new TopBarConfiguration2(true, true)),
                        j1.i_2.d(978633673, new CreditCardScreenContent(this.activity, this.configuration, 0), composer),
                        composer, 56);
                return Unit.INSTANCE;
            }
        }
    }
}
