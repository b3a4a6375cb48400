/*
 * Holds an id string, parsed to a UUID only on first read of uniqueUUID.
 */
package io.gallero.sdk_wrapper.operations.image_operations

import androidx.annotation.Keep

import java.util.UUID

@Keep
data class SBImageRefClearParams(
    private val uniqueId: String = ""
) {
    val uniqueUUID: UUID by lazy {
        UUID.fromString(uniqueId)
    }
}
