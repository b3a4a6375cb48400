/*
 * Builds three int tables once, when the class initialises. Each table is indexed by enum ordinal
 * and turns ScaleMode, AspectRatio2 and LayerPosition constants into case numbers starting at 1.
 */
package app.camera3;

import app.ui.style.AspectRatio2;
import app.ui.style.LayerPosition;
import app.ui.style.ScaleMode;

// Switch tables from the camera enums' ordinals to case numbers
public abstract class CameraEnumMappings {
    public static final int[] $SwitchMap$app$ui$style$ScaleMode;
    public static final int[] $SwitchMap$app$ui$style$AspectRatio2;
    public static final int[] $SwitchMap$app$ui$style$LayerPosition;

    static {
        // Each table is sized to the enum's full constant count, so every ordinal is a valid
        // index, and any constant not listed keeps the default 0.
        int[] scaleModes = new int[ScaleMode.values().length];
        // If a listed constant is absent at run time, NoSuchFieldError is swallowed so
        // initialisation still finishes; that slot stays 0 and matches no case number.
        try {
            scaleModes[ScaleMode.FILL_IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            scaleModes[ScaleMode.FIT_IN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$style$ScaleMode = scaleModes;
        int[] aspectRatios = new int[AspectRatio2.values().length];
        try {
            aspectRatios[AspectRatio2.RATIO_4_3.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            aspectRatios[AspectRatio2.RATIO_16_9.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$style$AspectRatio2 = aspectRatios;
        int[] positions = new int[LayerPosition.values().length];
        try {
            // LayerPosition gets three cases: FRONT maps to 1, BACK to 2 and BACK_WIDEST to 3.
            positions[LayerPosition.FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            positions[LayerPosition.BACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            positions[LayerPosition.BACK_WIDEST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$style$LayerPosition = positions;
    }
}
