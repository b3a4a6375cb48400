package app.camera.ui;

import app.anim.FloatEmitter;
import app.scan.ui.ResultKt2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument suspend lambda run with a FloatEmitter receiver. It sets the owner's target, then
 * emits the remaining distance.
 */
public final class SuspendFloatAction extends fb.i_2 implements Function2 {
    public Object scope;
    public final AnchoredDragState owner;
    public final Object value;
    public final Float offset;

    public SuspendFloatAction(AnchoredDragState owner, Object value, Float offset, db.c_2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.value = value;
        this.offset = offset;
    }

    @Override
    public final db.c_2 create(Object scope, db.c_2 continuation) {
        Object value = this.value;
        Float offset = this.offset;
        // Each run gets a fresh instance, so the scope field is never shared between invocations.
        SuspendFloatAction action = new SuspendFloatAction(this.owner, value, offset, continuation);
        action.scope = scope;
        return action;
    }

    @Override
    public final Object invoke(Object scope, Object second) {
        return ((SuspendFloatAction) create((FloatEmitter) scope, (db.c_2) second)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        eb.a_2 suspended = eb.a_2.COROUTINE_SUSPENDED;
        // A failure passed in as the result is rethrown before any state is touched.
        ResultKt2.throwOnFailure(result);
        FloatEmitter scope = (FloatEmitter) this.scope;
        Object value = this.value;
        AnchoredDragState owner = this.owner;
        owner.setTarget(value);
        // owner.offset() is read after setTarget. For example, offset 120 against a current 80
        // emits 40. A null offset throws when unboxed.
        scope.emit(this.offset - owner.offset());
        return Unit.INSTANCE;
    }
}
