/*
 * Passes a stored timestamp to a view handler later. Mode 0 casts the view to PolygonView and
 * starts auto-snap progress; any other mode casts it to FinderOverlayView and calls
 * handleTimestamp. The view's type must match the mode, or the cast throws.
 */
package io.gallero.sdk.ui;

import android.view.View;

import io.gallero.sdk.ui.camera.FinderOverlayView;

public final class ViewTimestampRunnable implements Runnable {
    public final int mode;
    public final long timeMillis;
    public final View view;

    public ViewTimestampRunnable(View view, long timeMillis, int mode) {
        this.mode = mode;
        this.view = view;
        this.timeMillis = timeMillis;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                PolygonView.startAutoSnapProgress((PolygonView) this.view, this.timeMillis);
                return;
            default:
                FinderOverlayView.handleTimestamp((FinderOverlayView) this.view, this.timeMillis);
                return;
        }
    }
}
