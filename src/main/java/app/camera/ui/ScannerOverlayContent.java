/*
 * A composable body that turns the captured sheet parameters into a call to
 * BottomSheets.SheetDialog. It wraps the optional header and the footer in composable lambdas
 * bound to the scanner state. It also builds a remembered provider for the sheet's offset and
 * passes the scanner state's alignment along with the sizes, shape and expanded flag. The work is
 * skipped when the composer reports skipping and the low two flag bits equal 2.
 */
package app.camera.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.screen.compose.ComposeScreenLambda;
import app.shape.SheetShape;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScannerOverlayContent implements Function2 {
	/**
	 * May be null, in which case no header lambda is built and SheetDialog receives null for it.
	 */
	public final androidx.compose.runtime.internal.ComposableLambda header;
	public final ScannerState state;
	public final androidx.compose.runtime.internal.ComposableLambda title;
	public final androidx.compose.runtime.internal.ComposableLambda trailing;
	public final androidx.compose.runtime.internal.ComposableLambda leading;
	public final float headerHeight;
	public final float minHeight;
	public final float maxHeight;
	public final float topPadding;
	public final int maxLines;
	/**
	 * Added to the scanner's current offset each time the offset provider is called.
	 */
	public final float bottomOffset;
	public final SheetShape shape;
	public final boolean expanded;
	public final long backgroundColor;
	public final long contentColor;
	public final float elevation;
	public final boolean draggable;
	public final float dragThreshold;
	public final androidx.compose.runtime.internal.ComposableLambda footer;

	public ScannerOverlayContent(androidx.compose.runtime.internal.ComposableLambda header, ScannerState state, androidx.compose.runtime.internal.ComposableLambda title, androidx.compose.runtime.internal.ComposableLambda trailing, androidx.compose.runtime.internal.ComposableLambda leading, float headerHeight, float minHeight, float maxHeight, float topPadding, int maxLines, float bottomOffset, SheetShape shape, boolean expanded, long backgroundColor, long contentColor, float elevation, boolean draggable, float dragThreshold, androidx.compose.runtime.internal.ComposableLambda footer) {
		this.header = header;
		this.state = state;
		this.title = title;
		this.trailing = trailing;
		this.leading = leading;
		this.headerHeight = headerHeight;
		this.minHeight = minHeight;
		this.maxHeight = maxHeight;
		this.topPadding = topPadding;
		this.maxLines = maxLines;
		this.bottomOffset = bottomOffset;
		this.shape = shape;
		this.expanded = expanded;
		this.backgroundColor = backgroundColor;
		this.contentColor = contentColor;
		this.elevation = elevation;
		this.draggable = draggable;
		this.dragThreshold = dragThreshold;
		this.footer = footer;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		Composer composer = (Composer) obj;
		if ((((Number) obj2).intValue() & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
			((ComposerImpl) composer).skipToGroupEnd();
		} else {
			ComposerImpl composerImpl = (ComposerImpl) composer;
			composerImpl.W(-1837447026);
			androidx.compose.runtime.internal.ComposableLambda composableLambda = this.header;
			androidx.compose.runtime.internal.ComposableLambda headerContent = null;
			if (composableLambda != null) {
				// The header wrapper carries the shape, colors, elevation, header height and drag
				// settings, alongside the header content and the scanner state.
				headerContent = j1.i_2.d(1939599612, new ScrollableContentLambda(this.shape, this.backgroundColor, this.contentColor, this.elevation, this.state, this.headerHeight, this.draggable, this.dragThreshold, composableLambda), composerImpl);
			}
			composerImpl.p(false);
			ScannerState scannerState2 = this.state;
			FinderAlignment finderAlignment = scannerState2.alignment;
			// The footer is always wrapped together with the scanner state, even though the header
			// is optional.
			androidx.compose.runtime.internal.ComposableLambda footerContent = j1.i_2.d(-1538360624, new ComposeScreenLambda(4, this.footer, scannerState2), composerImpl);
			composerImpl.W(-1633490746);
			// The non-short-circuit | makes both changed checks run every time, so each recorded
			// comparison stays current. The provider is rebuilt when either the state or
			// bottomOffset changes.
			boolean changed = composerImpl.changed(scannerState2) | composerImpl.changed(this.bottomOffset);
			Object remembered = composerImpl.rememberedValue();
			if (changed || remembered == androidx.compose.runtime.l_2.a) {
				remembered = new OffsetProvider(scannerState2, this.bottomOffset);
				composerImpl.updateRememberedValue(remembered);
			}
			// Passing a provider rather than a number means the offset is read only when
			// SheetDialog calls it, so later offset changes do not require rebuilding this
			// provider.
			Function0 offsetProvider = (Function0) remembered;
			composerImpl.p(false);
			BottomSheets.SheetDialog(this.title, this.trailing, headerContent, this.leading, footerContent, this.headerHeight, this.minHeight, this.maxHeight, this.topPadding, this.maxLines, offsetProvider, finderAlignment, this.shape, this.expanded, composerImpl, 24576);
		}
		return Unit.INSTANCE;
	}
}
