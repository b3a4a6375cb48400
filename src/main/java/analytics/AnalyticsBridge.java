/*
 * Adapts a B3_2 instance to the ShapeDefaults interface by forwarding every method to the single
 * measurement field. Query methods such as getUserProperties and generateEventId return whatever
 * measurement.a, b, f or g returns. Setters and logEvent wrap their arguments in an n3_2, l3_2,
 * k3_2 or m3_2 built around the same measurement and hand it to measurement.c. The four String
 * getters each create a W2, pass it inside a t3_2 through measurement.c, then return holder.d, so
 * the value is read back from the very W2 the t3_2 was given.
 */
package analytics;

import app.metrics.ShapeDefaults;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.B3_2;
import com.google.android.gms.internal.measurement.W2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.measurement.n3_2;
import com.google.android.gms.internal.measurement.t3_2;

import java.util.List;
import java.util.Map;

public final class AnalyticsBridge implements ShapeDefaults {
    /**
     * Stored without a null check and dereferenced by every method.
     */
    public final B3_2 measurement;

    public AnalyticsBridge(B3_2 measurement) {
        this.measurement = measurement;
    }

    @Override
    public final Map getUserProperties(String name, String callTarget, boolean keyB) {
        return measurement.a(name, callTarget, keyB);
    }

    @Override
    public final int getMaxUserProperties(String keyA) {
        return measurement.b(keyA);
    }

    @Override
    public final List getConditionalUserProperties(String name, String filter) {
        return measurement.f(name, filter);
    }

    @Override
    public final long generateEventId() {
        return measurement.g();
    }

    @Override
    public final void setUserId(String id) {
        // setUserId and setCurrentScreen build the same n3_2 and differ only in the trailing int
        // (2 here, 1 below), so that value alone separates the two calls.
        measurement.c(new n3_2(measurement, id, 2));
    }

    @Override
    public final void setCurrentScreen(String screenName) {
        measurement.c(new n3_2(measurement, screenName, 1));
    }

    @Override
    public final void setDefaultEventParameters(Bundle args) {
        measurement.c(new l3_2(measurement, args, 0));
    }

    @Override
    public final void logEvent(String name, String message, Bundle params) {
        measurement.c(new k3_2(measurement, name, message, params, true));
    }

    @Override
    public final String getAppInstanceId() {
        B3_2 measurement = this.measurement;
        // Each call creates its own W2, so no holder is shared between calls.
        W2 holder = new W2();
        measurement.c(new t3_2(measurement, holder, 3, false));
        return holder.d(500L);
    }

    @Override
    public final String getGmpAppId() {
        B3_2 measurement = this.measurement;
        W2 holder = new W2();
        measurement.c(new t3_2(measurement, holder, 4, false));
        return holder.d(500L);
    }

    @Override
    public final String getCurrentScreenName() {
        B3_2 measurement = this.measurement;
        W2 holder = new W2();
        // Unlike the other three getters, this uses the three-argument t3_2 constructor and passes
        // 50L rather than 500L to holder.d.
        measurement.c(new t3_2(measurement, holder, 1));
        return holder.d(50L);
    }

    @Override
    public final String getAppId() {
        B3_2 measurement = this.measurement;
        W2 holder = new W2();
        measurement.c(new t3_2(measurement, holder, 0));
        return holder.d(500L);
    }

    @Override
    public final void setConditionalUserProperty(String prefix, String name, Bundle args) {
        measurement.c(new m3_2(measurement, prefix, name, args));
    }
}
