package analytics.sink

import camera.mock.tasks.EventDispatchTask
import io.gallero.sdk.analytics.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

object AnalyticsEventSink : AnalyticsEventSource, AnalyticsTracker {
    /**
     * With no replay, events emitted while nobody collects are dropped. emit suspends only when
     * 100 buffered events are waiting on slow collectors.
     */
    val events: MutableSharedFlow<AnalyticsEvent> = MutableSharedFlow(extraBufferCapacity = 100)
    val pending = mutableListOf<AnalyticsEvent>()

    @Suppress("UNCHECKED_CAST")
    suspend fun emitEvent(event: AnalyticsEvent) {
        // Runs the dispatch task on the main thread before publishing the event.
        withContext(Dispatchers.Main, EventDispatchTask(event, null, 2) as suspend CoroutineScope.() -> Any?)
        events.emit(event)
    }
}
