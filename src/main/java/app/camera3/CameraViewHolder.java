/*
 * Wrapper whose final field carries one camera view; ViewHolderCallbackInvoker hands it to
 * callbacks.
 */
package app.camera3;

import io.gallero.sdk.ui.camera.IGalleroCameraView;

public final class CameraViewHolder {
    public final IGalleroCameraView view;

    public CameraViewHolder(IGalleroCameraView view) {
        this.view = view;
    }
}
