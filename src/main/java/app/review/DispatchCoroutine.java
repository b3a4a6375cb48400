/*
 * Suspend lambda that registers a NavigationEventHandler on a navigation controller when started
 * in a coroutine scope. create copies the controller and event, and invoke runs the copy straight
 * to completion.
 */
package app.review;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Adds event to the controller's destination listeners once and completes. It has no suspension points.
 */
public final class DispatchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Typed as z3.D_2 but used as a NavController, so an instance that is not one fails with
     * ClassCastException when the body runs.
     */
    public final z3.D_2 controller;
    public final NavigationEventHandler event;

    public DispatchCoroutine(z3.D_2 controller, NavigationEventHandler event, Continuation completion) {
        super(2, completion);
        this.controller = controller;
        this.event = event;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // The scope is ignored, so the copy differs from this one only in its completion.
        return new DispatchCoroutine(this.controller, this.event, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DispatchCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendResult = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If resumed with a failure, it throws before the listener is added.
        kotlin.ResultKt.throwOnFailure(result);
        ((androidx.navigation.NavController) controller).addOnDestinationChangedListener(event);
        // Unit is returned directly, so callers never receive the suspended marker.
        return Unit.INSTANCE;
    }
}
