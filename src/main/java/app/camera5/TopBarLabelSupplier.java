package app.camera5;

import io.gallero.sdk.ui_v2.document.configuration.CameraScreenConfiguration;

import kotlin.jvm.functions.Function0;

/**
 * Lazily reads one top-bar item from a CameraScreenConfiguration. Kind 0 gives the title; every
 * other kind gives the back-button setting.
 */
public final class TopBarLabelSupplier implements Function0 {
    public final int kind;
    public final CameraScreenConfiguration configuration;

    /**
     * Takes the configuration first and the kind second, the reverse of the field order.
     */
    public TopBarLabelSupplier(CameraScreenConfiguration configuration, int kind) {
        this.kind = kind;
        this.configuration = configuration;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Reads the configuration on each call, so later changes to it are seen. Example: kind 1
        // and kind 5 both return getTopBarBackButton().
        switch (kind) {
            case 0:
                return this.configuration.getTopBarTitle();
            default:
                return this.configuration.getTopBarBackButton();
        }
    }
}
