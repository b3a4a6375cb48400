/*
 * Reports free, total and used storage bytes for the SDK directory path, querying an empty string
 * when the path is null. The first read of either space property loads the default shared
 * preferences once and then drops the context reference.
 */
package io.gallero.sdk.persistence

import android.content.Context
import android.content.SharedPreferences
import io.gallero.sdk.util.getStorageFreeSpaceBytes
import io.gallero.sdk.util.getStorageTotalSpaceBytes
import android.preference.PreferenceManager

class StorageSpaceAwareImpl(context: Context, val sdkDirPath: String?) :
    StorageSpaceAware {

    private var context: Context? = context
    private var sharedPreferences: SharedPreferences? = null
    override val availableDiskSpace: Long
        get() {
            if (sharedPreferences == null) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context!!)
                // Clearing context is only safe because sharedPreferences is now non-null, so the
                // context!! line is never reached again.
                context = null
            }
            return getStorageFreeSpaceBytes(sdkDirPath ?: "")
        }
    override val totalDiskSpace: Long
        get() {
            if (sharedPreferences == null) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context!!)
                context = null
            }
            return getStorageTotalSpaceBytes(sdkDirPath ?: "")
        }

    /**
     * Total and free are read by two separate queries, so used space is 64 GB minus 10 GB = 54 GB
     * only if free space does not change between them.
     */
    override val usedDiskSpace: Long
        get() = totalDiskSpace - availableDiskSpace

}
