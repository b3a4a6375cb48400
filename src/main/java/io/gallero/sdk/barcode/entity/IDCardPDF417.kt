/*
 * Gives typed access to the seven fields of a GenericDocument of type IDCardPDF417. Each field is
 * looked up once during construction with fieldByTypeName and wrapped in a TextFieldWrapper. Every
 * property uses `!!`, so none is nullable: if any lookup returns null, the constructor throws a
 * NullPointerException and no wrapper is produced.
 */
package io.gallero.sdk.barcode.entity

import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.fieldByTypeName

/**
 * `GenericDocument` fields wrapper for `IDCardPDF417` document type
 */
class IDCardPDF417(document: GenericDocument) : GenericDocumentWrapper(document) {
    /**
     * Must stay equal to DOCUMENT_TYPE in the companion.
     */
    override val requiredDocumentType: String
        get() = "IDCardPDF417"

    /**
     * Lookups run in declaration order, so a missing BirthDate fails before any of the remaining
     * fields is read.
     */
    val birthDate = fieldByTypeName(document, IDCardPDF417.FieldNames.BIRTH_DATE)!!.let { TextFieldWrapper(it) }
    val dateExpired = fieldByTypeName(document, IDCardPDF417.FieldNames.DATE_EXPIRED)!!.let { TextFieldWrapper(it) }
    val dateIssued = fieldByTypeName(document, IDCardPDF417.FieldNames.DATE_ISSUED)!!.let { TextFieldWrapper(it) }
    val documentCode = fieldByTypeName(document, IDCardPDF417.FieldNames.DOCUMENT_CODE)!!.let { TextFieldWrapper(it) }
    val firstName = fieldByTypeName(document, IDCardPDF417.FieldNames.FIRST_NAME)!!.let { TextFieldWrapper(it) }
    val lastName = fieldByTypeName(document, IDCardPDF417.FieldNames.LAST_NAME)!!.let { TextFieldWrapper(it) }
    /**
     * Despite its name, this field is required like the rest, and a null lookup throws here too.
     */
    val optional = fieldByTypeName(document, IDCardPDF417.FieldNames.OPTIONAL)!!.let { TextFieldWrapper(it) }

    companion object {
        /**
         * Document type of `GenericDocument` this class is meant to wrap
         */
        const val DOCUMENT_TYPE = "IDCardPDF417"

        const val DOCUMENT_NORMALIZED_TYPE = "IDCardPDF417"
    }

    /**
     * Field name constants for `GenericDocument` of type `IDCardPDF417`
     */
    object FieldNames {
        const val BIRTH_DATE = "BirthDate"
        const val DATE_EXPIRED = "DateExpired"
        const val DATE_ISSUED = "DateIssued"
        const val DOCUMENT_CODE = "DocumentCode"
        const val FIRST_NAME = "FirstName"
        const val LAST_NAME = "LastName"
        const val OPTIONAL = "Optional"
    }

    /**
     * Each value joins DOCUMENT_NORMALIZED_TYPE, a dot and the FieldNames value, as in
     * IDCardPDF417.FirstName. The properties above look fields up by FieldNames, not by these.
     */
    object NormalizedFieldNames {
        const val BIRTH_DATE = "IDCardPDF417.BirthDate"
        const val DATE_EXPIRED = "IDCardPDF417.DateExpired"
        const val DATE_ISSUED = "IDCardPDF417.DateIssued"
        const val DOCUMENT_CODE = "IDCardPDF417.DocumentCode"
        const val FIRST_NAME = "IDCardPDF417.FirstName"
        const val LAST_NAME = "IDCardPDF417.LastName"
        const val OPTIONAL = "IDCardPDF417.Optional"
    }
}
