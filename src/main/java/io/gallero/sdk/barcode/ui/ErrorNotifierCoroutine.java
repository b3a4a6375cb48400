/*
 * Two-argument suspend lambda that passes a Result.Failure to the callback stored in a
 * BarcodeScanAndCountView's barcodeScannerViewInterface field. The view and the failure are fixed
 * at construction. create and invoke copy both into a new instance, and invoke runs the body
 * immediately with Unit. When no callback is set, nothing is reported and Unit is returned.
 */
package io.gallero.sdk.barcode.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;


import io.gallero.common.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ErrorNotifierCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BarcodeScanAndCountView endCalendar;
    public final Result.Failure trustNotificationManager;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The callback is read when the body runs, not at construction, so any listener set or
        // cleared in between is the one that counts.
        IBarcodeScanCountViewCallback onError = endCalendar.barcodeScannerViewInterface;
        if (onError != null) {
            onError.onError(trustNotificationManager);
        }
        return Unit.INSTANCE;
    }

    public ErrorNotifierCoroutine(BarcodeScanAndCountView barcodeScanAndCountView, Result.Failure result, Continuation continuation) {
        super(2, continuation);
        this.endCalendar = barcodeScanAndCountView;
        this.trustNotificationManager = result;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ErrorNotifierCoroutine(endCalendar, trustNotificationManager, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return new ErrorNotifierCoroutine(endCalendar, trustNotificationManager, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }
}
