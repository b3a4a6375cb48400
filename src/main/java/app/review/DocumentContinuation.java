/*
 * Carries the state of the suspend function ReviewViewModel.processDocument between suspensions:
 * its pending deferred, its last result and its state bits. Resuming stores the result and
 * re-enters processDocument with this continuation.
 */
package app.review;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import concurrency.DeferredResult;

public final class DocumentContinuation extends ContinuationImpl {
    /**
     * Written and read only by processDocument across its suspension points; this class never
     * touches it.
     */
    public DeferredResult pending;
    public Object result;
    public int stateMask;
    public final ReviewViewModel presenter;

    public DocumentContinuation(ReviewViewModel reviewViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.presenter = reviewViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed for the suspend function's state machine.
        this.stateMask |= Integer.MIN_VALUE;
        return ReviewViewModel.processDocument(this.presenter, this);
    }
}
