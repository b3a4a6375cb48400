/*
 * Coroutine body run once the barcode camera is open. If the detector has a current configuration,
 * it pushes that configuration into the scanner view's controller and into the camera container
 * view. It then invokes "onCameraOpen" on the camera channel, passing whether flash is available.
 * currentConfiguration is read when the body runs, not when it is created, so the configuration
 * present at that moment applies.
 */
package io.gallero.sdk.flutter.camera.detectorWrappers;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import io.gallero.sdk.flutter.camera.config.BarcodeClassicCameraConfiguration;
import io.gallero.sdk.ui.camera.GalleroCameraContainerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Applies the current configuration once the camera is open and notifies the Flutter side.
public final class BarcodeCameraOpenHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BarcodeDetector detector;
    /**
     * Container view captured at creation; it receives the camera view parameters, while the
     * controller parameters go to the detector's own scanner view.
     */
    public final GalleroCameraContainerView view;

    public BarcodeCameraOpenHandler(BarcodeDetector barcodeDetector, GalleroCameraContainerView galleroCameraContainerView, Continuation continuation) {
        super(2, continuation);
        this.detector = barcodeDetector;
        this.view = galleroCameraContainerView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BarcodeCameraOpenHandler(this.detector, this.view, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((BarcodeCameraOpenHandler) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        BarcodeClassicCameraConfiguration cfg = this.detector.currentConfiguration;
        // With no configuration, both updates are skipped but the open event is still sent.
        if (cfg != null) {
            BarcodeDetector barcodeDetector = this.detector;
            GalleroCameraContainerView galleroCameraContainerView = this.view;
            // null is passed as the second argument to both update calls, and the controller is
            // updated before the camera view.
            barcodeDetector.updateControllerParams(cfg, null, barcodeDetector.barcodeScannerView);
            barcodeDetector.updateCameraViewParameters(cfg, null, galleroCameraContainerView);
        }
        BarcodeDetector barcodeDetector2 = this.detector;
        // Flash availability is read after the updates and sent to Dart as a boxed Boolean.
        barcodeDetector2.cameraChannel.invokeMethod("onCameraOpen", Boolean.valueOf(barcodeDetector2.isFlashAvailable()));
        return Unit.INSTANCE;
    }
}
