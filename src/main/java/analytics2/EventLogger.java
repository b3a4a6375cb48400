/*
 * Checks analytics events before forwarding them to the wrapped AppMeasurementSdk, and keeps at
 * most one listener component per origin tag in a concurrent map. Only the tags "fiam" and "clx"
 * produce components, and any other tag is refused.
 */
package analytics2;

import app.bridge2.TaggedAdapter;
import app.config.flags.ConfigFlag;
import app.ui2.TypedHolder;

import android.os.Bundle;

import com.google.android.gms.common.internal.u_2;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.concurrent.ConcurrentHashMap;

import measurement.EventValidator;

public final class EventLogger implements AnalyticsLogger {
    public static volatile EventLogger instance;
    public final AppMeasurementSdk measurementSdk;
    public final ConcurrentHashMap components;

    public EventLogger(AppMeasurementSdk appMeasurementSdk) {
        u_2.i(appMeasurementSdk);
        this.measurementSdk = appMeasurementSdk;
        this.components = new ConcurrentHashMap();
    }

    /**
     * All three EventValidator checks must pass, and an event that fails any of them is dropped
     * with no error or return value.
     */
    public final void logEvent(String origin, String name, Bundle params) {
        if (EventValidator.isValidOrigin(origin) && EventValidator.isValidParams(params, name)
                && EventValidator.isAllowedEvent(origin, name, params)) {
            // The extra "_r" = 1 entry is written into the caller's own Bundle, so the caller sees
            // it after the call.
            if ("clx".equals(origin) && "_ae".equals(name)) {
                params.putLong("_r", 1L);
            }
            this.measurementSdk.logEvent(origin, name, params);
        }
    }

    /**
     * Returns ConfigFlag(9) only when a new component was stored. Null means an invalid tag, a tag
     * already registered, or a tag other than "fiam" or "clx". For example, a first call with
     * "fiam" stores a TaggedAdapter and a second call with "fiam" returns null.
     */
    public final ConfigFlag getOrCreateComponent(String tag, TaggedAdapter listener) {
        boolean isValid = EventValidator.isValidOrigin(tag);
        if (!isValid) {
            return null;
        }
        // A non-empty tag that already has a component is not registered again
        if (!tag.isEmpty() && this.components.containsKey(tag) && this.components.get(tag) != null) {
            return null;
        }

        Object component = null;
        boolean isFiam = "fiam".equals(tag);
        AppMeasurementSdk sdk = this.measurementSdk;
        if (isFiam) {
            component = new TaggedAdapter(sdk, listener);
        } else if ("clx".equals(tag)) {
            component = new TypedHolder(sdk, listener);
        }

        if (component != null) {
            this.components.put(tag, component);
            return new ConfigFlag(9);
        }
        return null;
    }
}
