/*
 * Implements two Compose content lambdas for the MRZ scanner activity, chosen by the kind field.
 * Kind 0 calls the activity's content with the screen configuration. Any other kind builds a new
 * kind-0 instance with the same activity and configuration, passes it to j1.i_2.d, and hands the
 * result to y_2.a along with a top-bar theme made from TopBarConfiguration2(true, true). So the
 * configuration reaches the inner lambda unchanged.
 */
package app.mrz.ui;

import app.camera.ui.TopBarComposables;
import app.camera.ui.TopBarConfiguration2;
import app.scanner.ui.ScannerActivityBase;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.r_2;
import androidx.compose.runtime.y_2;

import io.gallero.sdk.ui_v2.mrz.MrzScannerActivity;
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerScreenConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MrzScannerContentLambda implements Function2 {
    public final int kind;
    /**
     * Cast to MrzScannerActivity when the content is read, so any other ScannerActivityBase
     * subclass fails there with ClassCastException.
     */
    public final ScannerActivityBase this$0;
    public final MrzScannerScreenConfiguration $configuration;

    public MrzScannerContentLambda(ScannerActivityBase scannerActivityBase, MrzScannerScreenConfiguration mrzScannerScreenConfiguration, int i) {
        this.kind = i;
        this.this$0 = scannerActivityBase;
        this.$configuration = mrzScannerScreenConfiguration;
    }

    private final Object invoke$lambda$0(m_2 composer, int i) {
        // The composer is checked only when the low two bits of the flags equal 2. For example,
        // flags 2 or 6 take this path, but 0 or 3 do not. If A() then holds, R() is called and
        // nothing else runs.
        if ((i & 3) == 2) {
            final r_2 composerImpl = (r_2) composer;
            if (composerImpl.A()) {
                composerImpl.R();
                return Unit.INSTANCE;
            }
        }
        androidx.compose.runtime.internal.ComposableLambda content = ((MrzScannerActivity) this.this$0).getContent();
        MrzScannerScreenConfiguration mrzScannerScreenConfiguration = this.$configuration;
        // A null configuration falls back to a default one, every argument at its Kotlin default.
        if (mrzScannerScreenConfiguration == null) {
            mrzScannerScreenConfiguration = new MrzScannerScreenConfiguration();
        }
        content.invoke(mrzScannerScreenConfiguration, composer, 0);
        return Unit.INSTANCE;
    }

    private final Object invoke$lambda$4(m_2 composer, int i) {
        if ((i & 3) == 2) {
            final r_2 composerImpl = (r_2) composer;
            if (composerImpl.A()) {
                composerImpl.R();
                return Unit.INSTANCE;
            }
        }
        // A fresh kind-0 lambda is built on every call.
        y_2.a(TopBarComposables.topBarTheme.a(new TopBarConfiguration2(true, true)), j1.i_2.d(-691646517, new MrzScannerContentLambda(this.this$0, this.$configuration, 0), composer), composer, 56);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Every kind other than 0 takes the top-bar path, not only kind 1.
        switch (this.kind) {
            case 0:
                return invoke$lambda$0((m_2) p0, ((Number) p1).intValue());
            default:
                return invoke$lambda$4((m_2) p0, ((Number) p1).intValue());
        }
    }
}
