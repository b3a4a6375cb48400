/*
 * A coroutine body that copies the measured height and width from a layout value into the finder
 * math object, then asks it to recalculate.
 */
package app.camera.ui;

import L0.v_2;

import io.gallero.sdk.ui.camera.FinderCoreMath;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FinderMeasureUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
	public final FinderCoreMath finderMath;
	public final v_2 layoutInfo;

	/**
	 * The layout value is later cast to L0.w_2, so it must be of that type or the body throws
	 * ClassCastException.
	 */
	public FinderMeasureUpdater(FinderCoreMath finderCoreMath, v_2 boxWithConstraintsScope2, Continuation completion) {
		super(2, completion);
		this.finderMath = finderCoreMath;
		this.layoutInfo = boxWithConstraintsScope2;
	}

	@Override
	public final Continuation create(Object obj, Continuation completion) {
		return new FinderMeasureUpdater(this.finderMath, this.layoutInfo, completion);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((FinderMeasureUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		kotlin.ResultKt.throwOnFailure(obj);
		this.finderMath.setMeasuredHeight(j2.a_2.g(((L0.w_2) this.layoutInfo).b));
		this.finderMath.setMeasuredWidth(j2.a_2.h(((L0.w_2) this.layoutInfo).b));
		// Recalculation runs after both sizes are set, so it sees the new height and width
		// together rather than one stale value.
		this.finderMath.recalculate();
		return Unit.INSTANCE;
	}
}
