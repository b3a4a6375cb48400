/*
 * Shows the zoom overlay by calling ZoomOverlayKt.ZoomOverlay$document_sdk_wrapper_release with
 * the captured modifier, overlay configuration, ZoomablePage, minimum and maximum zoom, zoom step,
 * current zoom level, visibility state and dismiss callback. The int argument is dropped.
 */
package app.review;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a0_2;
import androidx.compose.runtime.y_2;

import app.scan.ui.ZoomOverlayKt;

import io.gallero.sdk.ui_v2.document.configuration.ZoomOverlay;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;


public final class ZoomOverlayComposable implements Function2 {
    public final n1.q_2 modifier;
    public final ZoomOverlay zoomOverlay;
    public final ZoomablePage zoomState;
    /**
     * The four floats are forwarded in the order minZoom, maxZoom, zoomStep, zoomLevel; this class
     * does not check that zoomLevel lies between the bounds.
     */
    public final float minZoom;
    public final float maxZoom;
    public final float zoomStep;
    public final float zoomLevel;
    public final a0_2 visibleState;
    public final Function0 onDismiss;

    public ZoomOverlayComposable(n1.q_2 modifier, ZoomOverlay zoomOverlay, ZoomablePage zoomablePage, float minZoom, float maxZoom, float zoomStep, float zoomLevel, a0_2 visibleState, Function0 onDismiss, int changed) {
        this.modifier = modifier;
        this.zoomOverlay = zoomOverlay;
        this.zoomState = zoomablePage;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.zoomStep = zoomStep;
        this.zoomLevel = zoomLevel;
        this.visibleState = visibleState;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object invoke, Object obj) {
        Composer composer = (Composer) invoke;
        ((Number) obj).intValue();
        // The constant 3073 is used whatever changed value the constructor received.
        int updateChangedFlags = y_2.F(3073);
        ZoomOverlayKt.ZoomOverlay$document_sdk_wrapper_release(this.modifier, this.zoomOverlay, this.zoomState, this.minZoom, this.maxZoom, this.zoomStep, this.zoomLevel, this.visibleState, this.onDismiss, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
