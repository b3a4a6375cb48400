/*
 * Starts or stops a SnapFlashView flash through its static helpers when run; mode 0 calls flash,
 * and every other value, such as 1 or -1, calls stopFlash.
 */
package app.camera6;

import io.gallero.sdk.camera.SnapFlashView;

public final class SnapFlashRunnable implements Runnable {
    public final SnapFlashView snapFlashView;
    public final int mode;

    public SnapFlashRunnable(SnapFlashView snapFlashView, int i) {
        this.mode = i;
        this.snapFlashView = snapFlashView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                SnapFlashView.flash(this.snapFlashView);
                return;
            default:
                SnapFlashView.stopFlash(this.snapFlashView);
                return;
        }
    }
}
