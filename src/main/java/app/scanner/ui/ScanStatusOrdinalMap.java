/*
 * Fills two int tables indexed by enum ordinal when the class loads, one for
 * CheckMagneticInkStripScanningStatus and one for DocumentDetectionStatus. Each table has one slot
 * per constant. Three named constants per enum get 1, 2 and 3, and every other slot stays 0, so a
 * switch reading table[value.ordinal()] sees 0 for any unlisted constant.
 */
package app.scanner.ui;

import io.gallero.sdk.check.CheckMagneticInkStripScanningStatus;
import io.gallero.sdk.documentscanner.DocumentDetectionStatus;

/**
 * Maps enum ordinals to the case numbers used by switch statements.
 */
public abstract class ScanStatusOrdinalMap {
    public static final int[] $SwitchMap$io$gallero$sdk$check$CheckMagneticInkStripScanningStatus;
    public static final int[] $SwitchMap$io$gallero$sdk$documentscanner$DocumentDetectionStatus;

    static {
        int[] checkStatusMap = new int[CheckMagneticInkStripScanningStatus.values().length];
        // Each store has its own try, so a NoSuchFieldError for a constant absent from the enum
        // loaded at run time leaves only that slot at 0. For example, SUCCESS still gets 2.
        try {
            checkStatusMap[CheckMagneticInkStripScanningStatus.ERROR_NOTHING_FOUND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            checkStatusMap[CheckMagneticInkStripScanningStatus.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            checkStatusMap[CheckMagneticInkStripScanningStatus.INCOMPLETE_VALIDATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$gallero$sdk$check$CheckMagneticInkStripScanningStatus = checkStatusMap;
        int[] detectionStatusMap = new int[DocumentDetectionStatus.values().length];
        try {
            detectionStatusMap[DocumentDetectionStatus.OK_BUT_TOO_SMALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            detectionStatusMap[DocumentDetectionStatus.OK_BUT_BAD_ANGLES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            detectionStatusMap[DocumentDetectionStatus.OK_BUT_TOO_DARK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$gallero$sdk$documentscanner$DocumentDetectionStatus = detectionStatusMap;
    }
}
