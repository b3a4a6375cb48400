/*
 * Builds the drawer's state store: an h1_2 whose fields hold the positional threshold, the confirm
 * callback, the initial value and derived values, kept in store. failMissingDensity always throws,
 * naming the state in its message.
 */
package ui.drawer;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

import gestures.DragLambda;

import sync.MutexHolder;

import thresholds.PositionalThreshold;

public final class DrawerState {
    public final androidx.appcompat.widget.h1_2 store;

    public DrawerState(final DrawerValue initialValue, Function1 confirmStateChange) {
        int zeroOffset = DrawerConstants.ZeroOffset;
        new DragLambda(6, this);
        PositionalThreshold positionalThreshold = new PositionalThreshold(25, this);
        androidx.appcompat.widget.h1_2 hoisted = new androidx.appcompat.widget.h1_2(0);
        hoisted.a = positionalThreshold;
        hoisted.b = confirmStateChange;
        new AtomicReference<>(null);
        new MutexHolder();
        // Field c is built from initialValue before the three StateDerivation objects, each of
        // which receives the same hoisted store.
        hoisted.c = androidx.compose.runtime.y_2.x(initialValue);
        androidx.compose.runtime.y_2.o(new StateDerivation(hoisted, 2));
        hoisted.d = androidx.compose.runtime.y_2.o(new StateDerivation(hoisted, 0));
        // Field e starts as Float.NaN rather than 0, and field g starts from a DrawerAnchors
        // wrapping P_2.e().
        hoisted.e = androidx.compose.runtime.y_2.t(Float.NaN);
        androidx.compose.runtime.y_2.n(androidx.compose.runtime.W_2.f, new StateDerivation(hoisted, 1));
        androidx.compose.runtime.y_2.t(0.0F);
        hoisted.f = androidx.compose.runtime.y_2.x(null);
        hoisted.g = androidx.compose.runtime.y_2.x(new DrawerAnchors(kotlin.collections.P_2.e()));
        this.store = hoisted;
    }

    public static final void failMissingDensity(DrawerState state) {
        // The message embeds the state's toString, so it identifies which instance lacked a
        // density.
        String message = "The density on DrawerState (" + state
                + ") was not set. Did you use DrawerState with the Drawer composable?";
        throw new IllegalArgumentException(message.toString());
    }
}
