/*
 * Runs a fade of a FadeAnimationView later, for example when posted as a Runnable. Mode 0 calls
 * fadeIn, and every other mode value calls fadeOut, so one class covers both directions.
 */
package io.gallero.sdk.ui;

public final class FadeAnimationRunnable implements Runnable {
    public final int mode;
    public final FadeAnimationView view;

    public FadeAnimationRunnable(FadeAnimationView fadeAnimationView, int mode) {
        this.mode = mode;
        this.view = fadeAnimationView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                FadeAnimationView.fadeIn(this.view);
                return;
            default:
                FadeAnimationView.fadeOut(this.view);
                return;
        }
    }
}
