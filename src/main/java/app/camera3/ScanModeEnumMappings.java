/*
 * Fills the table once, at class initialisation: SPEED gets 1, BALANCED 2 and QUALITY 3, and any
 * other constant keeps 0.
 */
package app.camera3;

// Switch table from the detection mode's ordinals to case numbers
public abstract class ScanModeEnumMappings {
    public static final int[] $SwitchMap$app$camera3$DetectionMode;

    static {
        int[] detectionModes = new int[DetectionMode.values().length];
        // A listed constant missing at run time raises NoSuchFieldError, which is swallowed so the
        // class still initialises with that slot left at 0.
        try {
            detectionModes[DetectionMode.SPEED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            detectionModes[DetectionMode.BALANCED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            detectionModes[DetectionMode.QUALITY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$camera3$DetectionMode = detectionModes;
    }
}
