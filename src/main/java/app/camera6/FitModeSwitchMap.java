/*
 * Maps each PreviewMode ordinal to a switch case number: FIT_IN gives 1, FILL_IN gives 2, and any
 * other constant keeps 0.
 */
package app.camera6;

public abstract class FitModeSwitchMap {
    public static final int[] $SwitchMap$app$camera6$PreviewMode;

    static {
        int[] previewModes = new int[PreviewMode.values().length];
        // NoSuchFieldError is caught so an absent enum constant leaves its slot at 0 instead of
        // failing class initialization.
        try {
            previewModes[PreviewMode.FIT_IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            previewModes[PreviewMode.FILL_IN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$camera6$PreviewMode = previewModes;
    }
}
