/*
 * Adapts a click into a no-argument Kotlin function: the constructor stores the view model, the
 * item and an int kind, and invoke passes the stored item to the view model's onArBarcodeItemClick
 * and returns Unit.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import io.gallero.sdk.barcode.BarcodeItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Forwards a click on an AR barcode item to the view model. */
public final class ArBarcodeItemClickAction implements Function0<Unit> {
    public final int kind;
    public final FindAndPickUseCaseViewModel viewModel;
    public final BarcodeItem item;

    public ArBarcodeItemClickAction(FindAndPickUseCaseViewModel findAndPickUseCaseViewModel, BarcodeItem barcodeItem, int i) {
        this.kind = i;
        this.viewModel = findAndPickUseCaseViewModel;
        this.item = barcodeItem;
    }

    @Override
    public final Unit invoke() {
        // Each value of kind, including any outside 0 to 2, reaches the same onArBarcodeItemClick
        // call with the stored item, so the result never depends on kind.
        switch (this.kind) {
            case 0:
                this.viewModel.onArBarcodeItemClick(this.item);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.onArBarcodeItemClick(this.item);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.onArBarcodeItemClick(this.item);
                return Unit.INSTANCE;
            default:
                this.viewModel.onArBarcodeItemClick(this.item);
                return Unit.INSTANCE;
        }
    }
}
