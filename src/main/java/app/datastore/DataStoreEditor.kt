/*
 * Runs one edit of the preferences store through U6_2.a and uses the shared editInProgress flag on
 * JavaDataStorage to refuse an edit started while another is marked in progress.
 */
package app.datastore

import R5.U6_2

/**
 * Runs one edit and rejects edits started from inside another edit's callback.
 */
class DataStoreEditor(
    val self: JavaDataStorage,
    val transform: Function1<e3.b_2, Unit>
) : suspend (kotlinx.coroutines.CoroutineScope) -> e3.b_2 {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): e3.b_2 {
        // The flag is read before it is set, so a call made while it is true throws
        // IllegalStateException and leaves the outer edit's flag in place.
        if (self.editInProgress.get() == true) {
            throw IllegalStateException("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
        }
        self.editInProgress.set(true)
        try {
            return U6_2.a(self.dataStore, EditAction(transform, null))
        } finally {
            // Clearing the flag in finally resets it even when the edit throws, so one failed edit
            // does not block later ones.
            self.editInProgress.set(false)
        }
    }
}
