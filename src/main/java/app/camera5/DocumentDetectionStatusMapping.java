/*
 * Builds two ordinal-to-case tables for switch statements. In the LineStyle table only SOLID gets
 * 1. In the DocumentDetectionStatus table fourteen statuses get the numbers 1 to 14 in the order
 * listed. Any ordinal that is not assigned keeps the default 0, which matches no numbered case.
 */
package app.camera5;

import app.style.LineStyle;

import io.gallero.sdk.documentscanner.DocumentDetectionStatus;

public abstract class DocumentDetectionStatusMapping {
    public static final int[] $SwitchMap$app$style$LineStyle;
    public static final int[] $SwitchMap$io$gallero$sdk$documentscanner$DocumentDetectionStatus;

    static {
        // Sized from values(), so every ordinal of the enum as loaded at run time is a valid
        // index.
        int[] styleMap = new int[LineStyle.values().length];
        try {
            styleMap[LineStyle.SOLID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$style$LineStyle = styleMap;
        int[] statusMap = new int[DocumentDetectionStatus.values().length];
        // Each assignment has its own try, so a status missing at run time (NoSuchFieldError)
        // leaves only its own slot at 0 and the rest still load.
        try {
            statusMap[DocumentDetectionStatus.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DocumentDetectionStatus.OK_BUT_TOO_SMALL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DocumentDetectionStatus.OK_BUT_BAD_ANGLES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DocumentDetectionStatus.OK_BUT_BAD_ASPECT_RATIO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DocumentDetectionStatus.OK_BUT_ORIENTATION_MISMATCH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DocumentDetectionStatus.ERROR_NOTHING_DETECTED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DocumentDetectionStatus.ERROR_TOO_DARK.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DocumentDetectionStatus.NOT_ACQUIRED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // Numbers follow listing order, not enum order, e.g. OK_BUT_TOO_DARK gets 9 whatever its
        // ordinal.
        try {
            statusMap[DocumentDetectionStatus.OK_BUT_TOO_DARK.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DocumentDetectionStatus.ERROR_PARTIALLY_VISIBLE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DocumentDetectionStatus.ERROR_PARTIALLY_VISIBLE_TOO_CLOSE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DocumentDetectionStatus.OK_BUT_OFF_CENTER.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DocumentDetectionStatus.ERROR_TOO_NOISY.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DocumentDetectionStatus.OK_BUT_ALREADY_CROPPED.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        // Published only after all fourteen slots have been attempted.
        $SwitchMap$io$gallero$sdk$documentscanner$DocumentDetectionStatus = statusMap;
    }
}
