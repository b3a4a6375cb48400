/*
 * Maps SheetValue ordinals to switch case numbers, Collapsed to 1 and Expanded to 2; a constant
 * missing at run time leaves its slot at 0.
 */
package app.camera.ui;

// switch case indices for SheetValue ordinals
public abstract class PanelStateMapping {
    public static final int[] $SwitchMap$app$camera$ui$SheetValue;

    static {
        int[] is = new int[SheetValue.values().length];
        try {
            is[SheetValue.Collapsed.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SheetValue.Expanded.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$camera$ui$SheetValue = is;
    }
}
