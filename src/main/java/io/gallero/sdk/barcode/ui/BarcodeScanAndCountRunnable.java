/*
 * Runs one of two actions on a BarcodeScanAndCountView when executed. Selector 0 calls
 * updateScanState$lambda$0, and any other value calls freezeCameraPreview$lambda$4 through the
 * view controller helper.
 */
package io.gallero.sdk.barcode.ui;

public final class BarcodeScanAndCountRunnable implements Runnable {
    public final int value;
    public final BarcodeScanAndCountView type;


    @Override
    public final void run() {
        switch (value) {
            case 0:
                BarcodeScanAndCountView.updateScanState$lambda$0(type);
                return;
            default:
                BarcodeScanAndCountView$viewController$1.freezeCameraPreview$lambda$4(type);
                return;
        }
    }

    /**
     * Argument order is the view first, then the selector.
     */
    public BarcodeScanAndCountRunnable(BarcodeScanAndCountView barcodeScanAndCountView, int i) {
        this.value = i;
        this.type = barcodeScanAndCountView;
    }
}
