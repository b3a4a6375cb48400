/*
 * A Flutter plugin that opens the google_mlkit_commons method channel when attached and answers
 * every method call with notImplemented. On detach it removes its handler.
 */
package google.mlkit.commons;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

public class MlkitCommonsPlugin implements FlutterPlugin, MethodCallHandler {
  public MethodChannel channel;

  @Override
  public final void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "google_mlkit_commons");
    channel.setMethodCallHandler(this);
  }

  @Override
  public final void onMethodCall(MethodCall call, Result result) {
    result.notImplemented();
  }

  @Override
  public final void onDetachedFromEngine(FlutterPluginBinding binding) {
    // channel is set only in onAttachedToEngine, so a detach without a prior attach throws
    // NullPointerException.
    channel.setMethodCallHandler(null);
  }
}
