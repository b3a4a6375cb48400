package analytics.sink

import io.gallero.sdk.analytics.AnalyticsEvent
import io.gallero.sdk_wrapper.document.operations.analytics.SBDWrapperAnalyticsSubscriber
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

object AnalyticsEventSink : AnalyticsEventSource, AnalyticsTracker {
    /**
     * With no replay, events emitted while nobody collects are dropped. emit suspends only when
     * 100 buffered events are waiting on slow collectors.
     */
    override val events: MutableSharedFlow<AnalyticsEvent> = MutableSharedFlow(extraBufferCapacity = 100)
    val pending = mutableListOf<AnalyticsEvent>()

    /**
     * The wrapper's subscribers, each handed every event on the main thread.
     */
    val subscribers = CopyOnWriteArrayList<SBDWrapperAnalyticsSubscriber>()

    override suspend fun emitEvent(event: AnalyticsEvent) {
        // Hands the event to the subscribers on the main thread before publishing it.
        withContext(Dispatchers.Main) { subscribers.forEach { it.logEvent(event) } }
        events.emit(event)
    }
}
