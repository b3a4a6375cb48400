/*
 * Suspend lambda that, once started, casts the captured controller to NavController and registers
 * the captured NavigationEventHandler as its destination listener. invoke returns Unit directly.
 */
package app.review;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Adds event to the controller's destination listeners once and completes. There is no suspension point.
 */
public final class RunCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Must be a NavController at run time, or the cast in invokeSuspend fails.
     */
    public final z3.D_2 controller;
    public final NavigationEventHandler event;

    public RunCoroutine(z3.D_2 controller, NavigationEventHandler event, Continuation completion) {
        super(2, completion);
        this.controller = controller;
        this.event = event;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // A fresh instance per start, carrying the controller and event but not the scope.
        return new RunCoroutine(this.controller, this.event, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RunCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendResult = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws on a failure result, so in that case the listener is not added.
        kotlin.ResultKt.throwOnFailure(result);
        ((androidx.navigation.NavController) controller).addOnDestinationChangedListener(event);
        return Unit.INSTANCE;
    }
}
