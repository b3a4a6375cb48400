/*
 * Runs one of two FirebaseAnalytics lookups as a Callable. call() uses kind to choose a t3_2 task
 * (built with 5 or 6), sends it through analytics.a's c method, then reads the outcome from the W2
 * it passed in. Kind 0 returns holder.d as it is, and any other kind takes the Long path.
 */
package analytics;

import com.google.android.gms.internal.measurement.B3_2;
import com.google.android.gms.internal.measurement.W2;
import com.google.android.gms.internal.measurement.t3_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class AnalyticsValueCallable implements Callable {

    /**
     * Only 0 is tested, so every other value, negative ones included, takes the default branch.
     */
    public final int kind;
    public final FirebaseAnalytics analytics;

    public AnalyticsValueCallable(FirebaseAnalytics analytics, int kind) {
        this.kind = kind;
        // A null analytics fails here, at construction, rather than later in call().
        Objects.requireNonNull(analytics);
        this.analytics = analytics;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                B3_2 measurement = analytics.a;
                W2 holder = new W2();
                measurement.c(new t3_2(measurement, holder, 5));
                return holder.d(120000L);
            }
            default: {
                B3_2 measurement = analytics.a;
                W2 holder = new W2();
                measurement.c(new t3_2(measurement, holder, 6));
                // Waits up to two minutes and unwraps the result as a Long
                return (Long) W2.K(holder.e(120000L), Long.class);
            }
        }
    }
}
