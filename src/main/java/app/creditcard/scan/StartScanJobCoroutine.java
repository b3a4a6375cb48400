/*
 * Coroutine body that starts a bleep job unless the controller already has an active one. invoke
 * makes a fresh copy through create and runs invokeSuspend on it. invokeSuspend checks the
 * controller's current job and, when there is none or it is inactive, launches a PlayBleepLambda
 * through zb.E_2.x on the controller's dispatcher, then stores the returned Job with setBleepJob.
 * It never suspends and always returns Unit.
 */
package app.creditcard.scan;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import androidx.lifecycle.U_2;

import kotlinx.coroutines.Job;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StartScanJobCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CreditCardScannerController snapInstance$delegate;

    public StartScanJobCoroutine(CreditCardScannerController controller, Continuation continuation) {
        super(2, continuation);
        this.snapInstance$delegate = controller;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StartScanJobCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the controller is copied, and the continuation passed in becomes the new instance's
        // completion.
        return new StartScanJobCoroutine(this.snapInstance$delegate, continuation);
    }
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure, before any job is read or started.
        kotlin.ResultKt.throwOnFailure(result);

        // Starts a new bleep job only when none is running
        final Job currentJob = snapInstance$delegate.getBleepJob();
        // A completed or cancelled job counts as not running and is replaced. An active one is
        // left alone, so repeated calls while it runs start nothing.
        if (currentJob == null || !currentJob.isActive()) {
            final Job bleepJob = zb.E_2.x(U_2.j(snapInstance$delegate), snapInstance$delegate.getDispatcher(), null, (Function2<Object, Object, Object>) (scope, continuation) -> new PlayBleepLambda(snapInstance$delegate).invoke((Continuation) continuation), 2);
            snapInstance$delegate.setBleepJob(bleepJob);
        }
        return Unit.INSTANCE;
    }
}
