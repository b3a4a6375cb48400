/*
 * DrawerSheet wraps its content in a Container, and the change bits of its arguments decide
 * whether that step is skipped. When a scope exists, it leaves a SheetRecomposeLambda holding the
 * same arguments on that scope. rememberDrawerState builds the SwipeState through
 * Saveables.remember with a ScannerApiInfo saver.
 */
package ui.drawer;

import java.util.Set;

import kotlin.jvm.functions.Function0;


import layout.ContainerKt;

import modifier.Modifier;

import saveable.Saveables;

import saver.ScannerApiInfo;

import sheet.SheetContentLambda;
import sheet.SheetRecomposeLambda;

public abstract class DrawerLayoutKt {
    public static final float DefaultWidth = 56;

    public static final void DrawerSheet(final SwipeState drawerState, Modifier modifier, Set gesturesEnabled, DrawerCallbacks drawerShape, androidx.compose.runtime.internal.ComposableLambda content, androidx.compose.runtime.internal.ComposableLambda scrimColor, androidx.compose.runtime.m_2 composer, int changed) {
        final androidx.compose.runtime.r_2 composerImpl = (androidx.compose.runtime.r_2) composer;
        composerImpl.Y(634380143);
        int dirty;
        if ((changed & 6) == 0) {
            // Each argument adds one of two bits depending on the comparison, unless changed
            // already carries bits for that slot. For example, a true result for drawerState gives
            // 4 and a false one gives 2.
            dirty = (composerImpl.f(drawerState) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }

        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.f(modifier) ? 32 : 16;
        }

        // drawerShape is never compared, because 0xc00 is always ORed in for its slot.
        int dirtyAll = ((changed & 0x180) == 0 ? dirty | (composerImpl.h(gesturesEnabled) ? 256 : 128) : dirty) | 0xc00;
        if ((changed & 0x6000) == 0) {
            dirtyAll |= composerImpl.h(content) ? 16384 : 8192;
        }

        if ((0x30000 & changed) == 0) {
            dirtyAll |= composerImpl.h(scrimColor) ? 131072 : 65536;
        }

        DrawerCallbacks shape;
        // Nothing changed and the composer may skip this group
        if ((0x12493 & dirtyAll) == 74898 && composerImpl.A()) {
            composerImpl.R();
            // On the skip path the caller's drawerShape is kept; otherwise
            // DrawerCallbacks.defaultShape replaces it, and that choice is what the recompose
            // lambda receives.
            shape = drawerShape;
        } else {
            shape = DrawerCallbacks.defaultShape;
            // Shifting right by 3 and masking with 0xe moves the modifier bits into the
            // Container's first slot, so 32 becomes 4 and 16 becomes 2. The bits of the other
            // arguments are masked away.
            ContainerKt.Container(modifier, null, j1.i_2.d(338007641, new SheetContentLambda(gesturesEnabled, drawerState, content, scrimColor), composerImpl), composerImpl, dirtyAll >> 3 & 0xe | 0xc00, 6);
        }

        androidx.compose.runtime.t0_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new SheetRecomposeLambda(drawerState, modifier, gesturesEnabled, shape, content, scrimColor, changed);
        }
    }

    public static final SwipeState rememberDrawerState(androidx.compose.runtime.r_2 composer) {
        DismissValue initialValue = DismissValue.Default;
        DrawerCallbacks confirmValueChange = DrawerCallbacks.acceptChange;
        Object[] elements = new Object[0];
        StateSaverLambdas saveInitialValue = StateSaverLambdas.saveValue;
        DrawerCallbacks restore = new DrawerCallbacks(1, 5);
        ScannerApiInfo saver = new ScannerApiInfo(22, saveInitialValue, restore);
        // The non-short-circuit | makes both comparisons run on every pass.
        boolean args = composer.f(initialValue) | composer.f(confirmValueChange);
        Object value = composer.L();
        if (args || value == androidx.compose.runtime.l_2.a) {
            // The new DefaultsFactory is stored with h0 and then serves as the initializer
            // function for Saveables.remember.
            value = new DefaultsFactory(0, 12);
            composer.h0(value);
        }

        return (SwipeState) Saveables.remember(elements, saver, (Function0) value, composer, 0, 4);
    }
}
