// Stand-in for Google's data transport context (the transport is not served): a log source at a priority.
package transport

import priority.EventPriority

data class EventContext(@JvmField val name: String, @JvmField val priority: EventPriority = EventPriority.DEFAULT) {
    fun withPriority(priority: EventPriority): EventContext = copy(priority = priority)
}
