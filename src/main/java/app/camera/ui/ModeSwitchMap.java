/*
 * Maps FillMode ordinals to switch case numbers 1 to 3; unset slots stay 0.
 */
package app.camera.ui;

import app.ui.style.FillMode;

// switch case indices for TopBarMode ordinals
public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$app$ui$style$TopBarMode;

    static {
        int[] is = new int[FillMode.values().length];
        // A constant missing at run time raises NoSuchFieldError, which is ignored so that its
        // slot keeps 0.
        try {
            is[FillMode.GRADIENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[FillMode.SOLID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[FillMode.HIDDEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$style$TopBarMode = is;
    }
}
