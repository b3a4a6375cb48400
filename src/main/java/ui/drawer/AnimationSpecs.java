/*
 * Three TimedSpec presets; SlowSpring and FastSpring share one curve and differ only in their
 * first argument, 150 against 120.
 */
package ui.drawer;

import animation.CurveEasing;
import animation.Easings;
import animation.TimedSpec;

public abstract class AnimationSpecs {
    public static final TimedSpec DefaultSpring = new TimedSpec(120, Easings.defaultEasing, 2);
    public static final TimedSpec SlowSpring = new TimedSpec(150, new CurveEasing(0.4F, 0.0F, 0.6F), 2);
    public static final TimedSpec FastSpring = new TimedSpec(120, new CurveEasing(0.4F, 0.0F, 0.6F), 2);
}
