/*
 * Compose content lambdas for the VIN scanner activity, chosen by variant. Variant 0 draws the
 * activity's content with the given configuration, or with a default one when the configuration is
 * null. Any other variant wraps a new variant-0 instance through j1.i_2.d under key 176790077. It
 * then passes that instance to y_2.a with a top bar theme built from TopBarConfiguration2(true,
 * true), so the outer variant builds its body from variant 0.
 */
package app.vin2;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.r_2;
import androidx.compose.runtime.y_2;

import app.camera.ui.TopBarComposables;
import app.camera.ui.TopBarConfiguration2;
import app.scanner.ui.ScannerActivityBase;

import io.gallero.sdk.ui_v2.vin.VinScannerActivity;
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerScreenConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VinScannerComposable implements Function2 {
    public final int variant;
    public final ScannerActivityBase activity;
    public final VinScannerScreenConfiguration configuration;

    public VinScannerComposable(ScannerActivityBase scannerActivityBase, VinScannerScreenConfiguration vinScannerScreenConfiguration, int variant) {
        this.variant = variant;
        this.activity = scannerActivityBase;
        this.configuration = vinScannerScreenConfiguration;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        m_2 composer = (m_2) composerArg;
        switch (this.variant) {
            case 0:
                // When the low two bits of changed equal 2 and A() on the composer returns true,
                // the branch calls R() instead of drawing; otherwise it draws.
                if ((((Number) changed).intValue() & 3) != 2 || !((r_2) composer).A()) {
                    // The activity must be a VinScannerActivity here, or the cast throws
                    // ClassCastException.
                    j1.d_2 content = ((VinScannerActivity) this.activity).getContent();
                    VinScannerScreenConfiguration vinScannerScreenConfiguration = this.configuration;
                    if (vinScannerScreenConfiguration == null) {
                        // A null configuration falls back to a freshly built default
                        // VinScannerScreenConfiguration, so the content never receives null.
                        vinScannerScreenConfiguration = new VinScannerScreenConfiguration();
                    }
                    content.invoke(vinScannerScreenConfiguration, composer, 0);
                } else {
                    ((r_2) composer).R();
                }
                return Unit.INSTANCE;
            default:
                if ((((Number) changed).intValue() & 3) != 2 || !((r_2) composer).A()) {
                    y_2.a(TopBarComposables.topBarTheme.a(new TopBarConfiguration2(true, true)), j1.i_2.d(176790077, new VinScannerComposable(this.activity, this.configuration, 0), composer), composer, 56);
                } else {
                    ((r_2) composer).R();
                }
                return Unit.INSTANCE;
        }
    }
}
