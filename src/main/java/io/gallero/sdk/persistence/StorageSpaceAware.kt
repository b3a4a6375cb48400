package io.gallero.sdk.persistence

/** Tells how much disk space the SDK's storage has, in bytes. */
interface StorageSpaceAware {
    val availableDiskSpace: Long
    val totalDiskSpace: Long
    val usedDiskSpace: Long
}
