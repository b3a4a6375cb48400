/*
 * Binds a Flutter call and result at construction and, on each invoke, casts its two arguments and
 * hands all four values to one of thirty static GalleroSdkUiPlugin methods chosen by variant. The
 * constructor fixes variant, so one instance always targets the same method, and invoke returns
 * that method's value unchanged.
 */
package io.gallero.sdk.flutter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function2;

/**
 * Function2 that forwards four values to a handler: the captured call and result, then the call
 * and result given to invoke.
 */
public final class UiMethodDispatcher implements Function2 {
    // Selects which plugin handler invoke() runs
    public final int variant;
    /**
     * Passed first to every handler, ahead of the call given to invoke; it is never replaced after
     * construction.
     */
    public final MethodCall capturedCall;
    /**
     * Passed second to every handler; invoke's own result goes fourth, so the two results stay
     * distinct unless the caller passes the same object.
     */
    public final MethodChannel.Result capturedResult;

    /**
     * Parameters run call, result, variant, while the body stores variant first; the order of the
     * stores has no effect on the values.
     */
    public UiMethodDispatcher(MethodCall methodCall, MethodChannel.Result result, int i) {
        this.variant = i;
        this.capturedCall = methodCall;
        this.capturedResult = result;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Copying the final fields into locals does not change behavior; the same instance picks
        // the same handler on every call.
        int i = this.variant;
        MethodCall methodCall = this.capturedCall;
        MethodChannel.Result result = this.capturedResult;
        // Either cast throws ClassCastException when invoke gets another type; null passes both
        // casts and reaches the handler as null.
        MethodCall call = (MethodCall) obj;
        MethodChannel.Result callbackToResult = (MethodChannel.Result) obj2;
        // Values 0 to 28 select the handler wrapperHandler numbered; a new one needs its own case
        // before default.
        switch (i) {
            // Each case returns at once, so none falls through and exactly one handler runs per
            // invoke; variant 21, for example, runs cropImageFile only.
            case 0:
                // Whatever the handler returns, including null, is returned by invoke without
                // change.
                return GalleroSdkUiPlugin.loadDocument(methodCall, result, call, callbackToResult);
            case 1:
                return GalleroSdkUiPlugin.modifyPage(methodCall, result, call, callbackToResult);
            case 2:
                return GalleroSdkUiPlugin.cloneDocument(methodCall, result, call, callbackToResult);
            case 3:
                return GalleroSdkUiPlugin.createDocumentFromImages(methodCall, result, call, callbackToResult);
            case 4:
                return GalleroSdkUiPlugin.documentExists(methodCall, result, call, callbackToResult);
            case 5:
                return GalleroSdkUiPlugin.deleteDocument(methodCall, result, call, callbackToResult);
            case 6:
                return GalleroSdkUiPlugin.createDocumentFromPDF(methodCall, result, call, callbackToResult);
            case 7:
                return GalleroSdkUiPlugin.removePages(methodCall, result, call, callbackToResult);
            case 8:
                return GalleroSdkUiPlugin.removeAllPages(methodCall, result, call, callbackToResult);
            case 9:
                return GalleroSdkUiPlugin.movePage(methodCall, result, call, callbackToResult);
            case 10:
                return GalleroSdkUiPlugin.addPages(methodCall, result, call, callbackToResult);
            case 11:
                return GalleroSdkUiPlugin.createDocumentFromLegacyPages(methodCall, result, call, callbackToResult);
            case 12:
                return GalleroSdkUiPlugin.createPdfFromDocument(methodCall, result, call, callbackToResult);
            case 13:
                return GalleroSdkUiPlugin.generatePdfFromImages(methodCall, result, call, callbackToResult);
            case 14:
                return GalleroSdkUiPlugin.createTiffFromDocument(methodCall, result, call, callbackToResult);
            case 15:
                return GalleroSdkUiPlugin.generateTiffFromImages(methodCall, result, call, callbackToResult);
            case 16:
                return GalleroSdkUiPlugin.recognizeOnDocument(methodCall, result, call, callbackToResult);
            case 17:
                return GalleroSdkUiPlugin.recognizeOnImages(methodCall, result, call, callbackToResult);
            case 18:
                return GalleroSdkUiPlugin.applyFiltersOnImage(methodCall, result, call, callbackToResult);
            case 19:
                return GalleroSdkUiPlugin.applyFiltersOnImageFile(methodCall, result, call, callbackToResult);
            case 20:
                return GalleroSdkUiPlugin.rotateImageFile(methodCall, result, call, callbackToResult);
            case 21:
                return GalleroSdkUiPlugin.cropImageFile(methodCall, result, call, callbackToResult);
            case 22:
                return GalleroSdkUiPlugin.resizeImageFile(methodCall, result, call, callbackToResult);
            case 23:
                return GalleroSdkUiPlugin.rotateImage(methodCall, result, call, callbackToResult);
            case 24:
                return GalleroSdkUiPlugin.resizeImage(methodCall, result, call, callbackToResult);
            case 25:
                return GalleroSdkUiPlugin.cropImage(methodCall, result, call, callbackToResult);
            case 26:
                return GalleroSdkUiPlugin.scanDocumentFromImage(methodCall, result, call, callbackToResult);
            case 27:
                return GalleroSdkUiPlugin.straightenImage(methodCall, result, call, callbackToResult);
            case 28:
                // The highest explicit value is 28; a variant past it silently goes to the default
                // handler rather than failing.
                return GalleroSdkUiPlugin.analyzeDocumentQualityOnImage(methodCall, result, call, callbackToResult);
            // Every other value lands here, e.g. 29, 30 or -1 all run extractImagesFromPdf.
            default:
                return GalleroSdkUiPlugin.extractImagesFromPdf(methodCall, result, call, callbackToResult);
        }
    }
}
