package analytics.sink

import io.gallero.sdk.analytics.AnalyticsEvent
import kotlinx.coroutines.flow.SharedFlow

/**
 * Publishes the analytics events as they are emitted.
 */
interface AnalyticsEventSource {
    val events: SharedFlow<AnalyticsEvent>
}
