package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.Field
import io.gallero.sdk.genericdocument.TextFieldWrapper

/**
 * Every caller shown passes the same lookup result twice, so one null check decides.
 */
abstract class TextFieldWrapperFactory {
    companion object {
        /** Throws a NullPointerException when [required] is null, otherwise wraps [field]. */
        @JvmStatic
        fun create(required: Field?, field: Field?): TextFieldWrapper {
            required!!
            return TextFieldWrapper(field!!)
        }
    }
}
