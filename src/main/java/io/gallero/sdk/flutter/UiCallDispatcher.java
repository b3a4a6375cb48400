package io.gallero.sdk.flutter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function2;

/**
 * Function2 that forwards both the captured result and the result passed to invoke, so a handler
 * sees two results.
 */
public final class UiCallDispatcher implements Function2 {
    // Selects which plugin handler invoke() runs
    public final int variant;
    public final MethodChannel.Result capturedResult;

    public UiCallDispatcher(MethodChannel.Result result, int i) {
        this.variant = i;
        this.capturedResult = result;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        MethodChannel.Result result = this.capturedResult;
        MethodCall methodCall = (MethodCall) obj;
        MethodChannel.Result resultCallback = (MethodChannel.Result) obj2;
        switch (i) {
            case 0:
                return GalleroSdkUiPlugin.deleteAllDocuments(result, methodCall, resultCallback);
            // Only variant 0 runs deleteAllDocuments; every other value runs storedDocumentIDs.
            default:
                return GalleroSdkUiPlugin.storedDocumentIDs(result, methodCall, resultCallback);
        }
    }
}
