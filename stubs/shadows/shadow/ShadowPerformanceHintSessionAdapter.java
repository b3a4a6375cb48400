// Stand-in for the native side of io.gallero.common.util.PerformanceHintSessionAdapter: the engine
// has no threads to hint, so enabling is only kept.
package shadow;

import io.gallero.common.util.PerformanceHintSessionAdapter;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = PerformanceHintSessionAdapter.class, isInAndroidSdk = false)
public class ShadowPerformanceHintSessionAdapter {
    public static boolean enabled;


    @Implementation
    protected static void enablePerformanceHintSessions() {
        enabled = true;
    }
}
