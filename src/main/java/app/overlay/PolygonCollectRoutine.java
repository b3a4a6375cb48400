/*
 * Coroutine body that subscribes a PageSnapFadeIn to a check mark's preview Flow. onEach passes
 * every emitted value through the fade-in handler, and launchIn starts collecting in the scope
 * given to invoke. create keeps that scope in state, and invokeSuspend casts it back to
 * CoroutineScope.
 */
package app.overlay;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

public final class PolygonCollectRoutine extends SuspendLambda
        implements Function2<Object, Object, Object>
{
    /**
     * Set only by create, to the scope passed to invoke.
     */
    public Object state;

    public final PageSnapCheckMark owner;

    public PolygonCollectRoutine(PageSnapCheckMark aPageViewMark, Continuation aContinuation)
    {
        // Arity 2 matches invoke's scope and continuation parameters.
        super(2, aContinuation);
        owner = aPageViewMark;
    }

    @Override
    public final Continuation create(Object state, Continuation continuation)
    {
        PolygonCollectRoutine result = new PolygonCollectRoutine(owner, continuation);
        result.state = state;
        return result;
    }

    @Override
    public final Object invoke(Object scope, Object continuation)
    {
        return (
                (PolygonCollectRoutine)
                        this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value)
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(value);
        CoroutineScope coroutineScope = (CoroutineScope) state;
        PageSnapCheckMark checkMark = owner;
        Flow previewSource = checkMark.getPreview();
        // A new PageSnapFadeIn is built for each run, so separate runs do not share handler state.
        PageSnapFadeIn fadeIn = new PageSnapFadeIn(checkMark);
        // launchIn returns at once while collection continues as its own job in the scope, so it
        // stops only when that scope is cancelled.
        kotlinx.coroutines.flow.FlowKt.launchIn(kotlinx.coroutines.flow.FlowKt.onEach(previewSource, fadeIn), coroutineScope);
        return Unit.INSTANCE;
    }
}
