/*
 * Captures the twenty-seven arguments of CameraLiveScannerKt.CameraLiveScanner together with three
 * flag words, and replays that call when invoked with an m_2 and an Integer. Only the first flag
 * word has bit 0 forced on before y_2.F; the other two pass through y_2.F unchanged. All three are
 * appended after the m_2 in the order flags1, flags2, flags3. The Integer argument's value is not
 * used, so the call depends only on the captured fields and the m_2 passed in.
 */
package app.camera3;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.y_2;
import app.ui.style.AspectRatio2;
import app.ui.style.LayerPosition;
import app.ui.style.ScaleMode;
import app.ui.style.ScreenOrientation;
import io.gallero.sdk.ui.camera.CameraLiveScannerResolution;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CameraLiveScannerComposable implements Function2 {

    /**
     * cameraState is filled from the constructor parameter named modifier.
     */
    public final n1.q_2 cameraState;
    public final CameraLiveScannerResolution resolution;
    public final Function0 onReady;
    public final j1.d_2 cameraConfig;
    public final LayerPosition cameraFacing;
    public final Boolean enabled;
    public final ScaleMode scaleMode;
    public final AspectRatio2 aspectRatio;
    public final DetectionMode scanMode;
    public final Boolean flashEnabled;
    public final Integer zoomEnabled;
    public final Boolean autoSnap;
    public final Boolean autoFocus;
    public final ScreenOrientation zoomRange;
    public final Boolean pinchEnabled;
    /**
     * delay is the only primitive long among the settings and is forwarded as given; no unit or
     * bound is applied here.
     */
    public final long delay;
    public final Boolean torchEnabled;
    public final Function1 onZoom;
    public final Boolean soundEnabled;
    public final ZoomCameraValue zoomValue;
    /**
     * frameConfig holds a ComposeCameraZoomRange, the same type that CameraFrameComposable stores
     * under the name config.
     */
    public final ComposeCameraZoomRange frameConfig;
    public final Function1 onFrame;
    public final Function0 onStart;
    public final Function0 onStop;
    public final Function1 onResult;
    public final Function1 onError;
    public final Function2 content;
    /**
     * The three flag words are stored raw and only go through y_2.F inside invoke, one call each.
     */
    public final int flags1;
    public final int flags2;
    public final int flags3;


    public CameraLiveScannerComposable(
        n1.q_2 modifier,
        CameraLiveScannerResolution resolution,
        Function0 onReady,
        j1.d_2 cameraConfig,
        LayerPosition cameraFacing,
        Boolean enabled,
        ScaleMode scaleMode,
        AspectRatio2 aspectRatio2,
        DetectionMode detectionMode,
        Boolean flashEnabled,
        Integer zoomEnabled,
        Boolean autoSnap,
        Boolean autoFocus,
        ScreenOrientation zoomRange,
        Boolean pinchEnabled,
        long delay,
        Boolean torchEnabled,
        Function1 onZoom,
        Boolean soundEnabled,
        ZoomCameraValue zoomValue,
        ComposeCameraZoomRange frameConfig,
        Function1 onFrame,
        Function0 onStart,
        Function0 onStop,
        Function1 onResult,
        Function1 onError,
        Function2 content,
        int flags1,
        int flags2,
        int flags3
    ) {
        this.cameraState = modifier;
        this.resolution = resolution;
        this.onReady = onReady;
        this.cameraConfig = cameraConfig;
        this.cameraFacing = cameraFacing;
        this.enabled = enabled;
        this.scaleMode = scaleMode;
        this.aspectRatio = aspectRatio2;
        this.scanMode = detectionMode;
        this.flashEnabled = flashEnabled;
        this.zoomEnabled = zoomEnabled;
        this.autoSnap = autoSnap;
        this.autoFocus = autoFocus;
        this.zoomRange = zoomRange;
        this.pinchEnabled = pinchEnabled;
        this.delay = delay;
        this.torchEnabled = torchEnabled;
        this.onZoom = onZoom;
        this.soundEnabled = soundEnabled;
        this.zoomValue = zoomValue;
        this.frameConfig = frameConfig;
        this.onFrame = onFrame;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onResult = onResult;
        this.onError = onError;
        this.content = content;
        this.flags1 = flags1;
        this.flags2 = flags2;
        this.flags3 = flags3;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // p0 must be an m_2 or this cast throws ClassCastException, and p1 must be a non-null
        // Integer for the unboxing on the next line.
        m_2 composer = (m_2) p0;
        ((Integer)p1).intValue();
        // Only this word gets bit 0 set. For example, flags1 of 0 reaches y_2.F as 1, while flags2
        // of 0 reaches it as 0.
        int changed = y_2.F(this.flags1 | 1);
        int changed1 = y_2.F(this.flags2);
        int defaults = y_2.F(this.flags3);

        // Argument order must match the constructor's field order exactly. onStart and onStop are
        // both Function0, and onResult and onError are both Function1, so swapping either pair
        // would still compile while routing the callbacks wrongly.
        CameraLiveScannerKt.CameraLiveScanner(
            this.cameraState,
            this.resolution,
            this.onReady,
            this.cameraConfig,
            this.cameraFacing,
            this.enabled,
            this.scaleMode,
            this.aspectRatio,
            this.scanMode,
            this.flashEnabled,
            this.zoomEnabled,
            this.autoSnap,
            this.autoFocus,
            this.zoomRange,
            this.pinchEnabled,
            this.delay,
            this.torchEnabled,
            this.onZoom,
            this.soundEnabled,
            this.zoomValue,
            this.frameConfig,
            this.onFrame,
            this.onStart,
            this.onStop,
            this.onResult,
            this.onError,
            this.content,
            composer,
            changed,
            changed1,
            defaults
        );

        return Unit.INSTANCE;
    }
}
