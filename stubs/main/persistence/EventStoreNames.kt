// Stand-ins for Google's data transport event store (the transport is not served): its SQLite tables of
// events and their metadata, loaded and dropped by the uploader. Called members only.
package persistence

import android.database.sqlite.SQLiteDatabase
import drops.DropReason
import transport.EventContext

fun interface DatabaseFunction {
    fun call(value: Any?): Any
}

class StoreConfig(@JvmField val loadBatchSize: Int = 200)

data class MetadataEntry(@JvmField val key: String, @JvmField val value: String)

class TransportEvent(@JvmField val metadata: Map<String, String> = emptyMap()) {
    fun toBuilder(): Builder = Builder(LinkedHashMap(metadata))

    class Builder(private val metadata: MutableMap<String, String>) {
        fun addMetadata(key: String, value: String): Builder = apply { metadata[key] = value }
        fun build(): TransportEvent = TransportEvent(metadata)
    }
}

class PersistedEvent(@JvmField val id: Long, @JvmField val context: EventContext, @JvmField val event: TransportEvent)

class EventStore(private val database: SQLiteDatabase, @JvmField val config: StoreConfig = StoreConfig()) {
    fun getDatabase(): SQLiteDatabase = database

    /** The events of [context] in the store, at most [limit]. */
    fun loadEvents(database: SQLiteDatabase, context: EventContext, limit: Int): MutableList<PersistedEvent> {
        val events = ArrayList<PersistedEvent>()
        database.query("events", arrayOf("_id"), "context = ? AND priority = ?", arrayOf(context.name, context.priority.name), null, null, null, limit.toString()).use {
            while (it.moveToNext()) events.add(PersistedEvent(it.getLong(0), context, TransportEvent()))
        }
        return events
    }

    fun recordDrop(count: Long, reason: DropReason, logSource: String) {
        database.execSQL("INSERT INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, ?)", arrayOf(logSource, reason.ordinal, count))
    }

    companion object {
        /** "(1,2,3)" for the ids 1, 2 and 3. */
        @JvmStatic
        fun toIdList(ids: Iterable<*>): String = ids.joinToString(",", "(", ")")
    }
}
