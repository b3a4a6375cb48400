/*
 * A suspend lambda that sets an AnchoredDragState's target to a stored value and emits, through a
 * FloatEmitter, the gap between a stored offset and the state's current offset. create copies the
 * captured values into a fresh instance bound to the given scope. invoke builds such an instance
 * and runs it at once with Unit.
 */
package app.camera.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.anim.FloatEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SuspendFloatAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final AnchoredDragState owner;
    public final Object value;
    public final Float offset;

    public SuspendFloatAction(AnchoredDragState owner, Object value, Float offset, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.value = value;
        this.offset = offset;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        Object value = this.value;
        Float offset = this.offset;
        SuspendFloatAction action = new SuspendFloatAction(this.owner, value, offset, continuation);
        action.scope = scope;
        return action;
    }

    @Override
    public final Object invoke(Object scope, Object second) {
        return ((SuspendFloatAction) create((FloatEmitter) scope, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        FloatEmitter scope = (FloatEmitter) this.scope;
        Object value = this.value;
        AnchoredDragState owner = this.owner;
        owner.setTarget(value);
        // Emits the difference, not the absolute offset: offset 120 with owner.offset() at 80
        // emits 40. A null offset throws on unboxing.
        scope.emit(this.offset - owner.offset());
        return Unit.INSTANCE;
    }
}
