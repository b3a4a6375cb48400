/*
 * Names an image reference to hibernate; its id is parsed to a UUID only when first read.
 */
package io.gallero.sdk_wrapper.operations.image_operations

import androidx.annotation.Keep
import java.util.UUID

@Keep
data class SBImageRefHibernateParams(private val uniqueId: String = "") {
    val uniqueUUID: UUID by lazy { UUID.fromString(this.uniqueId) }
}
