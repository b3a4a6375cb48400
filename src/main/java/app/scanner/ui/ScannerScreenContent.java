/*
 * Two-level composable body for the check scanner activity. Any non-zero contentType, such as the
 * 1 set by ScannerActivityBase, passes two things to y_2.a: TopBarComposables.topBarTheme.a(new
 * TopBarConfiguration2(true, true)) and a nested type 0 copy of itself. Type 0 then invokes the
 * activity's scanController with a non-null configuration.
 */
package app.scanner.ui;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.r_2;
import androidx.compose.runtime.y_2;

import app.camera.ui.TopBarComposables;
import app.camera.ui.TopBarConfiguration2;


import io.gallero.sdk.ui_v2.check.CheckScannerActivity;
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScannerScreenContent implements Function2 {
    public final int contentType;
    /**
     * Declared as ScannerActivityBase but cast to CheckScannerActivity in type 0, so that body
     * throws ClassCastException for any other subclass.
     */
    public final ScannerActivityBase activity;
    public final CheckScannerScreenConfiguration configuration;

    public ScannerScreenContent(ScannerActivityBase activity, CheckScannerScreenConfiguration configuration, int contentType) {
        this.contentType = contentType;
        this.activity = activity;
        this.configuration = configuration;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changed) {
        switch (this.contentType) {
            case 0: {
                m_2 composer = (m_2) composerArg;
                // When the low two bits of changed equal 2 and A() returns true, R() is called and
                // the body returns early with nothing composed; otherwise the body runs.
                if ((((Number) changed).intValue() & 3) == 2) {
                    r_2 composerImpl = (r_2) composer;
                    if (composerImpl.A()) {
                        composerImpl.R();
                        return Unit.INSTANCE;
                    }
                }
                androidx.compose.runtime.internal.ComposableLambda composableLambda = ((CheckScannerActivity) this.activity).scanController;
                CheckScannerScreenConfiguration checkScannerScreenConfiguration = this.configuration;
                // Fall back to the default configuration when none was passed in
                if (checkScannerScreenConfiguration == null) {
                    checkScannerScreenConfiguration = new CheckScannerScreenConfiguration();
                }
                composableLambda.invoke(checkScannerScreenConfiguration, composer, Integer.valueOf(0));
                return Unit.INSTANCE;
            }
            default: {
                m_2 composer = (m_2) composerArg;
                if ((((Number) changed).intValue() & 3) == 2) {
                    r_2 composerImpl = (r_2) composer;
                    if (composerImpl.A()) {
                        composerImpl.R();
                        return Unit.INSTANCE;
                    }
                }
                // The nested copy gets the same activity and configuration, so both levels read
                // one configuration, and its type 0 always takes the scanner branch.
                y_2.a(TopBarComposables.topBarTheme.a(new TopBarConfiguration2(true, true)), j1.i_2.d(375938500, new ScannerScreenContent(this.activity, this.configuration, 0), composer), composer, 56);
                return Unit.INSTANCE;
            }
        }
    }
}
