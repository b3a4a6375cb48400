package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.Field
import io.gallero.sdk.genericdocument.FieldWrapper

/**
 * Every caller shown passes the same reference twice, so the first null check decides.
 */
abstract class FieldWrapperFactory {
    companion object {
        /** Throws a NullPointerException when [required] is null, otherwise wraps [field]. */
        @JvmStatic
        fun create(required: Field?, field: Field?): FieldWrapper {
            required!!
            return FieldWrapper(field!!)
        }
    }
}
