/*
 * Gives each SheetValue ordinal a switch case number, 1 for Collapsed and 2 for Expanded; any slot
 * whose constant is missing at run time stays 0.
 */
package app.camera.ui;

// switch case indices for SheetValue ordinals
public abstract class PanelStateSwitchMap {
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
