/*
 * Computes four layout values and passes them, in a ScannerLayoutModifier, to the supplied
 * composable lambda along with a zero flag. The first and third values are 0. The second is read
 * from insetRes through the current density, but only when hasInset is set. The last is maxWidth
 * minus a size derived from the sheet shape's corner and the inset bounds, clamped at zero.
 */
package app.camera.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.device.ConstraintUtilsKt;
import app.geometry.InsetBounds;
import app.layout.ScannerLayoutModifier;
import app.shape.CornerExtent;
import app.shape.SheetShape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BottomInsetLayout implements Function2 {
	public final float maxWidth;
	public final androidx.compose.runtime.internal.ComposableLambda content;
	public final boolean hasInset;
	public final SheetShape shape;
	public final InsetBounds insets;
	public final int insetRes;

	public BottomInsetLayout(float f, androidx.compose.runtime.internal.ComposableLambda composableLambda, boolean z, SheetShape sheetShape, InsetBounds insetBounds, int i) {
		this.maxWidth = f;
		this.content = composableLambda;
		this.hasInset = z;
		this.shape = sheetShape;
		this.insets = insetBounds;
		this.insetRes = i;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		Composer composer = (Composer) obj;
		if ((((Number) obj2).intValue() & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
			((ComposerImpl) composer).skipToGroupEnd();
		} else {
			ComposerImpl composerImpl = (ComposerImpl) composer;
			composerImpl.W(-1984574148);
			androidx.compose.runtime.f1_2 localDensity = N1.r0_2.h;
			j2.c_2 density = (j2.c_2) composerImpl.consume(localDensity);
			CornerExtent corner = this.shape.corner;
			// Null insets count as zero width and height when the corner size is resolved.
			InsetBounds insets = this.insets;
			// bottom space left after the shape's corner is taken out
			float f = density.O(corner.resolve(ConstraintUtilsKt.packSize(insets != null ? insets.width : 0.0F, insets != null ? insets.height : 0.0F), (j2.c_2) composerImpl.consume(localDensity)));
			// The clamp keeps the value from going negative: with maxWidth 100 and a corner result
			// of 120, this gives 0 rather than -20.
			float fMax = Math.max(this.maxWidth - f, 0);
			composerImpl.p(false);
			float f2 = 0;
			composerImpl.W(-1984562030);
			composerImpl.p(false);
			composerImpl.W(-1984555286);
			// Without an inset the value is 0 and insetRes is never read.
			float f3 = this.hasInset ? ((j2.c_2) composerImpl.consume(localDensity)).M(this.insetRes) : 0;
			composerImpl.p(false);
			ScannerLayoutModifier padding = new ScannerLayoutModifier(0, f3, f2, fMax);
			androidx.compose.runtime.internal.ComposableLambda composableLambda = this.content;
			Integer num = 0;
			composableLambda.invoke(padding, composerImpl, num);
		}
		return Unit.INSTANCE;
	}
}
