/*
 * Coroutine body that passes one barcode element and its polygon view helper to the overlay's
 * animateToPolygon routine. A call to invoke builds a fresh instance through create and runs
 * invokeSuspend at once. Nothing suspends, so the animation routine is called once per launch and
 * the job completes with Unit.
 */
package io.gallero.sdk.ui_v2.barcode.components.ar_tracking;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import io.gallero.sdk.util.view.PolygonViewHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


public final class AnimateToPolygonJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BarcodeElement barcodeElement;
    public final PolygonViewHelper helper;

    public AnimateToPolygonJob(BarcodeElement barcodeElement, PolygonViewHelper polygonViewHelper, Continuation continuation) {
        super(2, continuation);
        this.barcodeElement = barcodeElement;
        this.helper = polygonViewHelper;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AnimateToPolygonJob(this.barcodeElement, this.helper, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((AnimateToPolygonJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result is rethrown before any animation work starts.
        kotlin.ResultKt.throwOnFailure(obj);
        // The routine's return value is ignored; the job ends as soon as the call returns.
        GalleroBarcodesArOverlayKt.animateToPolygon(this.barcodeElement, this.helper);
        return Unit.INSTANCE;
    }
}
