/*
 * Maps a GenericDocument of type RoIdCardFront onto typed properties, each resolved once at
 * construction through fieldByTypeName with a name from FieldNames. Unlike PoIdCardFront, every
 * field here is required: each lookup ends in !!, so any missing field or a missing Metadata child
 * throws NullPointerException from the constructor. Text fields are wrapped in TextFieldWrapper,
 * while photo and signature use the generic FieldWrapper.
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
class RoIdCardFront(document : GenericDocument) : GenericDocumentWrapper(
    document
){

    /**
     * Names RoIdCardFront as the expected type through the property the base class declares.
     */
    override val requiredDocumentType: String
        get() = DOCUMENT_TYPE

    /**
     * Initializers run in declaration order, so the first missing field stops construction before
     * the later ones are looked up.
     */
    val birthDate = fieldByTypeName(document, FieldNames.BIRTH_DATE)
        ?.let(::TextFieldWrapper)!!

    val cardAccessNumber = fieldByTypeName(document, FieldNames.CARD_ACCESS_NUMBER)
        ?.let(::TextFieldWrapper)!!

    val expiryDate = fieldByTypeName(document, FieldNames.EXPIRY_DATE)
        ?.let(::TextFieldWrapper)!!

    val gender = fieldByTypeName(document, FieldNames.GENDER)
        ?.let(::TextFieldWrapper)!!

    val givenNames = fieldByTypeName(document, FieldNames.GIVEN_NAMES)
        ?.let(::TextFieldWrapper)!!

    val id = fieldByTypeName(document, FieldNames.ID)
        ?.let(::TextFieldWrapper)!!

    val nationality = fieldByTypeName(document, FieldNames.NATIONALITY)
        ?.let(::TextFieldWrapper)!!

    /**
     * Has no counterpart in PoIdCardFront, which has familyName and parentsGivenNames instead.
     */
    val personalNumber = fieldByTypeName(document, FieldNames.PERSONAL_NUMBER)
        ?.let(::TextFieldWrapper)!!

    /**
     * Required and wrapped in FieldWrapper rather than TextFieldWrapper, as is signature below.
     */
    val photo = fieldByTypeName(document, FieldNames.PHOTO)
        ?.let(::FieldWrapper)!!

    val signature = fieldByTypeName(document, FieldNames.SIGNATURE)
        ?.let(::FieldWrapper)!!

    val surname = fieldByTypeName(document, FieldNames.SURNAME)
        ?.let(::TextFieldWrapper)!!

    /**
     * Taken from the Metadata child document rather than a field, and required like every other
     * property here.
     */
    val metadata = document.childByDocumentType("Metadata")
        ?.let(::Metadata)!!

    @Keep
    object FieldNames {
        const val BIRTH_DATE = "BirthDate"
        const val CARD_ACCESS_NUMBER = "CardAccessNumber"
        const val EXPIRY_DATE = "ExpiryDate"
        const val GENDER = "Gender"
        const val GIVEN_NAMES = "GivenNames"
        const val ID = "ID"
        const val NATIONALITY = "Nationality"
        const val PERSONAL_NUMBER = "PersonalNumber"
        const val PHOTO = "Photo"
        const val SIGNATURE = "Signature"
        const val SURNAME = "Surname"
    }

    @Keep
    object NormalizedFieldNames {
        const val BIRTH_DATE = "RoIdCardFront.BirthDate"
        const val CARD_ACCESS_NUMBER = "RoIdCardFront.CardAccessNumber"
        const val EXPIRY_DATE = "RoIdCardFront.ExpiryDate"
        const val GENDER = "RoIdCardFront.Gender"
        const val GIVEN_NAMES = "RoIdCardFront.GivenNames"
        const val ID = "RoIdCardFront.ID"
        const val NATIONALITY = "RoIdCardFront.Nationality"
        const val PERSONAL_NUMBER = "RoIdCardFront.PersonalNumber"
        const val PHOTO = "RoIdCardFront.Photo"
        const val SIGNATURE = "RoIdCardFront.Signature"
        const val SURNAME = "RoIdCardFront.Surname"
    }

    /**
     * DOCUMENT_NORMALIZED_TYPE is defined as DOCUMENT_TYPE, so both hold RoIdCardFront.
     */
    @Keep
    companion object {
        /** The type of the document of type [RoIdCardFront]. */
        const val DOCUMENT_TYPE = "RoIdCardFront"
        /** The normalized type of the document of type [RoIdCardFront]. */
        const val DOCUMENT_NORMALIZED_TYPE = DOCUMENT_TYPE
    }
}
