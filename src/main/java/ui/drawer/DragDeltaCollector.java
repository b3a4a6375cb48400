/*
 * Suspend lambda that moves a drag to a fixed anchor in one step: it reads the state's current
 * offset and drags by the gap. For example, an anchor of 300 and an offset of 120 give
 * dragBy(180).
 */
package ui.drawer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


import drag.DragScope;

public final class DragDeltaCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final float anchorOffset;
    public final SwipeState drawerState;
    public Object scope;

    public DragDeltaCollector(float anchorOffset, SwipeState drawerState, Continuation continuation) {
        super(2, continuation);
        this.anchorOffset = anchorOffset;
        this.drawerState = drawerState;
    }

    /**
     * Each call gets a fresh collector carrying the same anchor and state, with the drag scope
     * stored for invokeSuspend to read.
     */
    @Override
    public final Continuation create(Object scope, Continuation completion) {
        DragDeltaCollector collector = new DragDeltaCollector(this.anchorOffset, this.drawerState, completion);
        collector.scope = scope;
        return collector;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((DragDeltaCollector) this.create((DragScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // There is no suspension point, so the body finishes on its first run, and a failed result
        // is rethrown before any drag happens.
        kotlin.ResultKt.throwOnFailure($result);
        DragScope $this$drag = (DragScope) this.scope;
        float dragValue = this.drawerState.offset.getFloatValue();
        $this$drag.dragBy(this.anchorOffset - dragValue);
        return Unit.INSTANCE;
    }
}
