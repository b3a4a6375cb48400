/*
 * Draws the zoom controls panel by handing the captured zoom-in and close callbacks, zoom state,
 * ZoomableState and zoom level to the controls composable, together with the Composer.
 */
package app.review;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a0_2;
import androidx.compose.runtime.y_2;

import app.zoom.ZoomOverlayControls;


import io.gallero.sdk.ui_v2.document.configuration.ZoomOverlay;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Replays ZoomOverlayControls.overlayControls with the captured arguments each time it is invoked with
 * a Composer.
 */
public final class ZoomOverlayPanel implements Function2 {
    public final ZoomOverlay zoomOverlay;
    public final Function0 onZoomIn;
    /**
     * Stored as a0_2 but cast to androidx.compose.runtime.MutableState at the call, so the holder
     * given to the constructor must also be a MutableState, or invoke throws ClassCastException.
     */
    public final a0_2 zoomState;
    public final ZoomableState config;
    public final float zoomLevel;
    public final Function0 onClose;

    public ZoomOverlayPanel(ZoomOverlay zoomOverlay, Function0 onZoomIn, a0_2 mutableState, ZoomableState zoomableState, float zoomLevel, Function0 onClose, int changed) {
        this.zoomOverlay = zoomOverlay;
        this.onZoomIn = onZoomIn;
        this.zoomState = mutableState;
        this.config = zoomableState;
        this.zoomLevel = zoomLevel;
        this.onClose = onClose;
    }

    @Override
    public final Object invoke(Object invoke, Object obj) {
        Composer composer = (Composer) invoke;
        ((Number) obj).intValue();
        // The flags are always y_2.F(1), no matter what changed value the constructor received.
        int updateChangedFlags = y_2.F(1);
        ZoomOverlayControls.overlayControls(this.zoomOverlay, this.onZoomIn, (androidx.compose.runtime.MutableState) this.zoomState, this.config, this.zoomLevel, this.onClose, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
