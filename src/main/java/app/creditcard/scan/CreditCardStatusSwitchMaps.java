/*
 * Builds two lookup tables indexed by enum ordinal for switch statements. Each listed constant
 * gets a case number from 1 to 3 in the order listed, and any constant not listed keeps 0. Each
 * assignment sits in its own try, so a constant missing at run time raises NoSuchFieldError and
 * leaves its slot 0 instead of failing class initialization.
 */
package app.creditcard.scan;

import io.gallero.sdk.creditcard.CreditCardScanningStatus;
import io.gallero.sdk.documentscanner.DocumentDetectionStatus;

public abstract class CreditCardStatusSwitchMaps {
    /**
     * ScanStatusSwitchMaps numbers the same credit card statuses in another order (SUCCESS is 1
     * there and 2 here), so a switch must use the table it was written against.
     */
    public static final int[] $SwitchMap$io$gallero$sdk$creditcard$CreditCardScanningStatus;
    public static final int[] $SwitchMap$io$gallero$sdk$documentscanner$DocumentDetectionStatus;

    static {
        // Sized from values(), so every ordinal has a slot. For example, a constant of ordinal 2
        // listed first gets iArr[2] = 1.
        int[] iArr = new int[CreditCardScanningStatus.values().length];
        try {
            iArr[CreditCardScanningStatus.ERROR_NOTHING_FOUND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[CreditCardScanningStatus.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {}
        try {
            iArr[CreditCardScanningStatus.INCOMPLETE.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {}
        $SwitchMap$io$gallero$sdk$creditcard$CreditCardScanningStatus = iArr;

        // Numbering restarts at 1, so case 1 here means OK_BUT_TOO_SMALL, not ERROR_NOTHING_FOUND.
        int[] iArr2 = new int[DocumentDetectionStatus.values().length];
        try {
            iArr2[DocumentDetectionStatus.OK_BUT_TOO_SMALL.ordinal()] = 1;
        } catch (NoSuchFieldError e4) {}
        try {
            iArr2[DocumentDetectionStatus.OK_BUT_BAD_ANGLES.ordinal()] = 2;
        } catch (NoSuchFieldError e5) {}
        try {
            iArr2[DocumentDetectionStatus.OK_BUT_TOO_DARK.ordinal()] = 3;
        } catch (NoSuchFieldError e6) {}
        $SwitchMap$io$gallero$sdk$documentscanner$DocumentDetectionStatus = iArr2;
    }
}
