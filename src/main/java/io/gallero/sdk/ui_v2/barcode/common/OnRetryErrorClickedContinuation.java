/*
 * Holds the suspended state of BaseBarcodeViewModel.onRetryErrorClicked: an iterator and a current
 * model kept across suspension points, the last result, and labelState. On resume it stores the
 * result, sets the sign bit of labelState and calls the suspend implementation again with itself.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

public final class OnRetryErrorClickedContinuation extends ContinuationImpl {
    public BaseBarcodeViewModel currentModel;
    public Iterator iterator;
    public Object result;
    public int labelState;
    public final BaseBarcodeViewModel model;

    public OnRetryErrorClickedContinuation(BaseBarcodeViewModel baseBarcodeViewModel, Continuation continuation) {
        super(continuation);
        this.model = baseBarcodeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The set sign bit marks this call as a resumption, not a fresh call, for the suspend
        // implementation.
        this.labelState |= Integer.MIN_VALUE;
        return BaseBarcodeViewModel.onRetryErrorClicked$suspendImpl(this.model, this);
    }
}
