/*
 * Holds an id string; uniqueUUID parses it on first access, so malformed input fails then, not at
 * construction.
 */
package io.gallero.sdk_wrapper.operations.image_operations

import androidx.annotation.Keep

import java.util.UUID

@Keep
data class SBImageRefDeserializeParams(
    private val uniqueId: String = "",
) {
    val uniqueUUID: UUID by lazy {
        UUID.fromString(uniqueId)
    }
}
