/*
 * Coroutine body that works out a polygon style for one barcode element and assigns it. The
 * provider is called with the base style and the element's barcode item, and its result replaces
 * the element's style. A call to invoke copies the three captured values through create and runs
 * the body immediately, without suspending.
 */
package io.gallero.sdk.ui_v2.barcode.components.ar_tracking;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


public final class ApplyPolygonStyleJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Called as (base style, barcode item); its result is cast to BarcodePolygonStyle.
     */
    public final Function2 polygonStyleProvider;
    public final BarcodePolygonStyle style;
    public final BarcodeElement barcodeElement;

    public ApplyPolygonStyleJob(Function2 function2, BarcodePolygonStyle barcodePolygonStyle, BarcodeElement barcodeElement, Continuation continuation) {
        super(2, continuation);
        this.polygonStyleProvider = function2;
        this.style = barcodePolygonStyle;
        this.barcodeElement = barcodeElement;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApplyPolygonStyleJob(this.polygonStyleProvider, this.style, this.barcodeElement, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ApplyPolygonStyleJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // Only the provider decides whether the base style is reused or changed. A null result
        // passes the cast and is assigned as is.
        this.barcodeElement.setPolygonStyle((BarcodePolygonStyle) this.polygonStyleProvider.invoke(this.style, this.barcodeElement.getBarcodeItem()));
        return Unit.INSTANCE;
    }
}
