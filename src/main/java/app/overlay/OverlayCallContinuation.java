/*
 * Continuation frame for the suspending PageSnapComposables.processDetectionResult. On resume it
 * saves the result, marks itself as resuming, and calls that function again, passing itself as the
 * last argument and null, zero or false for every other argument.
 */
package app.overlay;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OverlayCallContinuation extends ContinuationImpl
{
    public Object result;

    public int value;

    public OverlayCallContinuation(Continuation continuation)
    {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.result = result;
        // Setting the top bit of value marks this frame as resuming before control re-enters
        // processDetectionResult.
        value |= Integer.MIN_VALUE;
        return PageSnapComposables.processDetectionResult(
                null,
                0,
                0,
                null,
                0,
                null,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                this);
    }
}
