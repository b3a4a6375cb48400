// Stand-ins for Firebase Remote Config's fetch handler, fetch metadata and config store (Firebase is not
// served): no backend is reached; the metadata lives in shared preferences.
package remoteconfig

import android.content.SharedPreferences
import com.google.android.gms.tasks.Task
import java.util.Date

class FetchMetadata(@JvmField val preferences: SharedPreferences) {
    @JvmField val lock = Any()

    fun setBackoffMetadata(numFailedStreams: Int, backoffEndTime: Date) {
        synchronized(lock) {
            preferences.edit().putInt("num_failed_realtime_streams", numFailedStreams)
                .putLong("realtime_backoff_end_time_in_millis", backoffEndTime.time).apply()
        }
    }

    companion object {
        @JvmField val NO_BACKOFF = Date(-1L)
    }
}

class FetchHandler(@JvmField val metadata: FetchMetadata) {
    /** Fetching needs the backend, which is not here: the task fails. */
    fun fetch(task: Task<*>, minimumFetchIntervalSeconds: Long, customHeaders: Map<*, *>): Task<Any?> =
        Task.completed(null, IllegalStateException("No Remote Config backend"))
}

class ConfigContainer

class ConfigStore {
    @JvmField var cachedTask: Task<*>? = null
}
