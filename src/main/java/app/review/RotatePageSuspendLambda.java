/*
 * Rotates the page shown in the review: it reads currentPageIndex from the ReviewViewModel, looks
 * up that page in the scan session's document and sets its rotation to CLOCKWISE_90. The work runs
 * in one step with no suspension point, so invokeSuspend returns Unit directly.
 */
package app.review;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import io.gallero.sdk.docprocessing.Page;
import io.gallero.sdk.image.ImageRotation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RotatePageSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ReviewViewModel presenter;

    public RotatePageSuspendLambda(ReviewViewModel presenter, Continuation continuation) {
        super(2, continuation);
        this.presenter = presenter;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Builds a new instance bound to the same presenter each time the coroutine starts.
        return new RotatePageSuspendLambda(presenter, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RotatePageSuspendLambda) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the lambda is resumed with a failed result, the failure is rethrown before any work
        // is done.
        kotlin.ResultKt.throwOnFailure(result);
        ReviewViewModel presenter = this.presenter;
        ((Page) presenter.scanSession.getDocument().getPages().get(((Number) presenter.currentPageIndex.getValue()).intValue())).setRotation(ImageRotation.CLOCKWISE_90);
        return Unit.INSTANCE;
    }
}
