/*
 * Carries a session id, timestamp and custom string pairs for an event.
 */
package telemetry.events

data class EventMetadata(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<String, String>
)
