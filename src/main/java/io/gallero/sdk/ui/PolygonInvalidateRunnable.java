/*
 * Resets a PolygonView's auto-snap state once its animationProgress exceeds 900: it clears
 * autoSnapActive, sets progress back to zero and requests a redraw. Otherwise it does nothing.
 */
package io.gallero.sdk.ui;

public final class PolygonInvalidateRunnable implements Runnable {
    public final PolygonView polygonView;

    public PolygonInvalidateRunnable(PolygonView polygonView) {
        this.polygonView = polygonView;
    }

    @Override public final void run() {
        if (this.polygonView.animationProgress > 900) {
            this.polygonView.autoSnapActive = false;
            this.polygonView.animationProgress = 0;
            this.polygonView.invalidate();
        }
    }
}
