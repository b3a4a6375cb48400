/*
 * Suspendable two-argument function that turns a BarcodeItem into the find-and-pick view model's
 * getFormattedData result. Each invoke goes through create, which binds the item to a new
 * instance, and then runs that instance's invokeSuspend with Unit, so concurrent calls never share
 * an item and only the view model is common to them.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import io.gallero.sdk.barcode.BarcodeItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Backing coroutine for [getFormattedData]. */
public final class FindAndPickFormattedDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object item;
    public final FindAndPickUseCaseViewModel viewModel;

    public FindAndPickFormattedDataCoroutine(FindAndPickUseCaseViewModel findAndPickUseCaseViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = findAndPickUseCaseViewModel;
    }

    @Override
    public final Continuation create(Object item, Continuation continuation) {
        FindAndPickFormattedDataCoroutine findAndPickFormattedDataCoroutine = new FindAndPickFormattedDataCoroutine(this.viewModel, continuation);
        findAndPickFormattedDataCoroutine.item = item;
        return findAndPickFormattedDataCoroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((FindAndPickFormattedDataCoroutine) create((BarcodeItem) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown first; the body never suspends, so the formatted data
        // comes back in the same call.
        ResultKt.throwOnFailure(obj);
        return this.viewModel.getFormattedData$document_sdk_wrapper_release((BarcodeItem) this.item);
    }
}
