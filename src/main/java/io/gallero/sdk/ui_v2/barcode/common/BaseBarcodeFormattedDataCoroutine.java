/*
 * Suspendable two-argument function that maps a BarcodeItem to the base view model's
 * getFormattedData result. invoke builds a fresh instance through create, which carries the item,
 * then runs invokeSuspend on it with Unit, so each call works on its own copy and the view model
 * is the only state shared between calls.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import io.gallero.sdk.barcode.BarcodeItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Backing coroutine for [getFormattedData]. */
public final class BaseBarcodeFormattedDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object item;
    public final BaseBarcodeViewModel viewModel;

    public BaseBarcodeFormattedDataCoroutine(BaseBarcodeViewModel baseBarcodeViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = baseBarcodeViewModel;
    }

    @Override
    public final Continuation create(Object item, Continuation continuation) {
        BaseBarcodeFormattedDataCoroutine baseBarcodeFormattedDataCoroutine = new BaseBarcodeFormattedDataCoroutine(this.viewModel, continuation);
        baseBarcodeFormattedDataCoroutine.item = item;
        return baseBarcodeFormattedDataCoroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((BaseBarcodeFormattedDataCoroutine) create((BarcodeItem) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value is a failure before the item is formatted; the body has no
        // suspension point, so the formatted data is returned directly.
        ResultKt.throwOnFailure(obj);
        return this.viewModel.getFormattedData$document_sdk_wrapper_release((BarcodeItem) this.item);
    }
}
