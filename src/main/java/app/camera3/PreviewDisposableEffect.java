/*
 * When dispose is called, cleans up one resource read from an a0_2 holder, choosing what to clean
 * by the kind given at construction. The holder is read at dispose time, not at construction, so
 * it reflects whatever the holder contains at that moment. A null value means nothing is done.
 */
package app.camera3;

import android.widget.FrameLayout;

import androidx.compose.runtime.H_2;
import androidx.compose.runtime.a0_2;
import io.gallero.sdk.document.DocumentAutoSnappingController;
import io.gallero.sdk.ui.camera.IGalleroCameraView;

public final class PreviewDisposableEffect implements H_2 {
    public final a0_2 viewState;
    public final int kind;

    public PreviewDisposableEffect(a0_2 viewState, int kind) {
        this.kind = kind;
        this.viewState = viewState;
    }

    @Override
    public final void dispose() {
        // kind 0 holds the camera view, any other kind the auto-snapping controller
        switch (this.kind) {
            case 0:
                // A non-null value of another type stored under kind 0 makes this cast throw
                // ClassCastException.
                FrameLayout frameLayout = (FrameLayout)this.viewState.getValue();
                if (frameLayout != null) {
                    // A FrameLayout that is not an IGalleroCameraView is left running rather than
                    // stopped.
                    IGalleroCameraView galleroCameraView = !(frameLayout instanceof IGalleroCameraView) ? null : (IGalleroCameraView) frameLayout;
                    if (galleroCameraView != null) {
                        galleroCameraView.stopPreview();
                    }
                }
                break;
            default:
                // Any kind other than 0, such as 1 or -1, lands here; a non-null holder value that
                // is not a DocumentAutoSnappingController makes this cast throw.
                DocumentAutoSnappingController controller = (DocumentAutoSnappingController)this.viewState.getValue();
                if (controller != null) {
                    controller.cleanup();
                }
                break;
        }
    }
}
