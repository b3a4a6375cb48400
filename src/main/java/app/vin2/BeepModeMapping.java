/*
 * Maps BeepStyle ordinals to switch case numbers, 1 for MODERN_BEEP and 2 for CLASSIC_BEEP. A
 * constant absent at run time leaves its slot at 0.
 */
package app.vin2;

import app.ui.style.BeepStyle;

public abstract class BeepModeMapping {
    public static final int[] $SwitchMap$app$sound$BeepMode;

    static {
        int[] ordinals = new int[BeepStyle.values().length];
        try {
            ordinals[BeepStyle.MODERN_BEEP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BeepStyle.CLASSIC_BEEP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$sound$BeepMode = ordinals;
    }
}
