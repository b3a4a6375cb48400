/*
 * Adapts a Kotlin Function1 to GalleroCameraXView.PinchToZoomCallback by boxing each pinched float
 * value and passing it to the stored function.
 */
package app.camera3;

import io.gallero.sdk.ui.camera.GalleroCameraXView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PinchZoomListener implements GalleroCameraXView.PinchToZoomCallback {
    public final Function1<? super Float, Unit> callback;

    public PinchZoomListener(final Function1<? super Float, Unit> function1) {
        this.callback = function1;
    }

    @Override // io.gallero.sdk.ui.camera.GalleroCameraXView.PinchToZoomCallback
    public final void onPinchedToValue(float value) {
        this.callback.invoke(Float.valueOf(value));
    }
}
