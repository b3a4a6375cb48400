/*
 * Color source whose kind picks the rule. Kinds 0 and 2 start from a DrawerNode's sizeProvider and
 * fall back through locals when its color is unspecified. Kind 1 reads a ColorHolder, and any
 * other kind reads a RippleColorHolder.
 */
package ui.drawer;

import graphics.Alignment;
import graphics.Color2;
import graphics.ColorSource;

import node.NodeUtils;

import ripple.ContentColorLocals;
import ripple.RippleColorHolder;
import ripple.RippleColorOverride;
import ripple.RippleLocals;

public final class LongValueProvider implements ColorSource {
    public final int kind;
    /**
     * Must be a DrawerNode for kinds 0 and 2, a ColorHolder for kind 1, and a RippleColorHolder
     * otherwise, or the cast in getColor fails.
     */
    public final Object value;

    public LongValueProvider(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final long getColor() {
        switch (this.kind) {
            case 0: {
                DrawerNode node = (DrawerNode) this.value;
                long color = node.sizeProvider.getColor();
                // 16L marks an unspecified color: fall back to the overrides and the content color
                if (color == 16L) {
                    // An override is used only when it is present and itself specified; an
                    // override holding 16L falls through to the content color.
                    ColorOverride override = (ColorOverride) NodeUtils.readLocal(node, CameraMonitor.localColorOverride);
                    if (override != null) {
                        color = override.color;
                        if (color != 16L) {
                            return color;
                        }
                    }

                    color = ((Color2) NodeUtils.readLocal(node, PinchZoomListener.localContentColor)).value;
                    boolean isLight = ((ColorPalette) NodeUtils.readLocal(node, ColorLocals.localColors)).isLight();
                    float luminance = Alignment.luminance(color);
                    // Only dark palettes adjust the color. A content color with luminance under
                    // 0.5, say 0.2, becomes Color2.defaultColor, while the same color in a light
                    // palette is returned unchanged.
                    if (!isLight && luminance < 0.5) {
                        color = Color2.defaultColor;
                    }
                }

                return color;
            }
            case 1:
                return ((ColorHolder) this.value).color;
            case 2: {
                DrawerNode node = (DrawerNode) this.value;
                long color = node.sizeProvider.getColor();
                // Same fallback as kind 0, but through RippleLocals and ContentColorLocals and
                // with no luminance adjustment.
                if (color == 16L) {
                    RippleColorOverride override = (RippleColorOverride) NodeUtils.readLocal(node, RippleLocals.localColorOverride);
                    if (override != null) {
                        color = override.color;
                        if (color != 16L) {
                            return color;
                        }
                    }

                    color = ((Color2) NodeUtils.readLocal(node, ContentColorLocals.localContentColor)).value;
                }

                return color;
            }
            default:
                return ((RippleColorHolder) this.value).color;
        }
    }
}
