/*
 * Content lambda that draws one of two icons in the tint given at construction. kind 0 draws a
 * drawable resource through painterIcon. Any other kind draws a plus-shaped vector icon; it builds
 * the vector on first use and stores it in IconCache.cachedImage, so later calls and other
 * instances reuse the same ImageVector. Both branches first check the changed mask: when its low
 * two bits are 2 and the composer's A() returns true, they call R() and return without drawing.
 */
package io.gallero.sdk.ui_v2.barcode.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.version.PathBuilder;

import graphics.Colors;
import graphics.SolidColor;

import kotlin.Unit;
import kotlin.collections.G_2;
import kotlin.jvm.functions.Function2;

import app.scan.ui.IconCache;
import app.scan.ui.PainterResources;

import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.MaterialIcons;
import vector.PathClose;
import vector.PathHorizontal;
import vector.PathMoveTo;
import vector.PathVertical;

import ui.drawer.IconButtonHost;

import java.util.ArrayList;

public final class TintedIconLambda implements Function2 {
    public final long tint;
    public final int kind;

    public TintedIconLambda(long tint, int kind) {
        this.kind = kind;
        this.tint = tint;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                if ((((Number) changedObject).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.A()) {
                        composerImpl.R();
                        return Unit.INSTANCE;
                    }
                }
                IconButtonHost.painterIcon(PainterResources.painterResource(composer, 2131230823), null, null, tint, composer, 48, 4);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                if ((((Number) changedObject).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.A()) {
                        composerImpl.R();
                        return Unit.INSTANCE;
                    }
                }
                // Builds the "Add" icon path once and caches it
                ImageVector imageVector = IconCache.cachedImage;
                // The path is built only while the static cache is null. Once it is set, every
                // later call skips straight to drawing.
                if (imageVector == null) {
                    // The four 24f values frame a 24-unit square, and every path coordinate below
                    // falls between 0 and 24.
                    ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Filled.Add", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    G_2 defaultFill = MaterialIcons.defaultFill;
                    SolidColor solidColor = new SolidColor(Colors.Black);
                    PathBuilder pathBuilder = new PathBuilder(1);
                    // The relative builder steps and the absolute nodes added here make up one
                    // sequence. Each relative step is measured from the point the previous node
                    // left, so reordering these calls changes the shape.
                    ArrayList nodes = (ArrayList) pathBuilder.nodes;
                    // Traced outline: start at (19,13). Relative moves reach (13,13), (13,19),
                    // (11,19) and (11,13). The absolute horizontal goes to (5,13). Then come
                    // (5,11) and (11,11), the absolute vertical to (11,5), and (13,5), (13,11),
                    // (19,11) and (19,13), where close ends it. The result is a plus with
                    // 2-unit-wide arms spanning 5 to 19 on both axes, centered on (12,12).
                    nodes.add(new PathMoveTo(19.0f, 13.0f));
                    pathBuilder.horizontalLineToRelative(-6.0f);
                    pathBuilder.verticalLineToRelative(6.0f);
                    pathBuilder.horizontalLineToRelative(-2.0f);
                    pathBuilder.verticalLineToRelative(-6.0f);
                    nodes.add(new PathHorizontal(5.0f));
                    pathBuilder.verticalLineToRelative(-2.0f);
                    pathBuilder.horizontalLineToRelative(6.0f);
                    nodes.add(new PathVertical(5.0f));
                    pathBuilder.horizontalLineToRelative(2.0f);
                    pathBuilder.verticalLineToRelative(6.0f);
                    pathBuilder.horizontalLineToRelative(6.0f);
                    pathBuilder.verticalLineToRelative(2.0f);
                    nodes.add(PathClose.INSTANCE);
                    ImageVectorBuilder.addPath(imageVectorBuilder, nodes, solidColor);
                    imageVector = imageVectorBuilder.build();
                    IconCache.cachedImage = imageVector;
                }
                // Whether it was just built or taken from the cache, the vector is drawn with this
                // instance's tint, so one cached shape serves every tint.
                IconButtonHost.vectorIcon(imageVector, null, null, tint, composer, 48, 4);
                return Unit.INSTANCE;
            }
        }
    }
}
