/*
 * Coroutine body that walks a list of barcode elements and calls b on every animator each element
 * holds. Elements are visited in list order, and each element's animators in their iteration
 * order. A call to invoke creates a fresh copy through create and runs both loops at once, with no
 * suspension point.
 */
package io.gallero.sdk.ui_v2.barcode.components.ar_tracking;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


public final class StartElementAnimationsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * create passes this same list reference to every copy, so changes made to the list before the
     * job runs are seen by the loop.
     */
    public final ArrayList<BarcodeElement> barcodeElements;

    public StartElementAnimationsJob(ArrayList<BarcodeElement> arrayList, Continuation continuation) {
        super(2, continuation);
        this.barcodeElements = arrayList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StartElementAnimationsJob(this.barcodeElements, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((StartElementAnimationsJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // An empty list, or an element with no animators, just leaves its loop without work; the
        // job still returns Unit.
        Iterator<BarcodeElement> elementIterator = this.barcodeElements.iterator();
        while (elementIterator.hasNext()) {
            // Each entry is cast to h_2. An entry of another type throws ClassCastException, and
            // the remaining elements are then skipped.
            Iterator animatorIterator = elementIterator.next().getAnimators().iterator();
            while (animatorIterator.hasNext()) {
                ((androidx.dynamicanimation.animation.h_2) animatorIterator.next()).b();
            }
        }
        return Unit.INSTANCE;
    }
}
