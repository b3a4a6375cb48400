/*
 * Two composition locals whose defaults come from DefaultsFactory, both created once in the static
 * block when the class loads.
 */
package ui.drawer;

public abstract class CompositionLocals {
    public static final androidx.compose.runtime.f1_2 LocalPositionProvider;
    public static final androidx.compose.runtime.C_2 LocalDrawerAnimation;

    static {
        LocalPositionProvider = new androidx.compose.runtime.f1_2(DefaultsFactory.positionDefault);
        LocalDrawerAnimation = new androidx.compose.runtime.C_2(DefaultsFactory.animationDefault);
    }
}
