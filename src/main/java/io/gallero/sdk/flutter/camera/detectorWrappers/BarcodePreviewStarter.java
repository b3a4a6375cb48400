/*
 * Coroutine body that starts the barcode scanner preview through the scanner view's controller. It
 * captures only the detector; invoke binds a fresh copy to the continuation through create and
 * runs invokeSuspend on it.
 */
package io.gallero.sdk.flutter.camera.detectorWrappers;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Starts the barcode scanner preview.
public final class BarcodePreviewStarter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BarcodeDetector detector;

    public BarcodePreviewStarter(BarcodeDetector barcodeDetector, Continuation continuation) {
        super(2, continuation);
        this.detector = barcodeDetector;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BarcodePreviewStarter(this.detector, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((BarcodePreviewStarter) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The controller is looked up from barcodeScannerView each time the body runs, not
        // captured earlier, so the view's current controller is the one that is started.
        this.detector.barcodeScannerView.getViewController().startPreview();
        return Unit.INSTANCE;
    }
}
