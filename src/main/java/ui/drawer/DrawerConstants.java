/*
 * ZeroOffset, read by DrawerState's constructor, is fixed at 0.
 */
package ui.drawer;

import animation.TimedSpec;

public abstract class DrawerConstants {
    public static final int ZeroOffset;

    static {
        ZeroOffset = 0;
        TimedSpec animationSpec = new TimedSpec(256, null, 6);
    }
}
