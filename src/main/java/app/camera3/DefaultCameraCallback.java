/*
 * A stateless singleton BarcodeAction; TakePictureCoroutine casts each emitted action to this
 * type.
 */
package app.camera3;

import app.action.BarcodeAction;

public final class DefaultCameraCallback implements BarcodeAction {
    public static final DefaultCameraCallback INSTANCE = new DefaultCameraCallback();
}
