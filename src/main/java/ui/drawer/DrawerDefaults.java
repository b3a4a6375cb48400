/*
 * Two constants: a peek height of 125 and a SizeSpec built from 7.
 */
package ui.drawer;

import animation.SizeSpec;

public abstract class DrawerDefaults {
    public static final float DefaultPeekHeight = 125;
    public static final SizeSpec DefaultSpec = new SizeSpec(7, null);
}
