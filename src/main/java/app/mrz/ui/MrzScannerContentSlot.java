/*
 * Supplies two composable slots that read one MrzScannerScreenConfiguration, chosen by kind. Kind
 * 0 draws the open-intro button icon of the top bar in the color the configuration gives. Any
 * other kind draws the finder layout label from the MRZ example overlay setting. Both use the same
 * early-return check on the flags and return Unit.
 */
package app.mrz.ui;


import androidx.compose.runtime.m_2;
import androidx.compose.runtime.r_2;

import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerScreenConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


public final class MrzScannerContentSlot implements Function2 {

    public final int kind;
    public final MrzScannerScreenConfiguration $configuration;

    public MrzScannerContentSlot(MrzScannerScreenConfiguration configuration, int i) {
        this.kind = i;
        this.$configuration = configuration;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Every kind other than 0 draws the example overlay.
        switch (this.kind) {
            case 0:
                return openIntroButtonIcon((m_2) p0, ((Number) p1).intValue());
            default:
                return exampleOverlay((m_2) p0, ((Number) p1).intValue());
        }
    }

    public final Object openIntroButtonIcon(m_2 composer, int i) {
        if ((i & 3) == 2) {
            final r_2 composerImpl = (r_2) composer;
            if (composerImpl.A()) {
                composerImpl.R();
                return Unit.INSTANCE;
            }
        }
        final MrzScannerScreenConfiguration mrzScannerScreenConfiguration = this.$configuration;
        // Resource 2131230914 is resolved through R5.u_2.a, and the color comes from
        // getTopBarOpenIntroScreenButton. Both are passed to W0.V_2.b together with an empty
        // string.
        W0.V_2.b(R5.u_2.a(composer, 2131230914), "", null, mrzScannerScreenConfiguration.getTopBarOpenIntroScreenButton().getColor().colorOrPalette_WaAFU9c(composer, 0), composer, 48, 4);
        return Unit.INSTANCE;
    }

    public final Object exampleOverlay(m_2 composer, int i) {
        if ((i & 3) == 2) {
            final r_2 composerImpl = (r_2) composer;
            if (composerImpl.A()) {
                composerImpl.R();
                return Unit.INSTANCE;
            }
        }
        final MrzScannerScreenConfiguration mrzScannerScreenConfiguration = this.$configuration;
        // $configuration must be non-null here; unlike MrzScannerContentLambda, no default is
        // substituted.
        MrzScannerUiKt.FinderLayoutLabel(mrzScannerScreenConfiguration.getMrzExampleOverlay(), composer, 0);
        return Unit.INSTANCE;
    }
}
