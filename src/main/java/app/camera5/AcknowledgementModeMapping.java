/*
 * Builds two lookup tables that turn enum ordinals into small case numbers for switch statements.
 * ImageSource gets one entry, AcknowledgementMode maps ALWAYS to 1 and NONE to 2, and every other
 * ordinal stays 0.
 */
package app.camera5;

import app.capture.ImageSource;

import io.gallero.sdk.ui_v2.document.configuration.AcknowledgementMode;

public abstract class AcknowledgementModeMapping {
    public static final int[] $SwitchMap$app$capture$ImageSource;
    public static final int[] $SwitchMap$io$gallero$sdk$ui_v2$document$configuration$AcknowledgementMode;

    static {
        int[] sourceMap = new int[ImageSource.values().length];
        try {
            i8.a_2 entries = ImageSource.entries;
            // entry for the ImageSource constant with ordinal 4
            sourceMap[4] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$capture$ImageSource = sourceMap;
        int[] modeMap = new int[AcknowledgementMode.values().length];
        // Each constant gets its own try, so a NoSuchFieldError leaves only that one slot at 0.
        try {
            modeMap[AcknowledgementMode.ALWAYS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[AcknowledgementMode.NONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$gallero$sdk$ui_v2$document$configuration$AcknowledgementMode = modeMap;
    }
}
