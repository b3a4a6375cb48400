/*
 * Captures twelve values so they can be replayed later as a two-argument function. invoke casts
 * its first argument to m_2, unboxes the second without using its value, and forwards every stored
 * field plus that m_2 to ScannerPreviewContainer.render. The stored flags pass through y_2.F with
 * bit 0 forced on before they reach render, while extraFlags goes through unchanged. All fields
 * are final, so repeated invocations pass the same captured references.
 */
package app.camera3;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.y_2;
import app.camera.ui.FinderConfiguration;
import app.ui.ScannerPreviewContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CameraComposeWrapper implements Function2 {
    public final n1.q_2 cameraState;
    public final Function0 onReady;
    public final long cameraId;
    public final FinderConfiguration cameraConfig;
    public final j1.d_2 scanConfig;
    public final Function2 content;
    public final Function1 onZoomChanged;
    public final Function1 onCaptured;
    public final Function0 onDismiss;
    public final Function0 onError;
    public final int flags;
    public final int extraFlags;

    public CameraComposeWrapper(n1.q_2 cameraState, Function0 onReady, long cameraId, FinderConfiguration cameraConfig, j1.d_2 scanConfig, Function2 content, Function1 onZoomChanged, Function1 onCaptured, Function0 onDismiss, Function0 onError, int flags, int extraFlags) {
        this.cameraState = cameraState;
        this.onReady = onReady;
        this.cameraId = cameraId;
        this.cameraConfig = cameraConfig;
        this.scanConfig = scanConfig;
        this.content = content;
        this.onZoomChanged = onZoomChanged;
        this.onCaptured = onCaptured;
        this.onDismiss = onDismiss;
        this.onError = onError;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // p0 must be an m_2 instance or this cast throws ClassCastException; p1 must be a non-null
        // Integer, or the unboxing on the next line throws.
        m_2 composer = (m_2) p0;
        ((Integer) p1).intValue();
        // Bit 0 is always set before the call, so the value handed to y_2.F is odd: for example,
        // flags 6 becomes 7 and flags 7 stays 7.
        int update = y_2.F(this.flags | 1);
        ScannerPreviewContainer.render(this.cameraState, this.onReady, this.cameraId, this.cameraConfig, this.scanConfig, this.content, this.onZoomChanged, this.onCaptured, this.onDismiss, this.onError, composer, update, this.extraFlags);
        return Unit.INSTANCE;
    }
}
