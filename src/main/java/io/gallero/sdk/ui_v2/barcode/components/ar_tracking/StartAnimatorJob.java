/*
 * Coroutine body that starts one captured Android ValueAnimator. A call to invoke rebuilds the
 * lambda through create for the new continuation and runs invokeSuspend straight away. Since
 * nothing suspends, start is called exactly once per launch.
 */
package io.gallero.sdk.ui_v2.barcode.components.ar_tracking;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import android.animation.ValueAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


public final class StartAnimatorJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ValueAnimator animator;

    public StartAnimatorJob(ValueAnimator valueAnimator, Continuation continuation) {
        super(2, continuation);
        this.animator = valueAnimator;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StartAnimatorJob(this.animator, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((StartAnimatorJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // ValueAnimator.start needs a thread that has a Looper, so the dispatcher that launches
        // this job decides where it may run.
        this.animator.start();
        return Unit.INSTANCE;
    }
}
