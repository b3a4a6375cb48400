/*
 * Captures every argument of a barcode-scanner composable call so the call can be replayed later
 * as a Function2 that takes a Composer and an int. Both constructors record the same values and
 * differ in one slot. The first stores a BarcodeScannerConfiguration and the second a Function0,
 * each in $configuration, and each fixes $kind to match. invoke switches on $kind and forwards all
 * stored fields, plus the Composer and int it receives, to one of two functions named a in
 * different packages.
 */
package scanner.ui;

import app.camera.ui.CameraView;


import app.ui.modifier.Modifier;

import app.ui.style.LayerPosition;
import app.ui.style.ScaleMode;

import androidx.compose.runtime.Composer;

import io.gallero.sdk.barcode.BarcodeScannerConfiguration;
import io.gallero.sdk.ui_v2.barcode.BarcodeScannerCustomUiKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BarcodeScannerContentLambda implements Function2 {
    public final kotlin.jvm.functions.Function3 $callbacks;
    // Holds the BarcodeScannerConfiguration for kind 0 and the Function0 callback for kind 1.
    public final Object $configuration;
    public final Function2 $content;
    /**
     * $config holds the CameraView in both kinds, unlike $configuration, whose runtime type
     * depends on $kind.
     */
    public final CameraView $config;
    public final boolean $disableCameraButton$inlined;
    public final boolean $elevated$inlined;
    public final float $elevation$inlined;
    public final boolean $enabled;
    public final boolean $from_aspect_ratio_4_3;
    public final boolean $isLoadingVisible;
    public final LayerPosition $item;
    public final Modifier $modifier;
    public final ScaleMode $mode;
    public final Function1 $onResult;
    /**
     * $changed, $changed1 and $default are passed through untouched as the three ints just before
     * the Composer; nothing here reads or alters them.
     */
    public final int $changed;
    public final int $changed1;
    public final int $default;
    // Selects which composable invoke() calls.
    public final int $kind;

    /**
     * Kind 0 constructor. $configuration receives the BarcodeScannerConfiguration, and storing it
     * here is what makes the cast in case 0 of invoke hold.
     */
    public BarcodeScannerContentLambda(Modifier modifier, boolean enabled, LayerPosition layerPosition, ScaleMode scaleMode, boolean elevated, boolean isLoadingVisible, boolean fromAspectRatio43, float elevation, boolean disableCameraButton, BarcodeScannerConfiguration barcodeScannerConfiguration, CameraView cameraView, kotlin.jvm.functions.Function3 composableFunction3, Function2 function2, Function1 function1, int changed, int changed1, int defaultFlags) {
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$item = layerPosition;
        this.$mode = scaleMode;
        this.$elevated$inlined = elevated;
        this.$isLoadingVisible = isLoadingVisible;
        this.$from_aspect_ratio_4_3 = fromAspectRatio43;
        this.$elevation$inlined = elevation;
        this.$disableCameraButton$inlined = disableCameraButton;
        this.$configuration = barcodeScannerConfiguration;
        this.$config = cameraView;
        this.$callbacks = composableFunction3;
        this.$content = function2;
        this.$onResult = function1;
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$default = defaultFlags;
        this.$kind = 0;
    }

    /**
     * Kind 1 constructor. It takes a Function0 after the Function2 and stores it in
     * $configuration. $kind is final and set only by the two constructors, so the field's runtime
     * type always matches $kind.
     */
    public BarcodeScannerContentLambda(Modifier modifier, boolean enabled, LayerPosition layerPosition, ScaleMode scaleMode, boolean elevated, boolean isLoadingVisible, boolean fromAspectRatio43, float elevation, boolean disableCameraButton, CameraView cameraView, kotlin.jvm.functions.Function3 composableFunction3, Function2 function2, Function0 function0, Function1 function1, int changed, int changed1, int defaultFlags) {
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$item = layerPosition;
        this.$mode = scaleMode;
        this.$elevated$inlined = elevated;
        this.$isLoadingVisible = isLoadingVisible;
        this.$from_aspect_ratio_4_3 = fromAspectRatio43;
        this.$elevation$inlined = elevation;
        this.$disableCameraButton$inlined = disableCameraButton;
        this.$config = cameraView;
        this.$callbacks = composableFunction3;
        this.$content = function2;
        this.$configuration = function0;
        this.$onResult = function1;
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$default = defaultFlags;
        this.$kind = 1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // $kind decides how $configuration is cast. Any value other than 0 takes the default
        // branch, and only the kind 1 constructor produces such a value.
        switch (this.$kind) {
            case 0:
                // obj must be a Composer and obj2 an Integer, and a null obj2 throws
                // NullPointerException on unboxing. Here the configuration sits after the
                // camera-button flag and before the CameraView.
                return BarcodeScannerCustomUiKt.a(this.$modifier, this.$enabled, this.$item, this.$mode, this.$elevated$inlined, this.$isLoadingVisible, this.$from_aspect_ratio_4_3, this.$elevation$inlined, this.$disableCameraButton$inlined, (BarcodeScannerConfiguration) this.$configuration, this.$config, this.$callbacks, this.$content, this.$onResult, this.$changed, this.$changed1, this.$default, (Composer) obj, ((Integer) obj2).intValue());
            default:
                // The argument order differs from case 0. The CameraView, callbacks and content
                // come first, and the Function0 from $configuration follows $content, just before
                // $onResult.
                return io.gallero.sdk.ui_v2.barcode.components.BarcodeScannerCustomUiKt.a(this.$modifier, this.$enabled, this.$item, this.$mode, this.$elevated$inlined, this.$isLoadingVisible, this.$from_aspect_ratio_4_3, this.$elevation$inlined, this.$disableCameraButton$inlined, this.$config, this.$callbacks, this.$content, (Function0) this.$configuration, this.$onResult, this.$changed, this.$changed1, this.$default, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
