package analytics.sink

/** Receives the SDK's analytics events; [AnalyticsEventSink] is the SDK's one tracker. */
interface AnalyticsTracker
