/*
 * Looks up Google Play advertising data and answers a Flutter method call with it. Mode 0 fetches
 * the advertising ID, and any other mode fetches the limit-ad-tracking flag, which is replied as a
 * Boolean through UiThreadTask mode 0. Every outcome, success or any Exception, is posted with
 * runOnUiThread. Failures go to ErrorReplyTask, which replies with the exception's class name and
 * message.
 */
package app.plugin;

import app.camera4.DispatchRunnable;

import android.app.Activity;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdvertisingIdTask implements Function0 {

    public final int mode;

    public final Activity activity;

    public final MethodChannel.Result result;

    public AdvertisingIdTask(Activity activity, MethodChannel.Result result, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.result = result;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Activity activity = this.activity;
                MethodChannel.Result result = this.result;
                try {
                    // getAdvertisingIdInfo blocks while it talks to Play services, so invoke
                    // should run off the UI thread; only the reply is moved back to it.
                    String id = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
                    activity.runOnUiThread(new DispatchRunnable(10, result, id));
                } catch (Exception e) {
                    activity.runOnUiThread(new ErrorReplyTask(result, e, 1));
                }
                return Unit.INSTANCE;
            default:
                Activity activity2 = this.activity;
                MethodChannel.Result result2 = this.result;
                try {
                    boolean isLimitAdTrackingEnabled = AdvertisingIdClient.getAdvertisingIdInfo(activity2).isLimitAdTrackingEnabled();
                    activity2.runOnUiThread(new UiThreadTask(0, result2, isLimitAdTrackingEnabled));
                } catch (Exception e2) {
                    activity2.runOnUiThread(new ErrorReplyTask(result2, e2, 0));
                }
                return Unit.INSTANCE;
        }
    }
}
