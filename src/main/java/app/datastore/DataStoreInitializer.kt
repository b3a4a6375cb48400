package app.datastore

import android.content.Context
import android.util.Log

/**
 * Produces the SharedPreferences migration for this store.
 */
class DataStoreInitializer(
    val self: JavaDataStorage
) : (Context) -> List<Any> {
    override fun invoke(context: Context): List<Any> {
        val sharedPreferencesName = self.storeName
        val keysToMigrate = d3.l_2.a
        // The store name is also the SharedPreferences file name, so that file's keys migrate
        // here.
        return listOf(
            c3.c_2(
                context,
                sharedPreferencesName,
                c3.d_2.a,
                d3.k(keysToMigrate, null),
                d3.j_2(3, null, 0)
            )
        )
    }
}

/**
 * Invoked when the backing store is corrupt; logs it and replaces the contents with a fresh preferences object.
 */
class CorruptionHandler(
    val self: JavaDataStorage
) : (a3.b_2) -> e3.b_2 {
    override fun invoke(ex: a3.b_2): e3.b_2 {
        Log.w(
            JavaDataStorage::class.simpleName,
            "CorruptionException in " + self.storeName + " DataStore running in process " + android.os.Process.myPid(),
            ex
        )
        // Returning a fresh object instead of rethrowing keeps the store usable, but the corrupt
        // contents are lost.
        return e3.b_2(true)
    }
}
