package io.gallero.sdk.check.entity

import io.gallero.sdk.genericdocument.Field
import io.gallero.sdk.genericdocument.TextFieldWrapper

object TextFieldWrapperFactory {
    // Throws if the required field is missing from the document
    @JvmStatic
    fun createTextFieldWrapper(symbolsField: Field?,
                               contentField: Field?): TextFieldWrapper {
        // Both arguments must be non-null. Callers pass the same field twice, so one missing field
        // fails here.
        symbolsField!!
        return TextFieldWrapper(contentField!!)
    }
}
