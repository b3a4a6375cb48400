/*
 * Exposes a GenericDocument's fields as typed properties, each looked up once at construction by
 * its type name from FieldNames, plus the child document of type "Metadata". Seven fields pass
 * through asTextWrapper, while Photo, Signature and ValidationPhoto go through asFieldWrapper
 * instead. NormalizedFieldNames joins each name to the document type with a dot, and
 * requiredDocumentType reports that same type.
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.childByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName

/**
 * MO Identity card front.
 */
class MoIdentityCardFront(document: GenericDocument) : GenericDocumentWrapper(document) {

    /**
     * Each val initializer runs once when the object is built, so these properties reflect the
     * document as it was passed in and are not re-read later.
     */
    val birthDate = fieldByTypeName(document, FieldNames.BIRTH_DATE).asTextWrapper()
    val gender = fieldByTypeName(document, FieldNames.GENDER).asTextWrapper()
    val givenNames = fieldByTypeName(document, FieldNames.GIVEN_NAMES).asTextWrapper()
    val id = fieldByTypeName(document, FieldNames.ID).asTextWrapper()
    val photo = fieldByTypeName(document, FieldNames.PHOTO).asFieldWrapper()
    val signature = fieldByTypeName(document, FieldNames.SIGNATURE).asFieldWrapper()
    val surname = fieldByTypeName(document, FieldNames.SURNAME).asTextWrapper()
    val validFrom = fieldByTypeName(document, FieldNames.VALID_FROM).asTextWrapper()
    val validUntil = fieldByTypeName(document, FieldNames.VALID_UNTIL).asTextWrapper()
    val validationPhoto = fieldByTypeName(document, FieldNames.VALIDATION_PHOTO).asFieldWrapper()

    /**
     * Found by child document type rather than by field name, and the literal "Metadata" is not
     * part of FieldNames.
     */
    val metadata = childByDocumentType(document, "Metadata").asMetadataWrapper()

    /**
     * Always returns the constant, so every instance reports "MoIdentityCardFront" whatever the
     * wrapped document holds.
     */
    override val requiredDocumentType: String? get() = DOCUMENT_TYPE

    object FieldNames {
        const val BIRTH_DATE = "BirthDate"
        const val GENDER = "Gender"
        const val GIVEN_NAMES = "GivenNames"
        const val ID = "ID"
        const val PHOTO = "Photo"
        const val SIGNATURE = "Signature"
        const val SURNAME = "Surname"
        const val VALID_FROM = "ValidFrom"
        const val VALID_UNTIL = "ValidUntil"
        const val VALIDATION_PHOTO = "ValidationPhoto"
    }

    object NormalizedFieldNames {
        /**
         * Each entry prefixes the plain name with the type and a dot, so BIRTH_DATE here becomes
         * "MoIdentityCardFront.BirthDate".
         */
        const val BIRTH_DATE = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.BIRTH_DATE}"
        const val GENDER = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.GENDER}"
        const val GIVEN_NAMES = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.GIVEN_NAMES}"
        const val ID = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.ID}"
        const val PHOTO = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.PHOTO}"
        const val SIGNATURE = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.SIGNATURE}"
        const val SURNAME = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.SURNAME}"
        const val VALID_FROM = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.VALID_FROM}"
        const val VALID_UNTIL = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.VALID_UNTIL}"
        const val VALIDATION_PHOTO = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.VALIDATION_PHOTO}"
    }

    companion object {
        const val DOCUMENT_NORMALIZED_TYPE = "MoIdentityCardFront"
        /**
         * The required type and the normalized prefix share one value, so changing
         * DOCUMENT_NORMALIZED_TYPE changes both.
         */
        const val DOCUMENT_TYPE = DOCUMENT_NORMALIZED_TYPE
    }
}
