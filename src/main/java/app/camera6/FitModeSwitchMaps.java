/*
 * Builds two tables indexed by enum ordinal: PreviewMode FIT_IN maps to 1 and FILL_IN to 2, and
 * CameraFacing BACK maps to 1 and FRONT to 2; unlisted constants stay 0.
 */
package app.camera6;

public abstract class FitModeSwitchMaps {
    public static final int[] $SwitchMap$app$camera6$PreviewMode;
    public static final int[] $SwitchMap$app$camera6$CameraFacing;

    static {
        int[] previewModes = new int[PreviewMode.values().length];
        try {
            previewModes[PreviewMode.FIT_IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            previewModes[PreviewMode.FILL_IN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$camera6$PreviewMode = previewModes;
        // Sized from values().length, so every CameraFacing ordinal is a valid index.
        int[] cameraFacings = new int[CameraFacing.values().length];
        // Each assignment has its own try, so one absent constant does not skip the other.
        try {
            cameraFacings[CameraFacing.BACK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cameraFacings[CameraFacing.FRONT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$camera6$CameraFacing = cameraFacings;
    }
}
