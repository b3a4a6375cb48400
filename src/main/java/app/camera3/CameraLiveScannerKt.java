/*
 * Builds the live scanner as two composable functions. CameraLiveScanner works out change masks
 * for its 27 arguments and keeps a boolean MutableState. It then places a CameraView inside a
 * container whose modifier gets an alpha driven by that state, plus a mapper over the Map read
 * through PreviewRectLocal. ApplyCameraViewEffects takes a FrameLayout and registers one effect
 * per setting, most of them only when the setting is non-null and the layout is an
 * IGalleroCameraView or GalleroCameraXView. Both methods end by storing their original arguments
 * on the scope returned by r().
 */
package app.camera3;

import android.content.Context;
import android.os.Build;
import android.widget.FrameLayout;

import androidx.compose.runtime.C_2;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.W_2;
import androidx.compose.runtime.e1_2;
import androidx.compose.runtime.l_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.r_2;
import androidx.compose.runtime.t0_2;
import androidx.compose.runtime.y_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.capture.actions.ProvidedValueMapper;
import app.common.IndexedFactory;
import app.ui.style.AspectRatio2;
import app.ui.style.LayerPosition;
import app.ui.style.ScaleMode;
import app.ui.style.ScreenOrientation;

import io.gallero.sdk.ui.camera.CameraLiveScannerResolution;
import io.gallero.sdk.ui.camera.IGalleroCameraView;
import io.gallero.sdk.ui.camera.GalleroCameraXView;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class CameraLiveScannerKt {
    /**
     * Key passed to composerImpl.j() in CameraLiveScanner. The value it yields there is cast to
     * Map, so a non-Map value fails with ClassCastException.
     */
    public static final C_2 PreviewRectLocal = new C_2(new IndexedFactory(10));
    public static final String PREVIEW_RECT_KEY = "previewRect";
    public static final String CAMERA_BOUNDS_KEY = "cameraBounds";

    /**
     * The three changed ints carry per-argument bits from the caller, three bits per argument
     * starting at bit 1: modifier uses 6, resolution 48, and so on. changed and changed1 hold ten
     * arguments each and changed2 holds seven. Any slot the caller leaves at 0 is filled here with
     * the higher or lower of its two values, depending on the result of the check. The combined
     * dirty ints then decide whether the body runs or is skipped.
     */
    public static final void CameraLiveScanner(n1.q_2 modifier, CameraLiveScannerResolution resolution, Function0 onPrimary, j1.d_2 content, LayerPosition layerPosition, Boolean positionOption, ScaleMode scaleMode, AspectRatio2 aspectRatio2, DetectionMode detectionMode, Boolean detectionOption, Integer integerOption, Boolean secondaryOption, Boolean cameraXOption, ScreenOrientation screenOrientation, Boolean orientationOption, long colorValue, Boolean colorOption, Function1 onCameraEvent, Boolean callbackOption, ZoomCameraValue zoomCameraValue, ComposeCameraZoomRange composeCameraZoomRange, Function1 onValue, Function0 onSecondary, Function0 onTertiary, Function1 onResult, Function1 onState, Function2 onPair, m_2 composer, int changed, int changed1, int changed2) {
        int dirty;
        // The cast ties this method to the r_2 implementation; any other m_2 passed in fails here
        // with ClassCastException.
        r_2 composerImpl = (r_2) composer;
        composerImpl.Y(1153412759);
        // Example: with changed = 0 the modifier slot is empty, so dirty gets 4 or 2 from the
        // check. With changed = 6 the caller's bits are kept and the check is not made.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            // Enums are compared by ordinal, with -1 for null, so a null argument and the constant
            // with ordinal 0 give different values.
            dirty |= composerImpl.d(resolution == null ? -1 : resolution.ordinal()) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.h(onPrimary) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composerImpl.h(content) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= composerImpl.d(layerPosition == null ? -1 : layerPosition.ordinal()) ? 16384 : 8192;
        }
        if ((changed & 196608) == 0) {
            dirty |= composerImpl.f(positionOption) ? 131072 : 65536;
        }
        if ((changed & 1572864) == 0) {
            dirty |= composerImpl.d(scaleMode == null ? -1 : scaleMode.ordinal()) ? 1048576 : 524288;
        }
        if ((changed & 12582912) == 0) {
            dirty |= composerImpl.d(aspectRatio2 == null ? -1 : aspectRatio2.ordinal()) ? 8388608 : 4194304;
        }
        if ((changed & 100663296) == 0) {
            dirty |= composerImpl.d(detectionMode == null ? -1 : detectionMode.ordinal()) ? 67108864 : 33554432;
        }
        if ((changed & 805306368) == 0) {
            dirty |= composerImpl.f(detectionOption) ? 536870912 : 268435456;
        }
        // dirty1 repeats the same slot layout for the next ten arguments, again starting at bit 1.
        int dirty1;
        if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composerImpl.f(integerOption) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        if ((changed1 & 48) == 0) {
            dirty1 |= composerImpl.f(secondaryOption) ? 32 : 16;
        }
        if ((changed1 & 384) == 0) {
            dirty1 |= composerImpl.f(cameraXOption) ? 256 : 128;
        }
        if ((changed1 & 3072) == 0) {
            dirty1 |= composerImpl.d(screenOrientation == null ? -1 : screenOrientation.ordinal()) ? 2048 : 1024;
        }
        if ((changed1 & 24576) == 0) {
            dirty1 |= composerImpl.f(orientationOption) ? 16384 : 8192;
        }
        if ((changed1 & 196608) == 0) {
            // colorValue is a primitive long, so it goes through the e(long) overload and cannot
            // be null.
            dirty1 |= composerImpl.e(colorValue) ? 131072 : 65536;
        }
        if ((changed1 & 1572864) == 0) {
            dirty1 |= composerImpl.f(colorOption) ? 1048576 : 524288;
        }
        if ((changed1 & 12582912) == 0) {
            dirty1 |= composerImpl.h(onCameraEvent) ? 8388608 : 4194304;
        }
        if ((changed1 & 100663296) == 0) {
            dirty1 |= composerImpl.f(callbackOption) ? 67108864 : 33554432;
        }
        if ((changed1 & 805306368) == 0) {
            dirty1 |= composerImpl.f(zoomCameraValue) ? 536870912 : 268435456;
        }
        // dirty2 holds the last seven arguments, so its highest slot ends at bit 20 (values 524288
        // and 1048576).
        int dirty2;
        if ((changed2 & 6) == 0) {
            dirty2 = changed2 | (composerImpl.f(composeCameraZoomRange) ? 4 : 2);
        } else {
            dirty2 = changed2;
        }
        if ((changed2 & 48) == 0) {
            dirty2 |= composerImpl.h(onValue) ? 32 : 16;
        }
        if ((changed2 & 384) == 0) {
            dirty2 |= composerImpl.h(onSecondary) ? 256 : 128;
        }
        if ((changed2 & 3072) == 0) {
            // Written with a negation, but it maps true to 2048 and false to 1024, the same as the
            // other slots.
            dirty2 |= !composerImpl.h(onTertiary) ? 1024 : 2048;
        }
        if ((changed2 & 24576) == 0) {
            dirty2 |= composerImpl.h(onResult) ? 16384 : 8192;
        }
        if ((changed2 & 196608) == 0) {
            dirty2 |= composerImpl.h(onState) ? 131072 : 65536;
        }
        if ((changed2 & 1572864) == 0) {
            dirty2 |= composerImpl.h(onPair) ? 1048576 : 524288;
        }
        // The body is skipped only when bit 0 is clear in all three masks, every slot holds its
        // lower value, and A() returns true. Example: 599187 keeps bit 0 plus bits 1, 4, 7, 10,
        // 13, 16 and 19, one per dirty2 slot, and 599186 is that mask with bit 0 cleared.
        if ((dirty & 306783379) == 306783378 && (dirty1 & 306783379) == 306783378 && (dirty2 & 599187) == 599186 && composerImpl.A()) {
            composerImpl.R();
        } else {
            W_2 empty = l_2.a;
            composerImpl.W(1849434622);
            // Nothing is checked before reuse here. A new state holding FALSE is built only when
            // L() yields l_2.a, so it survives any change of arguments, unlike the mapper below.
            Object rememberedState = composerImpl.L();
            if (rememberedState == empty) {
                rememberedState = y_2.x(Boolean.FALSE);
                composerImpl.h0(rememberedState);
            }
            MutableState mutableState = (MutableState) rememberedState;
            composerImpl.p(false);
            // The target is 1.0f while mutableState holds true and 0.0f otherwise. The same state
            // object is handed to CameraView, so a change made there changes this target.
            e1_2 animatedAlpha = F0.i_2.a(((Boolean) mutableState.getValue()).booleanValue() ? 1.0f : 0.0f, null, null, composerImpl, 0, 30);
            // Read on every pass that reaches this branch. The resulting map is also the key that
            // decides whether the mapper must be rebuilt.
            Map map = (Map) composerImpl.j(PreviewRectLocal);
            // The caller's modifier is first chained with layout.c_2.c; the current float of
            // animatedAlpha is then applied through S5.c0_2.a.
            n1.q_2 alphaModifier = S5.c0_2.a(modifier.l(androidx.compose.foundation.layout.c_2.c), ((Number) animatedAlpha.getValue()).floatValue());
            composerImpl.W(5004770);
            boolean mapChanged = composerImpl.h(map);
            Object rememberedMapper = composerImpl.L();
            // The ProvidedValueMapper is rebuilt when h(map) is true or when L() yields l_2.a, so
            // a different map never reaches a mapper built for an older one.
            if (mapChanged || rememberedMapper == empty) {
                rememberedMapper = new ProvidedValueMapper(1, map);
                composerImpl.h0(rememberedMapper);
            }
            Function1 valueMapper = (Function1) rememberedMapper;
            composerImpl.p(false);
            // CameraView gets every argument except modifier, which reaches the layout only
            // through alphaModifier, plus mutableState. Its arguments run in a different order
            // from this method's parameters, so when adding one, follow the order of this call,
            // not the signature.
            L0.c_2.a(androidx.compose.ui.layout.a_2.d(alphaModifier, valueMapper), null, j1.i_2.d(104679917, new CameraView(detectionOption, secondaryOption, onResult, onPair, onState, onValue, onSecondary, onTertiary, orientationOption, zoomCameraValue, colorValue, onPrimary, content, resolution, layerPosition, positionOption, scaleMode, aspectRatio2, detectionMode, integerOption, cameraXOption, screenOrientation, colorOption, onCameraEvent, callbackOption, composeCameraZoomRange, mutableState), composerImpl), composerImpl, 3072, 6);
        }
        // When r() returns non-null, its d field gets an object holding every argument together
        // with the caller's original changed ints, not the computed dirty values.
        t0_2 restartScope = composerImpl.r();
        if (restartScope != null) {
            restartScope.d = new CameraLiveScannerComposable(modifier, resolution, onPrimary, content, layerPosition, positionOption, scaleMode, aspectRatio2, detectionMode, detectionOption, integerOption, secondaryOption, cameraXOption, screenOrientation, orientationOption, colorValue, colorOption, onCameraEvent, callbackOption, zoomCameraValue, composeCameraZoomRange, onValue, onSecondary, onTertiary, onResult, onState, onPair, changed, changed1, changed2);
        }
    }

    // Pushes every provided setting to the camera view, each through its own keyed effect.
    public static final void ApplyCameraViewEffects(CameraLiveScannerResolution resolution, LayerPosition layerPosition, Boolean positionOption, ScaleMode scaleMode, AspectRatio2 aspectRatio2, FrameLayout layout, DetectionMode detectionMode, Boolean detectionOption, Integer integerOption, Boolean secondaryOption, Boolean cameraXOption, ScreenOrientation screenOrientation, Boolean orientationOption, u1.t_2 color, Boolean colorOption, Function1 onCameraEvent, Boolean callbackOption, ZoomCameraValue zoomCameraValue, ComposeCameraZoomRange composeCameraZoomRange, m_2 composer, int changed) {
        // As in CameraLiveScanner, any m_2 other than r_2 fails at this cast.
        r_2 composerImpl = (r_2) composer;
        composerImpl.Y(-1454345442);
        // Unlike CameraLiveScanner, every slot is filled from a fresh check whatever the caller's
        // bits are. dirty1 also starts from 0 rather than from changed; dirty holds ten slots and
        // dirty1 nine.
        int dirty = changed | (composerImpl.d(resolution == null ? -1 : resolution.ordinal()) ? 4 : 2);
        dirty |= composerImpl.d(layerPosition == null ? -1 : layerPosition.ordinal()) ? 32 : 16;
        dirty |= composerImpl.f(positionOption) ? 256 : 128;
        dirty |= composerImpl.d(scaleMode == null ? -1 : scaleMode.ordinal()) ? 2048 : 1024;
        dirty |= composerImpl.d(aspectRatio2 == null ? -1 : aspectRatio2.ordinal()) ? 16384 : 8192;
        dirty |= composerImpl.h(layout) ? 131072 : 65536;
        dirty |= composerImpl.d(detectionMode == null ? -1 : detectionMode.ordinal()) ? 1048576 : 524288;
        dirty |= composerImpl.f(detectionOption) ? 8388608 : 4194304;
        dirty |= composerImpl.f(integerOption) ? 67108864 : 33554432;
        dirty |= composerImpl.f(secondaryOption) ? 536870912 : 268435456;
        int dirty1 = composerImpl.f(cameraXOption) ? 4 : 2;
        dirty1 |= composerImpl.d(screenOrientation == null ? -1 : screenOrientation.ordinal()) ? 32 : 16;
        dirty1 |= composerImpl.f(orientationOption) ? 256 : 128;
        dirty1 |= composerImpl.f(color) ? 2048 : 1024;
        dirty1 |= composerImpl.f(colorOption) ? 16384 : 8192;
        dirty1 |= composerImpl.h(onCameraEvent) ? 131072 : 65536;
        dirty1 |= composerImpl.f(callbackOption) ? 1048576 : 524288;
        dirty1 |= composerImpl.f(zoomCameraValue) ? 8388608 : 4194304;
        dirty1 |= composerImpl.f(composeCameraZoomRange) ? 67108864 : 33554432;
        // 38347923 covers bit 0 and the lower bit of nine slots, one fewer than 306783379,
        // matching the nine arguments in dirty1.
        if ((dirty & 306783379) == 306783378 && (dirty1 & 38347923) == 38347922 && composerImpl.A()) {
            composerImpl.R();
        } else {
            W_2 empty = l_2.a;
            // If layout is not an IGalleroCameraView, every per-setting effect is skipped. Only
            // the CameraX block and the color effect below can still run.
            IGalleroCameraView view = layout instanceof IGalleroCameraView ? (IGalleroCameraView) layout : null;
            // Each W(...) call in this method is closed by exactly one later p(false), and the
            // pairs nest. This outer one is closed after the view block whether or not view is
            // null, so added branches must keep the pairing.
            composerImpl.W(-1761563018);
            if (view != null) {
                // Settings reach the updaters as follows: positionOption to
                // PreviewToggleCoroutine, detectionOption to FlashUpdater, colorOption to
                // PinchToZoomCoroutine, orientationOption to AutoFocusTouchUpdater,
                // secondaryOption to FocusLockUpdater, callbackOption to SnapAnimationUpdater,
                // integerOption to AnalyzerFpsLimitUpdater and detectionMode to
                // MaxSnappingUpdater.
                composerImpl.W(-1761565861);
                // A null setting leaves its effect out entirely rather than passing null on, but
                // the W/p pair around it still runs.
                if (positionOption != null) {
                    boolean value = positionOption;
                    composerImpl.W(-1633490746);
                    // The | operator does not short-circuit, so both checks run on every pass even
                    // when the first is already true.
                    boolean invalid = composerImpl.g(value) | composerImpl.h(view);
                    Object cached = composerImpl.L();
                    if (invalid || cached == empty) {
                        // Constructor order differs between effect classes. The boolean updaters
                        // take null first, while LayerPositionEffect and the enum updaters take it
                        // last.
                        cached = new PreviewToggleCoroutine(null, view, value);
                        composerImpl.h0(cached);
                    }
                    Function2 effect = (Function2) cached;
                    composerImpl.p(false);
                    y_2.e(composerImpl, positionOption, effect);
                }
                composerImpl.p(false);
                composerImpl.W(-1761556569);
                composerImpl.W(-1633490746);
                // Unlike most settings, this effect is registered even when onCameraEvent is null.
                boolean callbackInvalid = composerImpl.f(onCameraEvent) | composerImpl.h(view);
                Object callbackCached = composerImpl.L();
                if (callbackInvalid || callbackCached == empty) {
                    callbackCached = new CameraEventEffect(onCameraEvent, view, null);
                    composerImpl.h0(callbackCached);
                }
                Function2 callbackEffect = (Function2) callbackCached;
                composerImpl.p(false);
                y_2.e(composerImpl, onCameraEvent, callbackEffect);
                composerImpl.p(false);
                composerImpl.W(-1761546439);
                if (layerPosition != null) {
                    composerImpl.W(-1633490746);
                    // Instead of a fresh check, this reuses the layerPosition slot of dirty (bits
                    // 4 to 6). A value of 32 means its check returned true and 16 means false, so
                    // only 32 forces a rebuild.
                    boolean invalid = composerImpl.h(view) | ((dirty & 112) == 32);
                    Object cached = composerImpl.L();
                    if (invalid || cached == empty) {
                        cached = new LayerPositionEffect(view, layerPosition, null);
                        composerImpl.h0(cached);
                    }
                    Function2 effect = (Function2) cached;
                    composerImpl.p(false);
                    y_2.e(composerImpl, layerPosition, effect);
                }
                composerImpl.p(false);
                composerImpl.W(-1761540794);
                if (integerOption != null) {
                    int value = integerOption.intValue();
                    // The int is boxed into a separate Integer so the key given to y_2.e is an
                    // object, while the check and the updater use the primitive.
                    Integer key = value;
                    composerImpl.W(-1633490746);
                    boolean invalid = composerImpl.h(view) | composerImpl.d(value);
                    Object cached = composerImpl.L();
                    if (invalid || cached == empty) {
                        cached = new AnalyzerFpsLimitUpdater(view, value, null);
                        composerImpl.h0(cached);
                    }
                    Function2 effect = (Function2) cached;
                    composerImpl.p(false);
                    y_2.e(composerImpl, key, effect);
                }
                composerImpl.p(false);
                composerImpl.W(-1761532319);
                if (resolution != null) {
                    composerImpl.W(-1633490746);
                    // resolution is known to be non-null here, so the -1 used for null in the mask
                    // never occurs in this check.
                    boolean invalid = composerImpl.h(view) | composerImpl.d(resolution.ordinal());
                    Object cached = composerImpl.L();
                    if (invalid || cached == empty) {
                        cached = new LiveScannerResolutionUpdater(view, resolution, null);
                        composerImpl.h0(cached);
                    }
                    Function2 effect = (Function2) cached;
                    composerImpl.p(false);
                    y_2.e(composerImpl, resolution, effect);
                }
                composerImpl.p(false);
                composerImpl.W(-1761524207);
                if (scaleMode != null) {
                    composerImpl.W(-1633490746);
                    boolean invalid = composerImpl.h(view) | composerImpl.d(scaleMode.ordinal());
                    Object cached = composerImpl.L();
                    if (invalid || cached == empty) {
                        cached = new ScaleModeEffect(view, scaleMode, null);
                        composerImpl.h0(cached);
                    }
                    Function2 effect = (Function2) cached;
                    composerImpl.p(false);
                    y_2.e(composerImpl, scaleMode, effect);
                }
                composerImpl.p(false);
                composerImpl.W(-1761518266);
                if (aspectRatio2 != null) {
                    composerImpl.W(-1633490746);
                    boolean invalid = composerImpl.h(view) | composerImpl.d(aspectRatio2.ordinal());
                    Object cached = composerImpl.L();
                    if (invalid || cached == empty) {
                        cached = new AspectRatioEffect(view, aspectRatio2, null);
                        composerImpl.h0(cached);
                    }
                    Function2 effect = (Function2) cached;
                    composerImpl.p(false);
                    y_2.e(composerImpl, aspectRatio2, effect);
                }
                composerImpl.p(false);
                composerImpl.W(-1761510180);
                if (detectionOption != null) {
                    boolean value = detectionOption;
                    composerImpl.W(-1633490746);
                    boolean invalid = composerImpl.h(view) | composerImpl.g(value);
                    Object cached = composerImpl.L();
                    if (invalid || cached == empty) {
                        cached = new FlashUpdater(null, view, value);
                        composerImpl.h0(cached);
                    }
                    Function2 effect = (Function2) cached;
                    composerImpl.p(false);
                    y_2.e(composerImpl, detectionOption, effect);
                }
                composerImpl.p(false);
                composerImpl.W(-1761505142);
                if (colorOption != null) {
                    boolean value = colorOption;
                    composerImpl.W(-1633490746);
                    boolean invalid = composerImpl.h(view) | composerImpl.g(value);
                    Object cached = composerImpl.L();
                    if (invalid || cached == empty) {
                        cached = new PinchToZoomCoroutine(null, view, value);
                        composerImpl.h0(cached);
                    }
                    Function2 effect = (Function2) cached;
                    composerImpl.p(false);
                    y_2.e(composerImpl, colorOption, effect);
                }
                composerImpl.p(false);
                composerImpl.W(-1761499887);
                if (zoomCameraValue != null) {
                    composerImpl.W(-1746271574);
                    // Bits 22 to 24 of dirty1 hold the zoomCameraValue slot, and 8388608 is the
                    // value set when its check returned true. It is ORed with two fresh checks, so
                    // any one of them rebuilds the coroutine.
                    boolean invalid = ((dirty1 & 29360128) == 8388608) | composerImpl.h(view) | composerImpl.f(zoomCameraValue);
                    Object cached = composerImpl.L();
                    if (invalid || cached == empty) {
                        cached = new PhysicalZoomCoroutine(zoomCameraValue, view, zoomCameraValue, null);
                        composerImpl.h0(cached);
                    }
                    Function2 effect = (Function2) cached;
                    composerImpl.p(false);
                    y_2.e(composerImpl, zoomCameraValue, effect);
                }
                composerImpl.p(false);
                composerImpl.W(-1761492384);
                composerImpl.W(-1633490746);
                // Registered whether or not composeCameraZoomRange is null, unlike zoomCameraValue
                // just above.
                boolean rangeInvalid = composerImpl.h(view) | composerImpl.f(composeCameraZoomRange);
                Object rangeCached = composerImpl.L();
                if (rangeInvalid || rangeCached == empty) {
                    rangeCached = new ZoomRangeCoroutine(view, composeCameraZoomRange, null);
                    composerImpl.h0(rangeCached);
                }
                Function2 rangeEffect = (Function2) rangeCached;
                composerImpl.p(false);
                y_2.e(composerImpl, composeCameraZoomRange, rangeEffect);
                composerImpl.p(false);
                composerImpl.W(-1761482302);
                if (orientationOption != null) {
                    boolean value = orientationOption;
                    composerImpl.W(-1633490746);
                    boolean invalid = composerImpl.h(view) | composerImpl.g(value);
                    Object cached = composerImpl.L();
                    if (invalid || cached == empty) {
                        cached = new AutoFocusTouchUpdater(null, view, value);
                        composerImpl.h0(cached);
                    }
                    Function2 effect = (Function2) cached;
                    composerImpl.p(false);
                    y_2.e(composerImpl, orientationOption, effect);
                }
                composerImpl.p(false);
                composerImpl.W(-1761476299);
                if (detectionMode != null) {
                    composerImpl.W(-1633490746);
                    boolean invalid = composerImpl.d(detectionMode.ordinal()) | composerImpl.h(view);
                    Object cached = composerImpl.L();
                    if (invalid || cached == empty) {
                        cached = new MaxSnappingUpdater(detectionMode, view, null);
                        composerImpl.h0(cached);
                    }
                    Function2 effect = (Function2) cached;
                    composerImpl.p(false);
                    y_2.e(composerImpl, detectionMode, effect);
                }
                composerImpl.p(false);
                composerImpl.W(-1761452878);
                composerImpl.W(385725597);
                // Not applied on API 35+ when the smallest screen width is 600dp or more.
                boolean applyOrientation = !(Build.VERSION.SDK_INT >= 35 && ((Context) composerImpl.j(AndroidCompositionLocals_androidKt.b)).getResources().getConfiguration().smallestScreenWidthDp >= 600);
                composerImpl.p(false);
                // Example: on API 34 the lock applies at any width. On API 35 it applies when
                // smallestScreenWidthDp is 599 but not when it is 600. A null screenOrientation
                // skips it in every case.
                if (applyOrientation && screenOrientation != null) {
                    composerImpl.W(-1633490746);
                    boolean invalid = composerImpl.d(screenOrientation.ordinal()) | composerImpl.h(view);
                    Object cached = composerImpl.L();
                    if (invalid || cached == empty) {
                        cached = new OrientationLockUpdater(screenOrientation, view, null);
                        composerImpl.h0(cached);
                    }
                    Function2 effect = (Function2) cached;
                    composerImpl.p(false);
                    y_2.e(composerImpl, screenOrientation, effect);
                }
                composerImpl.p(false);
                composerImpl.W(-1761431151);
                if (secondaryOption != null) {
                    boolean value = secondaryOption;
                    composerImpl.W(-1633490746);
                    boolean invalid = composerImpl.h(view) | composerImpl.g(value);
                    Object cached = composerImpl.L();
                    if (invalid || cached == empty) {
                        cached = new FocusLockUpdater(null, view, value);
                        composerImpl.h0(cached);
                    }
                    Function2 effect = (Function2) cached;
                    composerImpl.p(false);
                    y_2.e(composerImpl, secondaryOption, effect);
                }
                composerImpl.p(false);
                composerImpl.W(-1761422470);
                if (callbackOption != null) {
                    boolean value = callbackOption;
                    composerImpl.W(-1633490746);
                    boolean invalid = composerImpl.h(view) | composerImpl.g(value);
                    Object cached = composerImpl.L();
                    if (invalid || cached == empty) {
                        cached = new SnapAnimationUpdater(null, view, value);
                        composerImpl.h0(cached);
                    }
                    Function2 effect = (Function2) cached;
                    composerImpl.p(false);
                    y_2.e(composerImpl, callbackOption, effect);
                }
                composerImpl.p(false);
            }
            composerImpl.p(false);
            // This block depends only on layout being a GalleroCameraXView. It runs even when the
            // IGalleroCameraView block above was skipped.
            GalleroCameraXView cameraXView = layout instanceof GalleroCameraXView ? (GalleroCameraXView) layout : null;
            composerImpl.W(-1761415288);
            if (cameraXView != null) {
                composerImpl.W(-1761413775);
                // cameraXOption has no effect on any layout other than a GalleroCameraXView, even
                // one that implements IGalleroCameraView.
                if (cameraXOption != null) {
                    boolean value = cameraXOption;
                    composerImpl.W(-1633490746);
                    boolean invalid = composerImpl.h(cameraXView) | composerImpl.g(value);
                    Object cached = composerImpl.L();
                    if (invalid || cached == empty) {
                        cached = new ImageCaptureUpdater(cameraXView, value, null);
                        composerImpl.h0(cached);
                    }
                    Function2 effect = (Function2) cached;
                    composerImpl.p(false);
                    y_2.e(composerImpl, cameraXOption, effect);
                }
                composerImpl.p(false);
            }
            composerImpl.p(false);
            composerImpl.W(-1633490746);
            // This effect runs for every layout, including a plain FrameLayout, and takes layout
            // rather than view. Its rebuild test reuses the color slot of dirty1 (bits 10 to 12),
            // where 2048 means its check returned true.
            boolean colorInvalid = composerImpl.h(layout) | ((dirty1 & 7168) == 2048);
            Object colorCached = composerImpl.L();
            if (colorInvalid || colorCached == empty) {
                colorCached = new BackgroundColorUpdater(layout, color, null);
                composerImpl.h0(colorCached);
            }
            Function2 colorEffect = (Function2) colorCached;
            composerImpl.p(false);
            y_2.e(composerImpl, color, colorEffect);
        }
        // As in CameraLiveScanner, the stored object keeps the caller's changed value, not dirty
        // or dirty1.
        t0_2 restartScope = composerImpl.r();
        if (restartScope != null) {
            restartScope.d = new CameraFrameComposable(resolution, layerPosition, positionOption, scaleMode, aspectRatio2, layout, detectionMode, detectionOption, integerOption, secondaryOption, cameraXOption, screenOrientation, orientationOption, color, colorOption, onCameraEvent, callbackOption, zoomCameraValue, composeCameraZoomRange, changed);
        }
    }
}
