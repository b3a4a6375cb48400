/*
 * Two-argument suspend lambda that walks a list of BarcodePolygonsView.BarcodeElement objects. For
 * each element it clears the view and calls b() on every animator. create and invoke both build a
 * new instance that shares the same list, and invoke runs the body at once with Unit. The body has
 * no suspension point, so it finishes in one call and returns Unit.
 */
package io.gallero.sdk.barcode.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;


import androidx.dynamicanimation.animation.h_2;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ElementCleanupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArrayList id;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ElementCleanupCoroutine(id, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return new ElementCleanupCoroutine(id, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        BarcodePolygonsView.BarcodeElement arrayList;
        // Rethrows when the resumed value carries a failure, so the loop only runs after a
        // successful resume.
        kotlin.ResultKt.throwOnFailure(obj);
        // Detach every element from its view and stop its animations
        Iterator it = this.id.iterator();
        while (it.hasNext()) {
            arrayList = (BarcodePolygonsView.BarcodeElement) it.next();
            arrayList.setView(null);
            Iterator it2 = arrayList.getAnimators().iterator();
            while (it2.hasNext()) {
                ((h_2)it2.next()).b();
            }
        }
        return Unit.INSTANCE;
    }

    public ElementCleanupCoroutine(ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.id = arrayList;
    }
}
