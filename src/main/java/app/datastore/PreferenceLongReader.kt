package app.datastore

import Cb.Z_2

/**
 * Reads a [Long] preference, or -1 when it is missing.
 */
class PreferenceLongReader(
    val self: JavaDataStorage,
    val key: e3.e_2<Long>
) : suspend (kotlinx.coroutines.CoroutineScope) -> Long {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Long {
        val preferences = Z_2.o(self.dataStore.data)
        // A missing key and a stored -1 both return -1.
        return preferences?.c(key) ?: -1L
    }
}
