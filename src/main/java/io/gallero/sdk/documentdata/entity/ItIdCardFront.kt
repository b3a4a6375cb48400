/*
 * Wraps an "ItIdCardFront" generic document with one typed property per field and a metadata
 * property read from a child document. All properties are evaluated eagerly in the constructor in
 * declaration order. The document is therefore read once, and later reads return the stored
 * wrappers. Every field lookup uses a FieldNames key, and the raw lookup result, present or
 * absent, is passed as both arguments of a factory. NormalizedFieldNames mirrors FieldNames with
 * an "ItIdCardFront." prefix for callers that need qualified names.
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.FieldWrapper
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.childByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName

/**
 * This class represents a ItIdCardFront document. It contains required methods and fields from the generic Document class to read values from it.
 */
class ItIdCardFront(document: GenericDocument) : GenericDocumentWrapper(document) {

    /**
     * Both type strings are the same. DOCUMENT_TYPE is what the class reports, and
     * DOCUMENT_NORMALIZED_TYPE is what NormalizedFieldNames uses as its prefix.
     */
    companion object {
        const val DOCUMENT_NORMALIZED_TYPE = "ItIdCardFront"
        const val DOCUMENT_TYPE = "ItIdCardFront"
    }

    override val requiredDocumentType: String
        get() = DOCUMENT_TYPE

    /**
     * Holds 14 keys, and each property below reads exactly one of them; BIRTHPLACE ("Birthplace")
     * and BIRTH_DATE ("BirthDate") name different fields.
     */
    object FieldNames {
        const val BIRTHPLACE = "Birthplace"
        const val BIRTH_DATE = "BirthDate"
        const val CARD_ACCESS_NUMBER = "CardAccessNumber"
        const val EXPIRY_DATE = "ExpiryDate"
        const val GENDER = "Gender"
        const val GIVEN_NAMES = "GivenNames"
        const val HEIGHT = "Height"
        const val ID = "ID"
        const val ISSUE_DATE = "IssueDate"
        const val NATIONALITY = "Nationality"
        const val PHOTO = "Photo"
        const val PLACE_OF_ISSUE = "PlaceOfIssue"
        const val SIGNATURE = "Signature"
        const val SURNAME = "Surname"
    }

    /**
     * Each value is the prefix, a dot and the bare key; for example, CARD_ACCESS_NUMBER is
     * "ItIdCardFront.CardAccessNumber". They are compile-time constants built from
     * DOCUMENT_NORMALIZED_TYPE, so changing that constant changes all of them.
     */
    object NormalizedFieldNames {
        const val BIRTHPLACE = "$DOCUMENT_NORMALIZED_TYPE.Birthplace"
        const val BIRTH_DATE = "$DOCUMENT_NORMALIZED_TYPE.BirthDate"
        const val CARD_ACCESS_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.CardAccessNumber"
        const val EXPIRY_DATE = "$DOCUMENT_NORMALIZED_TYPE.ExpiryDate"
        const val GENDER = "$DOCUMENT_NORMALIZED_TYPE.Gender"
        const val GIVEN_NAMES = "$DOCUMENT_NORMALIZED_TYPE.GivenNames"
        const val HEIGHT = "$DOCUMENT_NORMALIZED_TYPE.Height"
        const val ID = "$DOCUMENT_NORMALIZED_TYPE.ID"
        const val ISSUE_DATE = "$DOCUMENT_NORMALIZED_TYPE.IssueDate"
        const val NATIONALITY = "$DOCUMENT_NORMALIZED_TYPE.Nationality"
        const val PHOTO = "$DOCUMENT_NORMALIZED_TYPE.Photo"
        const val PLACE_OF_ISSUE = "$DOCUMENT_NORMALIZED_TYPE.PlaceOfIssue"
        const val SIGNATURE = "$DOCUMENT_NORMALIZED_TYPE.Signature"
        const val SURNAME = "$DOCUMENT_NORMALIZED_TYPE.Surname"
    }

    /**
     * Text fields go through TextFieldWrapperFactory with the lookup result as both arguments. A
     * missing field is not filtered out here, so its handling rests on the factory.
     */
    val birthDate: TextFieldWrapper = fieldByTypeName(document, FieldNames.BIRTH_DATE).let { TextFieldWrapperFactory.create(it, it) }
    val birthplace: TextFieldWrapper = fieldByTypeName(document, FieldNames.BIRTHPLACE).let { TextFieldWrapperFactory.create(it, it) }
    val cardAccessNumber: TextFieldWrapper = fieldByTypeName(document, FieldNames.CARD_ACCESS_NUMBER).let { TextFieldWrapperFactory.create(it, it) }
    val expiryDate: TextFieldWrapper = fieldByTypeName(document, FieldNames.EXPIRY_DATE).let { TextFieldWrapperFactory.create(it, it) }
    val gender: TextFieldWrapper = fieldByTypeName(document, FieldNames.GENDER).let { TextFieldWrapperFactory.create(it, it) }
    val givenNames: TextFieldWrapper = fieldByTypeName(document, FieldNames.GIVEN_NAMES).let { TextFieldWrapperFactory.create(it, it) }
    /**
     * Height is wrapped as text like the other fields; no numeric parsing happens in this class.
     */
    val height: TextFieldWrapper = fieldByTypeName(document, FieldNames.HEIGHT).let { TextFieldWrapperFactory.create(it, it) }
    val id: TextFieldWrapper = fieldByTypeName(document, FieldNames.ID).let { TextFieldWrapperFactory.create(it, it) }
    val issueDate: TextFieldWrapper = fieldByTypeName(document, FieldNames.ISSUE_DATE).let { TextFieldWrapperFactory.create(it, it) }
    val nationality: TextFieldWrapper = fieldByTypeName(document, FieldNames.NATIONALITY).let { TextFieldWrapperFactory.create(it, it) }
    /**
     * The photo, like the signature below, uses FieldWrapperFactory, so both are typed as
     * FieldWrapper rather than TextFieldWrapper.
     */
    val photo: FieldWrapper = fieldByTypeName(document, FieldNames.PHOTO).let { FieldWrapperFactory.create(it, it) }
    val placeOfIssue: TextFieldWrapper = fieldByTypeName(document, FieldNames.PLACE_OF_ISSUE).let { TextFieldWrapperFactory.create(it, it) }
    val signature: FieldWrapper = fieldByTypeName(document, FieldNames.SIGNATURE).let { FieldWrapperFactory.create(it, it) }
    val surname: TextFieldWrapper = fieldByTypeName(document, FieldNames.SURNAME).let { TextFieldWrapperFactory.create(it, it) }
    /**
     * Metadata is found by the child document type "Metadata" rather than by field name, and its
     * result goes to MetadataFactory as both arguments.
     */
    val metadata: Metadata = childByDocumentType(document, "Metadata").let { MetadataFactory.create(it, it) }
}
