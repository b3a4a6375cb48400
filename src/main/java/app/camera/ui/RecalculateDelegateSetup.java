/*
 * A coroutine body that installs an InsetSnapState, built around a Compose state, as the finder
 * math object's recalculate delegate.
 */
package app.camera.ui;

import io.gallero.sdk.ui.camera.FinderCoreMath;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class RecalculateDelegateSetup extends SuspendLambda implements Function2<Object, Object, Object> {
	public final FinderCoreMath finderMath;
	/**
	 * This value is cast to MutableState when the delegate is built; a value that is not one
	 * throws ClassCastException at that point.
	 */
	public final androidx.compose.runtime.a0_2 state;

	public RecalculateDelegateSetup(FinderCoreMath finderCoreMath, androidx.compose.runtime.a0_2 a0State, Continuation completion) {
		super(2, completion);
		this.finderMath = finderCoreMath;
		this.state = a0State;
	}

	@Override
	public final Continuation create(Object obj, Continuation completion) {
		// create copies the finder math and the state into a fresh instance for each launch, so
		// repeated launches work on the same two objects.
		return new RecalculateDelegateSetup(this.finderMath, this.state, completion);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((RecalculateDelegateSetup) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		// A failed resume result is rethrown before the delegate is set.
		kotlin.ResultKt.throwOnFailure(obj);
		this.finderMath.setOnRecalculateDelegate(new InsetSnapState((androidx.compose.runtime.MutableState) this.state));
		return Unit.INSTANCE;
	}
}
