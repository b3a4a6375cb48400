/*
 * Coroutine body that asks a caller-supplied predicate whether a barcode element should be
 * highlighted, and stores the answer on that element. The predicate is given the element's barcode
 * item, not the element itself. A call to invoke creates a copy bound to the new continuation and
 * runs it at once, with no suspension.
 */
package io.gallero.sdk.ui_v2.barcode.components.ar_tracking;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;


public final class ApplyHighlightJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BarcodeElement barcodeElement;
    public final Function1 highlightProvider;

    public ApplyHighlightJob(BarcodeElement barcodeElement, Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.barcodeElement = barcodeElement;
        this.highlightProvider = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApplyHighlightJob(this.barcodeElement, this.highlightProvider, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ApplyHighlightJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // The result is cast to Boolean and then unboxed. A null result throws
        // NullPointerException, a non-Boolean result throws ClassCastException, and in both cases
        // the flag is left unchanged.
        this.barcodeElement.setShouldHighlight(((Boolean) this.highlightProvider.invoke(this.barcodeElement.getBarcodeItem())).booleanValue());
        return Unit.INSTANCE;
    }
}
