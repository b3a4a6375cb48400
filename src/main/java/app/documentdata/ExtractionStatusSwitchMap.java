/*
 * Builds a lookup table once at class load that turns a DocumentDataExtractionStatus ordinal into
 * a case number from 1 to 8, one per listed status. Statuses not listed, or absent at run time,
 * give 0.
 */
package app.documentdata;

import io.gallero.sdk.documentdata.DocumentDataExtractionStatus;

// Maps extraction status ordinals to switch case numbers
public abstract class ExtractionStatusSwitchMap {
    public static final int[] $SwitchMap$io$gallero$sdk$documentdata$DocumentDataExtractionStatus;

    static {
        // The same enum is numbered differently in ExtractionStatusMapping, where
        // ERROR_UNKNOWN_DOCUMENT is 1 instead of 6. Each switch must therefore read the table from
        // the class it was built against; reading the other table would route statuses to the
        // wrong branch.
        int[] cases = new int[DocumentDataExtractionStatus.values().length];
        try {
            cases[DocumentDataExtractionStatus.OK_BUT_INVALID_DOCUMENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[DocumentDataExtractionStatus.OK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[DocumentDataExtractionStatus.ERROR_BAD_CROP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[DocumentDataExtractionStatus.SCANNING_IN_PROGRESS_STILL_FOCUSING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[DocumentDataExtractionStatus.ERROR_NOTHING_FOUND.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[DocumentDataExtractionStatus.ERROR_UNKNOWN_DOCUMENT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[DocumentDataExtractionStatus.ERROR_UNACCEPTABLE_DOCUMENT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[DocumentDataExtractionStatus.OK_BUT_NOT_CONFIRMED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$gallero$sdk$documentdata$DocumentDataExtractionStatus = cases;
    }
}
