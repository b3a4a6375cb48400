package analytics.sink

import io.gallero.sdk.analytics.AnalyticsEvent

/**
 * Takes the analytics events of the SDK's screens.
 */
interface AnalyticsTracker {
    suspend fun emitEvent(event: AnalyticsEvent)
}
