// Stand-in for Google's data transport uploader (the transport is not served): its event and metrics
// stores.
package scheduling

import persistence.EventStore

class Uploader(@JvmField val eventStore: EventStore, @JvmField val metricsStore: EventStore)
