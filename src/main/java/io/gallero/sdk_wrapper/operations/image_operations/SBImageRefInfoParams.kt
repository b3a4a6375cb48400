/*
 * Names an image reference to query for info; its id becomes a UUID only when first read.
 */
package io.gallero.sdk_wrapper.operations.image_operations

import androidx.annotation.Keep
import java.util.UUID

@Keep
data class SBImageRefInfoParams(private val uniqueId: String = "") {
    val uniqueUUID: UUID by lazy { UUID.fromString(this.uniqueId) }
}
