/*
 * Builds two lookup tables once at class load, one indexed by DocumentDataExtractionStatus ordinal
 * and one by BeepSound ordinal. Each yields 1 or 2 for its two listed constants.
 */
package app.documentdata;

import app.sound.BeepSound;

import io.gallero.sdk.documentdata.DocumentDataExtractionStatus;

// Maps extraction status and beep sound ordinals to switch case numbers
public abstract class ExtractionStatusMapping {
    public static final int[] $SwitchMap$io$gallero$sdk$documentdata$DocumentDataExtractionStatus;
    public static final int[] $SwitchMap$app$sound$BeepSound;

    static {
        // Every entry not assigned below, and any whose constant throws NoSuchFieldError at run
        // time, stays 0, so a lookup for another status such as OK gives 0.
        int[] cases = new int[DocumentDataExtractionStatus.values().length];
        try {
            cases[DocumentDataExtractionStatus.ERROR_UNKNOWN_DOCUMENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[DocumentDataExtractionStatus.ERROR_UNACCEPTABLE_DOCUMENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$gallero$sdk$documentdata$DocumentDataExtractionStatus = cases;
        int[] soundCases = new int[BeepSound.values().length];
        try {
            soundCases[BeepSound.MODERN_BEEP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            soundCases[BeepSound.CLASSIC_BEEP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$sound$BeepSound = soundCases;
    }
}
