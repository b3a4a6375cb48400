/*
 * Keeps one SnapFlashView reference, assigned once in the constructor and final.
 */
package app.camera6;

import io.gallero.sdk.camera.SnapFlashView;

public final class SnapFlashHolder {
    public final SnapFlashView flashView;

    public SnapFlashHolder(SnapFlashView flashView) {
        this.flashView = flashView;
    }
}
