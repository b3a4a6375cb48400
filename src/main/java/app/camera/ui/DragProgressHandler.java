/*
 * A three-argument suspend lambda that takes a coroutine scope and a drag progress value and
 * starts a settle task for its target. Kind 0 targets an AnchoredDragState and builds an
 * AnchoredSettleTask. Any other kind targets a DrawerDragState and builds a DrawerSettleTask. Each
 * invoke makes a fresh instance carrying the scope and progress, then runs its body at once and
 * returns Unit.
 */
package app.camera.ui;

import app.functions.TriFunction;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import ui.drawer.DrawerDragState;
import ui.drawer.DrawerSettleTask;

public final class DragProgressHandler extends SuspendLambda implements TriFunction {
	public final int kind;
	public final Object target;
	public CoroutineScope scope;
	public float progress;

	/**
	 * The target must match the kind, because invoke and the body cast it to AnchoredDragState for
	 * kind 0 and to DrawerDragState otherwise.
	 */
	public DragProgressHandler(Object o, Continuation completion, int kind) {
		super(3, completion);
		this.kind = kind;
		target = o;
	}

	@Override
	public final Object invoke(Object obj, Object obj2, Object obj3) {
		switch (this.kind){
			case 0:
				return invokeAnchored((CoroutineScope) obj, ((Number) obj2).floatValue(), (Continuation)obj3);

			default:
				return invokeDrawer((CoroutineScope) obj, ((Number) obj2).floatValue(), (Continuation)obj3);
		}
	}

	private Object invokeAnchored(CoroutineScope coroutineScope, float f, Continuation completion) {
		DragProgressHandler handler = new DragProgressHandler((AnchoredDragState) this.target, completion, 0);
		handler.scope = coroutineScope;
		handler.progress = f;
		return handler.invokeSuspend(Unit.INSTANCE);
	}

	private Object invokeDrawer(CoroutineScope coroutineScope, float f, Continuation completion) {
		DragProgressHandler handler = new DragProgressHandler((DrawerDragState) this.target, completion, 1);
		handler.scope = coroutineScope;
		handler.progress = f;
		return handler.invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		// settling runs in a new coroutine so the drag callback returns at once
		switch (kind){
			case 0:
				CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
				// A failed resume result is rethrown here, before any task is started.
				kotlin.ResultKt.throwOnFailure(obj);
				zb.E_2.x(this.scope, null, null, new AnchoredSettleTask((AnchoredDragState) target, this.progress, null), 3);
				return Unit.INSTANCE;
			default:
				CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
				kotlin.ResultKt.throwOnFailure(obj);
				// DrawerSettleTask takes the progress first and the state second, the reverse of
				// AnchoredSettleTask's argument order.
				zb.E_2.x(this.scope, null, null, new DrawerSettleTask(this.progress, (DrawerDragState) target, null), 3);
				return Unit.INSTANCE;
		}
	}
}
