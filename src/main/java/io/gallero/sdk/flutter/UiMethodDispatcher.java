package io.gallero.sdk.flutter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function2;

/**
 * Function2 that forwards four values to a handler: the captured $call and $result, then the call
 * and result given to invoke.
 */
public final class UiMethodDispatcher implements Function2 {
    // Selects which plugin handler invoke() runs
    public final int variant;
    /**
     * Captured values are passed even when invoke receives its own call and result.
     */
    public final MethodCall $call;
    public final MethodChannel.Result $result;

    /**
     * The variant and the captured call and result are fixed here and cannot change later, since
     * the fields are final.
     */
    public UiMethodDispatcher(MethodCall methodCall, MethodChannel.Result result, int i) {
        this.variant = i;
        this.$call = methodCall;
        this.$result = result;
    }

    /**
     * Only a non-null argument of the wrong type fails the casts, with ClassCastException; null
     * passes through to the handler.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        // The captured pair comes first in each handler call and the invoke arguments second;
        // swapping them would mix up the two results.
        MethodCall methodCall = this.$call;
        MethodChannel.Result result = this.$result;
        MethodCall call = (MethodCall) obj;
        MethodChannel.Result callbackToResult = (MethodChannel.Result) obj2;
        // Values 0 to 28 select the handler with the same number; a new handler needs its own case
        // before default.
        switch (i) {
            case 0:
                return GalleroSdkUiPlugin.handleUiMethodCall0(methodCall, result, call, callbackToResult);
            case 1:
                return GalleroSdkUiPlugin.handleUiMethodCall1(methodCall, result, call, callbackToResult);
            case 2:
                return GalleroSdkUiPlugin.handleUiMethodCall2(methodCall, result, call, callbackToResult);
            case 3:
                return GalleroSdkUiPlugin.handleUiMethodCall3(methodCall, result, call, callbackToResult);
            case 4:
                return GalleroSdkUiPlugin.handleUiMethodCall4(methodCall, result, call, callbackToResult);
            case 5:
                return GalleroSdkUiPlugin.handleUiMethodCall5(methodCall, result, call, callbackToResult);
            case 6:
                return GalleroSdkUiPlugin.handleUiMethodCall6(methodCall, result, call, callbackToResult);
            case 7:
                return GalleroSdkUiPlugin.handleUiMethodCall7(methodCall, result, call, callbackToResult);
            case 8:
                return GalleroSdkUiPlugin.handleUiMethodCall8(methodCall, result, call, callbackToResult);
            case 9:
                return GalleroSdkUiPlugin.handleUiMethodCall9(methodCall, result, call, callbackToResult);
            case 10:
                return GalleroSdkUiPlugin.handleUiMethodCall10(methodCall, result, call, callbackToResult);
            case 11:
                return GalleroSdkUiPlugin.handleUiMethodCall11(methodCall, result, call, callbackToResult);
            case 12:
                return GalleroSdkUiPlugin.handleUiMethodCall12(methodCall, result, call, callbackToResult);
            case 13:
                return GalleroSdkUiPlugin.handleUiMethodCall13(methodCall, result, call, callbackToResult);
            case 14:
                return GalleroSdkUiPlugin.handleUiMethodCall14(methodCall, result, call, callbackToResult);
            case 15:
                return GalleroSdkUiPlugin.handleUiMethodCall15(methodCall, result, call, callbackToResult);
            case 16:
                return GalleroSdkUiPlugin.handleUiMethodCall16(methodCall, result, call, callbackToResult);
            case 17:
                return GalleroSdkUiPlugin.handleUiMethodCall17(methodCall, result, call, callbackToResult);
            case 18:
                return GalleroSdkUiPlugin.handleUiMethodCall18(methodCall, result, call, callbackToResult);
            case 19:
                return GalleroSdkUiPlugin.handleUiMethodCall19(methodCall, result, call, callbackToResult);
            case 20:
                return GalleroSdkUiPlugin.handleUiMethodCall20(methodCall, result, call, callbackToResult);
            case 21:
                return GalleroSdkUiPlugin.handleUiMethodCall21(methodCall, result, call, callbackToResult);
            case 22:
                return GalleroSdkUiPlugin.handleUiMethodCall22(methodCall, result, call, callbackToResult);
            case 23:
                return GalleroSdkUiPlugin.handleUiMethodCall23(methodCall, result, call, callbackToResult);
            case 24:
                return GalleroSdkUiPlugin.handleUiMethodCall24(methodCall, result, call, callbackToResult);
            case 25:
                return GalleroSdkUiPlugin.handleUiMethodCall25(methodCall, result, call, callbackToResult);
            case 26:
                return GalleroSdkUiPlugin.handleUiMethodCall26(methodCall, result, call, callbackToResult);
            case 27:
                return GalleroSdkUiPlugin.handleUiMethodCall27(methodCall, result, call, callbackToResult);
            case 28:
                return GalleroSdkUiPlugin.handleUiMethodCall28(methodCall, result, call, callbackToResult);
            // Every other value lands here, e.g. 29, 30 or -1 all run handleUiMethodCall29.
            default:
                return GalleroSdkUiPlugin.handleUiMethodCall29(methodCall, result, call, callbackToResult);
        }
    }
}
