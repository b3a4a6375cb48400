/*
 * A coroutine body that looks up the camera view related to a given View and hands it the finder
 * math object. When the lookup returns null, nothing happens. When it returns a GalleroCameraXView
 * or a GalleroMockCameraView, setFinderCoreMath is called on it. Any other view type is left
 * untouched.
 */
package app.camera.ui;

import io.gallero.sdk.ui.camera.FinderCoreMath;
import io.gallero.sdk.ui.camera.GalleroCameraXView;
import io.gallero.sdk.ui.camera.mock.GalleroMockCameraView;

import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FinderMathApplier extends SuspendLambda implements Function2<Object, Object, Object> {
	public final View view;
	public final FinderCoreMath finderMath;

	public FinderMathApplier(View view, FinderCoreMath finderCoreMath, Continuation completion) {
		super(2, completion);
		this.view = view;
		this.finderMath = finderCoreMath;
	}

	@Override
	public final Continuation create(Object obj, Continuation completion) {
		// Each launch gets a new instance holding the same view and finder math.
		return new FinderMathApplier(this.view, this.finderMath, completion);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((FinderMathApplier) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		kotlin.ResultKt.throwOnFailure(obj);
		View viewFindCameraView = CameraViewLookup.findCameraView(this.view);
		if (viewFindCameraView != null) {
			FinderCoreMath finderCoreMath = this.finderMath;
			// The two type checks are separate rather than chained, so each one is tested on its
			// own.
			if (viewFindCameraView instanceof GalleroCameraXView) {
				((GalleroCameraXView)viewFindCameraView).setFinderCoreMath(finderCoreMath);
			}
			if (viewFindCameraView instanceof GalleroMockCameraView) {
				((GalleroMockCameraView)viewFindCameraView).setFinderCoreMath(finderCoreMath);
			}
		}
		return Unit.INSTANCE;
	}
}
