/*
 * Serves as the base wrapper for the check classes that extend it. It reads the optional font
 * type, which is null when fieldByTypeName finds nothing, and the required raw string via
 * TextFieldWrapperFactory. Both are read before any subclass property is initialized.
 */
package io.gallero.sdk.check.entity

import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.fieldByTypeName

/** Group gathering all check documents. */
open class Check(document: GenericDocument) : GenericDocumentWrapper(document) {

    /** The font type, if present. */
    val fontType: TextFieldWrapper? = document.fieldByTypeName(FieldNames.FONT_TYPE)?.let { TextFieldWrapper(it) }

    /** The raw string. */
    val rawString: TextFieldWrapper = document
        .fieldByTypeName(FieldNames.RAW_STRING)
        .let { TextFieldWrapperFactory.createTextFieldWrapper(it, it) }

    object FieldNames {
        const val FONT_TYPE = "FontType"

        const val RAW_STRING = "RawString"

    }

    /**
     * Unlike the subclasses, these prefixes are written out literally rather than built from a
     * type constant.
     */
    object NormalizedFieldNames {
        const val FONT_TYPE = "Check.FontType"

        const val RAW_STRING = "Check.RawString"

    }
}
