/*
 * Provides two composable bodies for a barcode scanner activity, chosen by mode. Mode 1 passes two
 * values and a mode 0 instance of this class (wrapped by j1.i_2.d) to
 * androidx.compose.runtime.y_2.b. The two values come from the top bar theme with
 * TopBarConfiguration2(true, true) and from the local barcode native configuration with a new
 * BarcodeNativeConfiguration. Mode 0 gets the activity's createView function and calls it with the
 * screen configuration. Both modes call R() instead of their body when the skip check holds.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeNativeConfiguration;
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeNativeConfigurationKt;
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BarcodeScannerComposable implements Function2 {
    public final int mode;
    public final BaseBarcodeScannerActivity activity;
    public final BarcodeScannerScreenConfiguration screenConfiguration;

    public BarcodeScannerComposable(BaseBarcodeScannerActivity baseBarcodeScannerActivity, BarcodeScannerScreenConfiguration barcodeScannerScreenConfiguration, int mode) {
        this.mode = mode;
        this.activity = baseBarcodeScannerActivity;
        this.screenConfiguration = barcodeScannerScreenConfiguration;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) obj;
                androidx.compose.runtime.r_2 composerImpl;
                // The check applies only when the low two bits of the changed flags equal 2 and
                // A() on the composer returns true. Example: flags 6 give 6 & 3 = 2, so A() is
                // consulted; flags 1 give 1, so the body always runs.
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.r_2) composer).A()) {
                    composerImpl.R();
                } else {
                    kotlin.jvm.functions.Function3 createView = this.activity.getCreateView();
                    BarcodeScannerScreenConfiguration configuration = this.screenConfiguration;
                    // A null configuration is replaced by a new default
                    // BarcodeScannerScreenConfiguration on each call. The literal 0 is passed
                    // through as the changed flags.
                    createView.invoke(configuration == null ? new BarcodeScannerScreenConfiguration() : configuration, composer, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) obj;
                androidx.compose.runtime.r_2 composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.r_2) composer).A()) {
                    composerImpl.R();
                } else {
                    // The inner mode 0 instance captures the same activity and screen
                    // configuration, so its content uses the same inputs as this call.
                    androidx.compose.runtime.y_2.b(new androidx.appcompat.widget.t_2[]{app.camera.ui.TopBarComposables.topBarTheme.a(new app.camera.ui.TopBarConfiguration2(true, true)), BarcodeNativeConfigurationKt.getLocalBarcodeNativeConfiguration().a(new BarcodeNativeConfiguration())}, j1.i_2.d(-669794995, new BarcodeScannerComposable(this.activity, this.screenConfiguration, 0), composer), composer, 56);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
