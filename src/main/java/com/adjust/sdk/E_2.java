package com.adjust.sdk;

import android.content.Context;

import com.adjust.sdk.scheduler.AsyncTaskExecutor;

import strings.StringConcat;

/**
 * Reads a value on a background thread and delivers it to a listener through AsyncTaskExecutor,
 * which calls doInBackground first and onPostExecute with its result. Kind 0 reads the SDK
 * version. Kind 1 reads the enabled flag from the activity state file of the first Context. Any
 * other kind reads and logs the Google advertising id. The listener stored in b must match the
 * kind, because onPostExecute casts it accordingly.
 */
public final class E_2 extends AsyncTaskExecutor {
    public final int a;
    public final Object b;

    public E_2(int kind, Object listener) {
        super();
        this.a = kind;
        this.b = listener;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.a) {
            case 0:
                // Kind 0 still casts params, so callers must pass a Void array here.
                Void[] voids = (Void[]) params;
                return Util.getSdkVersion();
            case 1:
                // Kinds other than 0 read params[0], so at least one Context must be given, or the
                // index throws.
                return Boolean.valueOf(Util.isEnabledFromActivityStateFile(((Context[]) params)[0]));
            default:
                Context[] contexts = (Context[]) params;
                ILogger logger = AdjustFactory.getLogger();
                String googleAdId = Util.getGoogleAdId(contexts[0]);
                // The id is logged at debug level even when it is null.
                logger.debug(StringConcat.concat("GoogleAdId read ", googleAdId));
                return googleAdId;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.a) {
            case 0:
                // Passes the result straight on; kinds 0 and 1 do not null-check their listener,
                // so a null listener throws here.
                String sdkVersion = (String) result;
                ((OnSdkVersionReadListener) this.b).onSdkVersionRead(sdkVersion);
                return;
            case 1:
                Boolean isEnabled = (Boolean) result;
                ((OnIsEnabledListener) this.b).onIsEnabledRead(isEnabled);
                return;
            default:
                String googleAdId = (String) result;
                OnGoogleAdIdReadListener googleAdIdListener = (OnGoogleAdIdReadListener) this.b;
                // Only this kind tolerates a missing listener and then drops the id.
                if (googleAdIdListener != null) {
                    googleAdIdListener.onGoogleAdIdRead(googleAdId);
                    return;
                }
                return;
        }
    }
}
