package analytics.sink

/** Hands out the SDK's analytics events; [AnalyticsEventSink] is the SDK's one source. */
interface AnalyticsEventSource
