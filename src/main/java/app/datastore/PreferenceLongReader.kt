package app.datastore

import Cb.Z_2
import zb.B_2

/**
 * Reads a [Long] preference, or -1 when it is missing.
 */
class PreferenceLongReader(
    val self: JavaDataStorage,
    val key: e3.e_2<Long>
) : suspend (B_2) -> Long {
    override suspend fun invoke(scope: B_2): Long {
        val preferences = Z_2.o(self.dataStore.data)
        // A missing key and a stored -1 both return -1.
        return preferences?.c(key) ?: -1L
    }
}
