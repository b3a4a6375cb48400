package app.datastore

import Cb.Z_2

/**
 * Reads the whole preferences map, or an empty map when there are no preferences.
 */
class PreferencesMapReader(
    val self: JavaDataStorage
) : suspend (kotlinx.coroutines.CoroutineScope) -> Map<*, *> {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Map<*, *> {
        val preferences = Z_2.o(self.dataStore.data)
        // A null snapshot yields an empty map rather than null.
        return preferences?.a() ?: emptyMap<Any?, Any?>()
    }
}
