/*
 * Forwards every argument unchanged to PreferenceDataStoreFactory.create, which builds a
 * Preferences DataStore backed by the file from produceFile. With a null corruption handler,
 * corruption errors reach the caller, and migrations run before the first read.
 */
package app.scan.ui

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File
import kotlinx.coroutines.CoroutineScope

fun createDataStore(
    corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    migrations: List<DataMigration<Preferences>>,
    scope: CoroutineScope,
    produceFile: () -> File
): DataStore<Preferences> = PreferenceDataStoreFactory.create(corruptionHandler, migrations, scope, produceFile)
