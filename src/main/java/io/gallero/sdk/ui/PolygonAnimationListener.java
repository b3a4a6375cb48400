/*
 * Sends ValueAnimator updates to one of three static PolygonView handlers, chosen by mode: 0 for
 * progress, 1 for dash, and any other value for the idle tick. One listener class can therefore
 * serve several animators on the same view.
 */
package io.gallero.sdk.ui;

import android.animation.ValueAnimator;

public final class PolygonAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final PolygonView view;

    public PolygonAnimationListener(PolygonView polygonView, int mode) {
        this.mode = mode;
        this.view = polygonView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                PolygonView.onProgressAnimationUpdate(this.view, valueAnimator);
                return;
            case 1:
                PolygonView.onDashAnimationUpdate(this.view, valueAnimator);
                return;
            default:
                PolygonView.onIdleTick(this.view, valueAnimator);
                return;
        }
    }
}
