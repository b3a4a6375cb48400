package app.datastore

import R5.U6_2

/**
 * Writes one nullable [Long] preference into the store.
 */
class DataStoreLongWriter(
    val self: JavaDataStorage,
    val key: e3.e_2<Long>,
    val value: Long?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Any? {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Any? {
        // Each call is its own edit and never checks editInProgress.
        return U6_2.a(self.dataStore, SetLongAction(key, value, null))
    }
}
