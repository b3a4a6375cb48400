/*
 * Builds two switch lookup tables indexed by ordinal. Credit card statuses map SUCCESS to 1,
 * ERROR_NOTHING_FOUND to 2 and INCOMPLETE to 3, and sound types map MODERN_BEEP to 1 and
 * CLASSIC_BEEP to 2. Unlisted constants, and constants missing at run time, keep 0.
 */
package app.creditcard.scan;

import app.scanner.sound.SoundType;

import io.gallero.sdk.creditcard.CreditCardScanningStatus;

public abstract class ScanStatusSwitchMaps {
    public static final int[] $SwitchMap$io$gallero$sdk$creditcard$CreditCardScanningStatus;
    public static final int[] $SwitchMap$app$scanner$sound$SoundType;

    static {
        int[] iArr = new int[CreditCardScanningStatus.values().length];
        try {
            iArr[CreditCardScanningStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[CreditCardScanningStatus.ERROR_NOTHING_FOUND.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {}
        try {
            iArr[CreditCardScanningStatus.INCOMPLETE.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {}
        $SwitchMap$io$gallero$sdk$creditcard$CreditCardScanningStatus = iArr;

        // A SoundType absent at run time throws NoSuchFieldError, which is caught so its slot
        // stays 0 and class loading continues.
        int[] iArr2 = new int[SoundType.values().length];
        try {
            iArr2[SoundType.MODERN_BEEP.ordinal()] = 1;
        } catch (NoSuchFieldError e4) {}
        try {
            iArr2[SoundType.CLASSIC_BEEP.ordinal()] = 2;
        } catch (NoSuchFieldError e5) {}
        $SwitchMap$app$scanner$sound$SoundType = iArr2;
    }
}
