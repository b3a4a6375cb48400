/*
 * Composable drawer item body. It folds the changed bits into a dirty mask, and may register a
 * DrawerItemRestarter and return early. Otherwise it reads text style and color palette locals and
 * blends palette colors.
 */
package ui.drawer;

import graphics.Alignment;
import graphics.Color2;

import modifier.Modifier;

import shape.PaddingValues;

public abstract class DrawerItemKt {
    public static final void DrawerItem(Modifier modifier, PaddingValues contentPadding, long dividerColor, long itemColor, long iconColor, float iconSize, androidx.compose.runtime.m_2 composer, int changed) {
        androidx.compose.runtime.r_2 composerImpl = (androidx.compose.runtime.r_2) composer;
        composerImpl.Y(258660814);
        int dirty;
        if ((changed & 6) == 0) {
            // Only the null first argument is compared, through f or h depending on whether
            // changed has the 8 bit, and the result picks 4 or 2. For example, changed 0 with a
            // true result gives dirty 4.
            dirty = (((changed & 8) == 0 ? composerImpl.f(null) : composerImpl.h(null)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }

        // The other parameters are never compared; they add fixed constants rather than comparison
        // results.
        int dirtyAll = dirty | 0x1b0;
        if ((changed & 0xc00) == 0) {
            dirtyAll = dirty | 0x5b0;
        }

        if ((changed & 0x6000) == 0) {
            dirtyAll |= 0x2000;
        }

        if ((0x30000 & changed) == 0) {
            dirtyAll |= 0x10000;
        }

        // Nothing changed and the composer may skip this group
        if (((0xc00000 | ((0x180000 & changed) == 0 ? dirtyAll | 0x80000 : dirtyAll)) & 0x492493) == 4793490 && composerImpl.A()) {
            composerImpl.R();
            androidx.compose.runtime.t0_2 scope = composerImpl.r();
            if (scope != null) {
                // The restarter receives the original changed value and every argument, so it
                // holds all inputs this call got.
                scope.d = new DrawerItemRestarter(modifier, contentPadding, dividerColor, itemColor, iconColor, iconSize, changed);
            }
            return;
        }

        composerImpl.T();
        if ((changed & 1) != 0 && !composerImpl.y()) {
            composerImpl.R();
        } else {
            PaddingValues padding = ((TextStyle) composerImpl.j(LocalTextStyle.local)).padding;
            androidx.compose.runtime.f1_2 localColors = ColorLocals.localColors;
            Alignment.compositeOver(Color2.withAlpha(0.8F, ((ColorPalette) composerImpl.j(localColors)).primary()), ((ColorPalette) composerImpl.j(localColors)).onSurface());
            ((ColorPalette) composerImpl.j(localColors)).onSurface();
            ColorPalette colorScheme = (ColorPalette) composerImpl.j(localColors);
            // Light palettes blend onSurface at 60% alpha over surface, while dark palettes read
            // the primary state's value instead.
            if (colorScheme.isLight()) {
                long surface = colorScheme.surface();
                Alignment.compositeOver(Color2.withAlpha(0.6F, colorScheme.onSurface()), surface);
            } else {
                long primary = ((Color2) colorScheme.primaryState.getValue()).value;
            }
        }

        composerImpl.q();
        throw null;
    }
}
