/*
 * Adapts a GalleroSdkPlugin to Flutter's MethodCallHandler: onMethodCall forwards the call and its
 * result to one of two static plugin methods picked by variant, which is fixed at construction.
 */
package io.gallero.sdk.flutter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class GalleroSdkPluginHandler implements MethodChannel.MethodCallHandler {
    // Selects which plugin handler onMethodCall() runs
    public final int variant;
    public final GalleroSdkPlugin this$0;

    public GalleroSdkPluginHandler(GalleroSdkPlugin galleroSdkPlugin, int i) {
        this.variant = i;
        this.this$0 = galleroSdkPlugin;
    }

    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        int i = this.variant;
        GalleroSdkPlugin galleroSdkPlugin = this.this$0;
        switch (i) {
            case 0:
                GalleroSdkPlugin.onMainMethodCall(galleroSdkPlugin, methodCall, result);
                break;
            // Any value other than 0, such as 1 or -1, routes to onAnalyticsMethodCall; this
            // handler itself never answers result.
            default:
                GalleroSdkPlugin.onAnalyticsMethodCall(galleroSdkPlugin, methodCall, result);
                break;
        }
    }
}
