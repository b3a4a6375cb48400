/*
 * Wraps a GenericDocument of type Metadata and reads its fields once at construction.
 * PrintingFormat is mandatory and throws a NullPointerException when absent, Country and
 * DocumentSide are null when absent, and Tags may repeat, so every matching field is wrapped into
 * a list.
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.fieldByTypeName
import io.gallero.sdk.genericdocument.fieldsByTypeName

class Metadata(document: GenericDocument) : GenericDocumentWrapper(document) {

    val country: TextFieldWrapper? = document.fieldByTypeName("Country")?.let { TextFieldWrapper(it) }

    val documentSide: TextFieldWrapper? = document.fieldByTypeName("DocumentSide")?.let { TextFieldWrapper(it) }

    val printingFormat: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName("PrintingFormat")!!)

    /**
     * Unlike the single-field lookups, this keeps each field whose type name is Tags, with one
     * wrapper per field in the order fieldsByTypeName returns them.
     */
    val tagss: List<TextFieldWrapper> = document.fieldsByTypeName("Tags").map { TextFieldWrapper(it) }

    override val requiredDocumentType: String get() = DOCUMENT_TYPE

    object FieldNames {

        const val COUNTRY = "Country"
        const val DOCUMENT_SIDE = "DocumentSide"
        const val PRINTING_FORMAT = "PrintingFormat"
        const val TAGS = "Tags"
    }

    object NormalizedFieldNames {

        const val COUNTRY = "Metadata.Country"
        const val DOCUMENT_SIDE = "Metadata.DocumentSide"
        const val PRINTING_FORMAT = "Metadata.PrintingFormat"
        const val TAGS = "Metadata.Tags"
    }

    companion object {

        const val DOCUMENT_TYPE = "Metadata"
        const val DOCUMENT_NORMALIZED_TYPE = "Metadata"
    }
}
