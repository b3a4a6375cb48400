/*
 * Passes an event's enabled flag to the measurement SDK of the shared EventLogger, wrapped in a
 * w3_2 and handed to that SDK's field a.
 */
package analytics2;

import com.google.android.gms.common.internal.u_2;
import com.google.android.gms.internal.measurement.B3_2;
import com.google.android.gms.internal.measurement.w3_2;

import events.Event;
import events.EventHandler;

public final class ConsentUpdater implements EventHandler {
    public static final ConsentUpdater instance = new ConsentUpdater();

    @Override
    public final void handle(Event event) {
        boolean granted = event.payload.enabled;
        // The shared instance is read inside the class monitor, so fetching it and using it happen
        // under one lock.
        synchronized (EventLogger.class) {
            EventLogger eventLogger = EventLogger.instance;
            u_2.i(eventLogger);
            B3_2 b3 = eventLogger.measurementSdk.a;
            b3.c(new w3_2(b3, granted));
        }
    }
}
