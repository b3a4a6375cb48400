/*
 * Routes each scan result and its camera frame to one of two views, picked by an int fixed at
 * construction. 0 sends them to BarcodePolygonsStaticView, and any other value sends them to
 * BarcodeScanAndCountView. The handler returns whatever that view's static handler returns.
 */
package io.gallero.sdk.barcode.ui;

import android.widget.FrameLayout;

import app.camera6.CameraFrame;

import io.gallero.common.Result;
import io.gallero.sdk.barcode.BarcodeCounterFrameHandler;

// Forwards scan results to the static polygons view (type 0) or the scan-and-count view.
public final class BarcodeCounterResultHandler implements BarcodeCounterFrameHandler.ResultHandler {
    public final int type;
    public final FrameLayout token;


    @Override
    public final boolean handle(Result result, CameraFrame cameraFrame) {
        switch (type) {
            case 0:
                // token must really be the view type that matches the selector, or this cast
                // throws ClassCastException.
                return BarcodePolygonsStaticView.handleBarcodeResult((BarcodePolygonsStaticView) token, result, cameraFrame);
            default:
                return BarcodeScanAndCountView.handleBarcodeResult((BarcodeScanAndCountView) token, result, cameraFrame);
        }
    }

    /**
     * Argument order is the view first, then the selector.
     */
    public BarcodeCounterResultHandler(FrameLayout token, int i) {
        this.type = i;
        this.token = token;
    }
}
