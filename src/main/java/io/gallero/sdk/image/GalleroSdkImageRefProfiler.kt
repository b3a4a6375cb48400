/*
 * Exposes static entry points, callable from Java through @JvmStatic, that forward unchanged to
 * native JNI functions for taking an image reference pool snapshot, comparing two snapshots and
 * turning on detailed profiling.
 */
package io.gallero.sdk.image

import io.gallero.common.Result

class GalleroSdkImageRefProfiler {
    companion object {

        // JNI methods
        @JvmStatic
        private external fun makeSnapshotNative(): ImageRefPoolSnapshot
        @JvmStatic
        private external fun diffNative(firstSnapshot: ImageRefPoolSnapshot, secondSnapshot: ImageRefPoolSnapshot): Result<ImageRefPoolSnapshotsDiff>
        @JvmStatic
        private external fun enableDetailedProfilingNative(): Unit

        // APIs
        @JvmStatic
        fun makeSnapshot(): ImageRefPoolSnapshot = makeSnapshotNative()

        @JvmStatic
        fun diff(firstSnapshot: ImageRefPoolSnapshot, secondSnapshot: ImageRefPoolSnapshot): Result<ImageRefPoolSnapshotsDiff> {
            return diffNative(firstSnapshot, secondSnapshot)
        }

        @JvmStatic
        fun enableDetailedProfiling() {
            enableDetailedProfilingNative()
        }
    }
}
