/*
 * Builds a table once, at class load, indexed by ScreenOrientation ordinal: LANDSCAPE gets 1,
 * PORTRAIT 2 and NONE 3.
 */
package app.camera3;

import app.ui.style.ScreenOrientation;

// Maps each ScreenOrientation constant to its switch case label.
public abstract class OrientationMapping {
    public static final int[] $SwitchMap$app$ui$style$ScreenOrientation;

    static {
        int[] mapping = new int[ScreenOrientation.values().length];
        // A NoSuchFieldError for a missing constant is swallowed, which leaves that slot at 0.
        try {
            mapping[ScreenOrientation.LANDSCAPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ScreenOrientation.PORTRAIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ScreenOrientation.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$style$ScreenOrientation = mapping;
    }
}
