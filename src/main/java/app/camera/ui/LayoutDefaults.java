/*
 * Sets two static defaults once at class load: DefaultWidth to 125 and DefaultStyle to a
 * DpToPxConverter built from 56.
 */
package app.camera.ui;

public abstract class LayoutDefaults {
    public static final float DefaultWidth;
    public static final DpToPxConverter DefaultStyle;

    static {

        new app.sizing.SizeSpec(7, null);
        DefaultWidth = (float) 125;

        float gap = BottomSheets.gap;
        DefaultStyle = new DpToPxConverter(56);
    }
}
