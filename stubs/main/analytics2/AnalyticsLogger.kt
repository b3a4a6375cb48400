// Stand-in for the Firebase analytics connector's logging interface under the name the code
// gives it (Firebase is not served); analytics2.EventLogger implements it.
package analytics2

import android.os.Bundle

interface AnalyticsLogger {
    fun logEvent(origin: String, name: String, params: Bundle)
}
