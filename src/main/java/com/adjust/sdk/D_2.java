package com.adjust.sdk;

import android.content.Intent;
import android.net.Uri;

/**
 * Runs one of three deferred actions chosen by kind, on a handler held in b. Kind 0 launches a
 * deferred deeplink. Before launching, it asks the optional response listener, and a listener that
 * returns false suppresses the launch. Kind 1 sends install referrer details with a string. Any
 * other kind builds a preinstall SDK click package from the activity handler's current state and
 * sends it. This happens only if the weak reference still resolves.
 */
public final class D_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * With this constructor d holds a String. Kind 0 reads d as an Intent, so that kind is built
     * through the dedicated constructor below.
     */
    public D_2(int i, Object obj, Object obj2, String str) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
        this.d = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                ActivityHandler activityHandler = (ActivityHandler) this.b;
                // Without a config there is nothing to consult, so the deeplink is neither offered
                // to a listener nor launched.
                if (activityHandler.adjustConfig != null) {
                    // With no listener the launch defaults to true. Example: listener absent gives
                    // a launch, listener returning false gives none.
                    boolean zLaunchReceivedDeeplink = activityHandler.adjustConfig.onDeferredDeeplinkResponseListener != null ? activityHandler.adjustConfig.onDeferredDeeplinkResponseListener.launchReceivedDeeplink((Uri) this.c) : true;
                    if (zLaunchReceivedDeeplink) {
                        activityHandler.launchDeeplinkMain((Intent) this.d, (Uri) this.c);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ((ActivityHandler) this.b).sendInstallReferrerI((ReferrerDetails) this.c, (String) this.d);
                return;
            default:
                SdkClickHandler sdkClickHandler = (SdkClickHandler) this.b;
                IActivityHandler iActivityHandler = (IActivityHandler) sdkClickHandler.activityHandlerWeakRef.get();
                // A cleared weak reference means the activity handler is gone, so no click package
                // is built.
                if (iActivityHandler == null) {
                    return;
                }
                // Gathers activity state, config, device info, global parameters and the
                // first-session delay manager at run time, so the package reflects the handler as
                // it is when this runs.
                sdkClickHandler.sendSdkClick(PackageFactory.buildPreinstallSdkClickPackage((String) this.c, (String) this.d, iActivityHandler.getActivityState(), iActivityHandler.getAdjustConfig(), iActivityHandler.getDeviceInfo(), iActivityHandler.getGlobalParameters(), iActivityHandler.getFirstSessionDelayManager()));
                return;
        }
    }

    /**
     * Fixes kind 0 and stores the Uri in c and the Intent in d, matching the casts in the deeplink
     * branch.
     */
    public D_2(ActivityHandler activityHandler, Intent intent, Uri uri) {
        this.a = 0;
        this.b = activityHandler;
        this.c = uri;
        this.d = intent;
    }
}
