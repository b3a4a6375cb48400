/*
 * Runs once per launch without suspending. invokeSuspend rethrows any failure carried in its
 * input, then registers a newly built ScreenLifecycleObserver with the stored Lifecycle. create
 * copies both captured values into a fresh instance for every start, and each run constructs its
 * own observer, so repeated launches register a new observer each time rather than reusing one.
 */
package app.camera3;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.Lifecycle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine that builds a ScreenLifecycleObserver bound to the view model and hands it to the
 * lifecycle owner.
 */
public final class LifecycleObserverCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraViewModel viewModel;
    public final Lifecycle lifecycleOwner;

    public LifecycleObserverCoroutine(Lifecycle lifecycleOwner, CameraViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object p1, Continuation completion) {
        return new LifecycleObserverCoroutine(this.lifecycleOwner, this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object p2) {
        // invoke returns Unit whatever invokeSuspend gives back; invokeSuspend here always returns
        // Unit itself, so no result is lost.
        LifecycleObserverCoroutine coroutine = (LifecycleObserverCoroutine) this.create((CoroutineScope) coroutineScope, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows only when p1 is a failed Result; invoke passes Unit, so on that
        // path it returns normally.
        ResultKt.throwOnFailure(p1);
        ScreenLifecycleObserver callback = new ScreenLifecycleObserver(this.viewModel);
        Lifecycle owner = this.lifecycleOwner;
        // addObserver is called on the Lifecycle stored at construction, not on one looked up at
        // run time.
        owner.addObserver(callback);
        return Unit.INSTANCE;
    }
}
