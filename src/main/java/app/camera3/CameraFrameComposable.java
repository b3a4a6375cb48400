/*
 * Holds nineteen camera settings plus a flag word and replays them as one call. When invoked with
 * an m_2 and an Integer, it passes every setting to CameraLiveScannerKt.ApplyCameraViewEffects, so
 * that call can be repeated with identical inputs. The Integer's value is not used beyond unboxing
 * it. The flag word passed on comes from y_2.F applied to the stored flags. Nothing is computed or
 * validated here: the nullable Boolean and Integer settings are forwarded as they are, null
 * included.
 */
package app.camera3;

import android.widget.FrameLayout;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.y_2;
import app.ui.style.AspectRatio2;
import app.ui.style.LayerPosition;
import app.ui.style.ScaleMode;
import app.ui.style.ScreenOrientation;
import io.gallero.sdk.ui.camera.CameraLiveScannerResolution;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CameraFrameComposable implements Function2 {

    public final CameraLiveScannerResolution resolution;
    public final LayerPosition cameraFacing;
    public final Boolean enabled;
    public final ScaleMode scaleMode;
    public final AspectRatio2 aspectRatio;
    public final FrameLayout frameLayout;
    public final DetectionMode scanMode;
    public final Boolean flashEnabled;
    /**
     * Although named like a switch, zoomEnabled is typed Integer and is forwarded without
     * conversion.
     */
    public final Integer zoomEnabled;
    public final Boolean autoSnap;
    public final Boolean autoFocus;
    public final ScreenOrientation zoomRange;
    public final Boolean pinchEnabled;
    public final u1.t_2 frameConfig;
    public final Boolean torchEnabled;
    public final Function1 onZoom;
    public final Boolean soundEnabled;
    public final ZoomCameraValue zoomValue;
    public final ComposeCameraZoomRange config;
    public final int flags;

    public CameraFrameComposable(
        CameraLiveScannerResolution resolution,
        LayerPosition cameraFacing,
        Boolean enabled,
        ScaleMode scaleMode,
        AspectRatio2 aspectRatio2,
        FrameLayout frameLayout,
        DetectionMode detectionMode,
        Boolean flashEnabled,
        Integer zoomEnabled,
        Boolean autoSnap,
        Boolean autoFocus,
        ScreenOrientation zoomRange,
        Boolean pinchEnabled,
        u1.t_2 frameConfig,
        Boolean torchEnabled,
        Function1 onZoom,
        Boolean soundEnabled,
        ZoomCameraValue zoomValue,
        ComposeCameraZoomRange config,
        int flags
    ) {
        this.resolution = resolution;
        this.cameraFacing = cameraFacing;
        this.enabled = enabled;
        this.scaleMode = scaleMode;
        // The aspectRatio2 parameter is stored as aspectRatio, and detectionMode two lines below
        // is stored as scanMode; only position, not name, ties them to the arguments at the call.
        this.aspectRatio = aspectRatio2;
        this.frameLayout = frameLayout;
        this.scanMode = detectionMode;
        this.flashEnabled = flashEnabled;
        this.zoomEnabled = zoomEnabled;
        this.autoSnap = autoSnap;
        this.autoFocus = autoFocus;
        this.zoomRange = zoomRange;
        this.pinchEnabled = pinchEnabled;
        this.frameConfig = frameConfig;
        this.torchEnabled = torchEnabled;
        this.onZoom = onZoom;
        this.soundEnabled = soundEnabled;
        this.zoomValue = zoomValue;
        this.config = config;
        // The flags are kept raw and only turned into the outgoing flag word inside invoke, so
        // every invocation recomputes it.
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // p0 must be an m_2 or the cast throws ClassCastException; p1 must be a non-null Integer
        // or the next line's unboxing throws.
        m_2 composer = (m_2) p0;
        ((Integer)p1).intValue();
        // The flag word is built from the stored flags with bit 0 set.
        int changed = y_2.F(this.flags | 1);

        // Arguments go out in exactly the constructor's order, with the m_2 and the flag word
        // appended last. Many neighbouring settings share the Boolean type, so swapping two of
        // them here would still compile but send each value to the wrong parameter.
        CameraLiveScannerKt.ApplyCameraViewEffects(
            this.resolution,
            this.cameraFacing,
            this.enabled,
            this.scaleMode,
            this.aspectRatio,
            this.frameLayout,
            this.scanMode,
            this.flashEnabled,
            this.zoomEnabled,
            this.autoSnap,
            this.autoFocus,
            this.zoomRange,
            this.pinchEnabled,
            this.frameConfig,
            this.torchEnabled,
            this.onZoom,
            this.soundEnabled,
            this.zoomValue,
            this.config,
            composer,
            changed
        );

        // Unit.INSTANCE is returned because Function2 must yield an Object and the forwarded call
        // produces nothing used here.
        return Unit.INSTANCE;
    }
}
