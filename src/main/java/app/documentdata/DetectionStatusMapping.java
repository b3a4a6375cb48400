/*
 * Builds a table once at class load that is indexed by a DocumentDetectionStatus ordinal and
 * yields 1 to 4 for the four listed statuses and 0 for every other status.
 */
package app.documentdata;

import io.gallero.sdk.documentscanner.DocumentDetectionStatus;

// Maps detection status ordinals to switch case numbers
public abstract class DetectionStatusMapping {
    public static final int[] $SwitchMap$io$gallero$sdk$documentscanner$DocumentDetectionStatus;

    static {
        // Sized from values().length, so any ordinal of the enum as loaded at run time is a valid
        // index.
        int[] cases = new int[DocumentDetectionStatus.values().length];
        // A NoSuchFieldError for a constant absent at run time is swallowed, leaving that slot 0
        // rather than failing class initialisation.
        try {
            cases[DocumentDetectionStatus.OK_BUT_TOO_SMALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[DocumentDetectionStatus.OK_BUT_BAD_ANGLES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[DocumentDetectionStatus.OK_BUT_TOO_DARK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[DocumentDetectionStatus.ERROR_NOTHING_DETECTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$gallero$sdk$documentscanner$DocumentDetectionStatus = cases;
    }
}
