/*
 * Suspendable three-argument combiner of a permission flag and a SingleScanningStep, the third
 * argument being the continuation. invoke unboxes the flag into permitted, casts the step and
 * evaluates at once.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;


/**
 * Gates the step by camera permission: while not granted, [SingleScanningStep.PermissionDenied] is returned in place
 * of the given step.
 */
public final class PermissionGatedStep extends SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public boolean permitted;
    public SingleScanningStep step;

    public PermissionGatedStep(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        PermissionGatedStep permissionGatedStep = new PermissionGatedStep(3, (Continuation) p3);
        permissionGatedStep.permitted = ((Boolean) p1).booleanValue();
        permissionGatedStep.step = (SingleScanningStep) p2;
        return permissionGatedStep.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The step is returned unchanged, even if null, only when permitted is true; a false flag
        // replaces any step, an Error included, with the PermissionDenied instance.
        return !this.permitted ? SingleScanningStep.PermissionDenied.INSTANCE : this.step;
    }
}
