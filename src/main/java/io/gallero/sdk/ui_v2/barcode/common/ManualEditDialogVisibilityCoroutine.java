/*
 * Suspendable five-argument combiner: the first four arguments are, in order, the enabled flag,
 * the suppressed flag, a ManualEditDialogData and the hidden flag, the fifth the continuation.
 * invoke copies them into a new instance and evaluates at once, without suspending.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import io.gallero.sdk.ui_v2.barcode.common.model.ManualEditDialogData;

import java.io.Serializable;

import kotlin.Unit;


/** Combines four flow values into a single boolean. */
public final class ManualEditDialogVisibilityCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function5<Object, Object, Object, Object, Object, Object> {
    public boolean enabled;
    public boolean suppressed;
    public ManualEditDialogData manualEditDialogData;
    public boolean hidden;

    public ManualEditDialogVisibilityCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5) {
        // Arity 5 is fixed here, matching the five-argument invoke, while the constructor takes
        // whatever arity its caller supplies.
        ManualEditDialogVisibilityCoroutine manualEditDialogVisibilityCoroutine = new ManualEditDialogVisibilityCoroutine(5, (Continuation) p5);
        manualEditDialogVisibilityCoroutine.enabled = ((Boolean) p1).booleanValue();
        manualEditDialogVisibilityCoroutine.suppressed = ((Boolean) p2).booleanValue();
        manualEditDialogVisibilityCoroutine.manualEditDialogData = (ManualEditDialogData) p3;
        manualEditDialogVisibilityCoroutine.hidden = ((Boolean) p4).booleanValue();
        return manualEditDialogVisibilityCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Example: enabled true, suppressed false, data null and hidden false give true; any
        // non-null data, or hidden or suppressed set, gives false.
        return Boolean.valueOf(this.enabled && !this.hidden && !this.suppressed && this.manualEditDialogData == null);
    }
}
