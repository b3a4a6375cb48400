/*
 * Gives typed access to the fields of a GenericDocument of type PoIdCardFront. Each property is
 * resolved once, at construction, by looking up a field by its type name from FieldNames and
 * wrapping it. Text fields go into TextFieldWrapper, and the photo and signature go into the plain
 * FieldWrapper. Properties ending in !! are required, so a document missing any of them makes the
 * constructor throw NullPointerException. The other properties stay null when their field is
 * absent.
 */
package io.gallero.sdk.documentdata.entity

import androidx.annotation.Keep
import io.gallero.sdk.genericdocument.FieldWrapper
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.childByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName

@Keep
class PoIdCardFront(document : GenericDocument) : GenericDocumentWrapper(
    document
){

    /**
     * Overrides the base class's declared property so this wrapper names PoIdCardFront as the type
     * it expects.
     */
    override val requiredDocumentType: String
        get() = DOCUMENT_TYPE

    /**
     * Required: if no BirthDate field exists, !! throws NullPointerException during construction,
     * and the properties declared after it are never resolved.
     */
    val birthDate = fieldByTypeName(document, FieldNames.BIRTH_DATE)
        ?.let(::TextFieldWrapper)!!

    /**
     * Optional, like expiryDate, familyName, id, nationality and parentsGivenNames below: null
     * when the document has no field of that type.
     */
    val cardAccessNumber = fieldByTypeName(document, FieldNames.CARD_ACCESS_NUMBER)
        ?.let(::TextFieldWrapper)

    val expiryDate = fieldByTypeName(document, FieldNames.EXPIRY_DATE)
        ?.let(::TextFieldWrapper)

    val familyName = fieldByTypeName(document, FieldNames.FAMILY_NAME)
        ?.let(::TextFieldWrapper)

    val gender = fieldByTypeName(document, FieldNames.GENDER)
        ?.let(::TextFieldWrapper)!!

    val givenNames = fieldByTypeName(document, FieldNames.GIVEN_NAMES)
        ?.let(::TextFieldWrapper)!!

    val id = fieldByTypeName(document, FieldNames.ID)
        ?.let(::TextFieldWrapper)

    val nationality = fieldByTypeName(document, FieldNames.NATIONALITY)
        ?.let(::TextFieldWrapper)

    val parentsGivenNames = fieldByTypeName(document, FieldNames.PARENTS_GIVEN_NAMES)
        ?.let(::TextFieldWrapper)

    /**
     * Required, and wrapped in FieldWrapper rather than TextFieldWrapper; signature uses the same
     * wrapper but may be null.
     */
    val photo = fieldByTypeName(document, FieldNames.PHOTO)
        ?.let(::FieldWrapper)!!

    val signature = fieldByTypeName(document, FieldNames.SIGNATURE)
        ?.let(::FieldWrapper)

    val surname = fieldByTypeName(document, FieldNames.SURNAME)
        ?.let(::TextFieldWrapper)!!

    /**
     * Taken from a child document rather than a field, and required, so a document without a
     * Metadata child cannot be wrapped.
     */
    val metadata = document.childByDocumentType("Metadata")?.let(::Metadata)!!

    @Keep
    object FieldNames {
        const val BIRTH_DATE = "BirthDate"
        const val CARD_ACCESS_NUMBER = "CardAccessNumber"
        const val EXPIRY_DATE = "ExpiryDate"
        const val FAMILY_NAME = "FamilyName"
        const val GENDER = "Gender"
        const val GIVEN_NAMES = "GivenNames"
        const val ID = "ID"
        const val NATIONALITY = "Nationality"
        const val PARENTS_GIVEN_NAMES = "ParentsGivenNames"
        const val PHOTO = "Photo"
        const val SIGNATURE = "Signature"
        const val SURNAME = "Surname"
    }

    @Keep
    object NormalizedFieldNames {
        const val BIRTH_DATE = "PoIdCardFront.BirthDate"
        const val CARD_ACCESS_NUMBER = "PoIdCardFront.CardAccessNumber"
        const val EXPIRY_DATE = "PoIdCardFront.ExpiryDate"
        const val FAMILY_NAME = "PoIdCardFront.FamilyName"
        const val GENDER = "PoIdCardFront.Gender"
        const val GIVEN_NAMES = "PoIdCardFront.GivenNames"
        const val ID = "PoIdCardFront.ID"
        const val NATIONALITY = "PoIdCardFront.Nationality"
        const val PARENTS_GIVEN_NAMES = "PoIdCardFront.ParentsGivenNames"
        const val PHOTO = "PoIdCardFront.Photo"
        const val SIGNATURE = "PoIdCardFront.Signature"
        const val SURNAME = "PoIdCardFront.Surname"
    }

    /**
     * DOCUMENT_NORMALIZED_TYPE is defined as DOCUMENT_TYPE, so both hold PoIdCardFront.
     */
    @Keep
    companion object {
        /** The type of the document of type [PoIdCardFront]. */
        const val DOCUMENT_TYPE = "PoIdCardFront"
        /** The normalized type of the document of type [PoIdCardFront]. */
        const val DOCUMENT_NORMALIZED_TYPE = DOCUMENT_TYPE
    }
}
