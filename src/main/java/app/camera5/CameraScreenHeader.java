/*
 * A composable callback that draws the guidance overlay of the document camera screen from state
 * captured at construction. Invoking it with a composer and an Integer forwards the surface, the
 * configuration, three boolean switches (visible, enabled, active), the width and the top and
 * bottom insets to DocumentCameraContent.drawGuidanceOverlay. It then returns Unit.
 */
package app.camera5;

import io.gallero.sdk.ui_v2.document.configuration.CameraScreenConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CameraScreenHeader implements Function2 {
    public final n1.q_2 surface;
    public final CameraScreenConfiguration configuration;
    public final boolean visible;
    public final boolean enabled;
    public final boolean active;
    public final float width;
    public final float topInset;
    public final float bottomInset;

    /**
     * The final changed argument is dropped. Only the eight captured values reach the drawing
     * call.
     */
    public CameraScreenHeader(n1.q_2 surface, CameraScreenConfiguration configuration, boolean visible,
                                                boolean enabled, boolean active, float width, float topInset, float bottomInset, int changed) {
        this.surface = surface;
        this.configuration = configuration;
        this.visible = visible;
        this.enabled = enabled;
        this.active = active;
        this.width = width;
        this.topInset = topInset;
        this.bottomInset = bottomInset;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Requires the composer as the first argument. The second must be an Integer, or the cast
        // on the next line throws.
        androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) o;
        ((Integer) o1).getClass();
        // Uses a fixed constant rather than the caller's Integer, so the overlay receives the same
        // flag on every call.
        int changedFlag = androidx.compose.runtime.y_2.F(7);
        CameraScreenConfiguration configuration = this.configuration;
        float topInset = this.topInset;
        float bottomInset = this.bottomInset;
        {
            DocumentCameraContent.drawGuidanceOverlay(surface, configuration, visible, enabled, active, width, topInset, bottomInset, composer, changedFlag);
        }
        return Unit.INSTANCE;
    }
}
