/*
 * A composable callback that renders the document camera's user-guidance content with values
 * captured when it was built. When invoked with a composer and an Integer, it forwards the
 * surface, state holder, configuration, dismiss callback, enabled flag, width and both insets to
 * DocumentCameraContent.userGuidanceContent. It returns Unit.
 */
package app.camera5;

import io.gallero.sdk.ui_v2.document.configuration.CameraScreenConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CameraScreenContent implements Function2 {
    public final n1.q_2 surface;
    public final androidx.compose.runtime.a0_2 state;
    public final CameraScreenConfiguration configuration;
    public final Function0 onDismiss;
    public final boolean enabled;
    public final float width;
    public final float topInset;
    public final float bottomInset;

    /**
     * The trailing changed argument is accepted but not stored. Each invocation works only from
     * the eight captured fields.
     */
    public CameraScreenContent(n1.q_2 surface, androidx.compose.runtime.a0_2 state, CameraScreenConfiguration configuration,
                        Function0 onDismiss, boolean enabled, float width, float topInset, float bottomInset, int changed) {
        this.surface = surface;
        this.state = state;
        this.configuration = configuration;
        this.onDismiss = onDismiss;
        this.enabled = enabled;
        this.width = width;
        this.topInset = topInset;
        this.bottomInset = bottomInset;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // The first argument must be the composer; the second must be an Integer, which the
        // following unnumbered line checks by casting it.
        androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) o1;
        ((Integer) o2).getClass();
        // The flag passed on is derived from a fixed constant and not from the incoming Integer,
        // so every invocation passes the same value.
        int changedFlag = androidx.compose.runtime.y_2.F(391);
        CameraScreenConfiguration configuration = this.configuration;
        float topInset = this.topInset;
        float bottomInset = this.bottomInset;
        {
            // The captured dismiss callback goes through unchanged, so whatever it does on dismiss
            // stays owned by the code that built this object.
            DocumentCameraContent.userGuidanceContent(surface, state, configuration, onDismiss, enabled, width, topInset, bottomInset, composer, changedFlag);
        }
        return Unit.INSTANCE;
    }
}
