/*
 * A coroutine body that turns the configured vertical and horizontal alignments into bias
 * alignments on the finder math object. Each run asks the alignment for an offset within a fixed
 * span and rescales that offset into a bias. The horizontal alignment also receives the layout
 * direction held in the field named density. create copies the three captured values into a new
 * instance for each launch.
 */
package app.camera.ui;

import io.gallero.sdk.ui.camera.BiasFinderAlignment;
import io.gallero.sdk.ui.camera.FinderCoreMath;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;


public final class FinderAlignmentUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
	public final FinderCoreMath finderMath;
	public final FinderConfiguration state;
	public final androidx.compose.ui.unit.LayoutDirection density;

	public FinderAlignmentUpdater(FinderCoreMath finderCoreMath, FinderConfiguration finderConfiguration, androidx.compose.ui.unit.LayoutDirection layoutDirectionValue, Continuation completion) {
		super(2, completion);
		this.finderMath = finderCoreMath;
		this.state = finderConfiguration;
		this.density = layoutDirectionValue;
	}

	@Override
	public final Continuation create(Object obj, Continuation completion) {
		FinderConfiguration finderConfiguration = this.state;
		androidx.compose.ui.unit.LayoutDirection layoutDirectionValue = this.density;
		return new FinderAlignmentUpdater(this.finderMath, finderConfiguration, layoutDirectionValue, completion);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((FinderAlignmentUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		kotlin.ResultKt.throwOnFailure(obj);
		// The offset is divided by 25 and then reduced by 1, so offset 0 gives -1, offset 25 gives
		// 0 and offset 50 gives 1. The same scale applies to both axes.
		FinderConfiguration finderConfiguration = this.state;
		// aligns a 50-unit item in a 100-unit space and maps the offset to a bias from -1 to 1
		this.finderMath.setVerticalAlignment(new BiasFinderAlignment.Vertical(finderConfiguration.verticalAlignment.align(50, 100) / 25.0f - 1.0f));
		// Only the horizontal alignment is given the stored layout direction.
		this.finderMath.setHorizontalAlignment(new BiasFinderAlignment.Horizontal(finderConfiguration.horizontalAlignment.align(50, 100, this.density) / 25.0f - 1.0f));
		return Unit.INSTANCE;
	}
}
