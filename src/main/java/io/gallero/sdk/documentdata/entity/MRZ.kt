/*
 * Exposes the fields of a GenericDocument of type MRZ as named TextFieldWrapper properties, each
 * resolved once when the object is built by calling fieldByTypeName with the field's type name.
 * Five fields are mandatory and unwrapped with !!, so construction throws a NullPointerException
 * if any of them is absent. Every other lookup leaves its property null when the field is missing.
 * FieldNames repeats the same type names as constants, NormalizedFieldNames prefixes them with the
 * document type and a dot, and requiredDocumentType hands the MRZ type name to the
 * GenericDocumentWrapper base.
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.fieldByTypeName

/**
 * Properties are initialized top to bottom, so the first missing mandatory field ends construction
 * and the later lookups never run. A type name that matches more than once still yields a single
 * wrapper here, whichever field fieldByTypeName returns.
 */
class MRZ(document: GenericDocument) : GenericDocumentWrapper(document) {

    /**
     * Mandatory: the !! turns a missing BirthDate field into a NullPointerException thrown from
     * the constructor, so callers can read this property without a null check.
     */
    val birthDate: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName("BirthDate")!!)

    /**
     * Optional fields all follow this pattern: the safe call skips wrapping and leaves the
     * property null when the document has no field of that type name.
     */
    val checkDigitBirthDate: TextFieldWrapper? = document.fieldByTypeName("CheckDigitBirthDate")?.let { TextFieldWrapper(it) }

    val checkDigitDocumentNumber: TextFieldWrapper? = document.fieldByTypeName("CheckDigitDocumentNumber")?.let { TextFieldWrapper(it) }

    val checkDigitExpiryDate: TextFieldWrapper? = document.fieldByTypeName("CheckDigitExpiryDate")?.let { TextFieldWrapper(it) }

    val checkDigitGeneral: TextFieldWrapper? = document.fieldByTypeName("CheckDigitGeneral")?.let { TextFieldWrapper(it) }

    val checkDigitPersonalNumber: TextFieldWrapper? = document.fieldByTypeName("CheckDigitPersonalNumber")?.let { TextFieldWrapper(it) }

    val dateOfIssuance: TextFieldWrapper? = document.fieldByTypeName("DateOfIssuance")?.let { TextFieldWrapper(it) }

    val documentNumber: TextFieldWrapper? = document.fieldByTypeName("DocumentNumber")?.let { TextFieldWrapper(it) }

    /**
     * Mandatory like birthDate. This is the field named DocumentType, not the companion
     * DOCUMENT_TYPE constant, which holds the document's own type name "MRZ".
     */
    val documentType: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName("DocumentType")!!)

    val documentTypeCode: TextFieldWrapper? = document.fieldByTypeName("DocumentTypeCode")?.let { TextFieldWrapper(it) }

    val expiryDate: TextFieldWrapper? = document.fieldByTypeName("ExpiryDate")?.let { TextFieldWrapper(it) }

    val gender: TextFieldWrapper? = document.fieldByTypeName("Gender")?.let { TextFieldWrapper(it) }

    /**
     * Mandatory: a document without a GivenNames field cannot be wrapped.
     */
    val givenNames: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName("GivenNames")!!)

    val issuingAuthority: TextFieldWrapper? = document.fieldByTypeName("IssuingAuthority")?.let { TextFieldWrapper(it) }

    val languageCode: TextFieldWrapper? = document.fieldByTypeName("LanguageCode")?.let { TextFieldWrapper(it) }

    /**
     * Mandatory: a missing Nationality field also throws from the constructor.
     */
    val nationality: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName("Nationality")!!)

    val officeOfIssuance: TextFieldWrapper? = document.fieldByTypeName("OfficeOfIssuance")?.let { TextFieldWrapper(it) }

    val optional1: TextFieldWrapper? = document.fieldByTypeName("Optional1")?.let { TextFieldWrapper(it) }

    val optional2: TextFieldWrapper? = document.fieldByTypeName("Optional2")?.let { TextFieldWrapper(it) }

    val pinCode: TextFieldWrapper? = document.fieldByTypeName("PINCode")?.let { TextFieldWrapper(it) }

    val personalNumber: TextFieldWrapper? = document.fieldByTypeName("PersonalNumber")?.let { TextFieldWrapper(it) }

    /**
     * Mandatory, and the last of the five required lookups.
     */
    val surname: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName("Surname")!!)

    val travelDocType: TextFieldWrapper? = document.fieldByTypeName("TravelDocType")?.let { TextFieldWrapper(it) }

    val travelDocTypeVariant: TextFieldWrapper? = document.fieldByTypeName("TravelDocTypeVariant")?.let { TextFieldWrapper(it) }

    val unknown: TextFieldWrapper? = document.fieldByTypeName("Unknown")?.let { TextFieldWrapper(it) }

    val versionNumber: TextFieldWrapper? = document.fieldByTypeName("VersionNumber")?.let { TextFieldWrapper(it) }

    val visaOptional: TextFieldWrapper? = document.fieldByTypeName("VisaOptional")?.let { TextFieldWrapper(it) }

    /**
     * Returns the companion DOCUMENT_TYPE, "MRZ", which is also the type name MoIdentityCardBack
     * passes to childByDocumentType when it locates this child.
     */
    override val requiredDocumentType: String get() = DOCUMENT_TYPE

    /**
     * Holds the same literal type names that the properties above look up. The properties use
     * literals rather than these constants, so renaming a field means changing both places by
     * hand.
     */
    object FieldNames {

        const val BIRTH_DATE = "BirthDate"
        const val CHECK_DIGIT_BIRTH_DATE = "CheckDigitBirthDate"
        const val CHECK_DIGIT_DOCUMENT_NUMBER = "CheckDigitDocumentNumber"
        const val CHECK_DIGIT_EXPIRY_DATE = "CheckDigitExpiryDate"
        const val CHECK_DIGIT_GENERAL = "CheckDigitGeneral"
        const val CHECK_DIGIT_PERSONAL_NUMBER = "CheckDigitPersonalNumber"
        const val DATE_OF_ISSUANCE = "DateOfIssuance"
        const val DOCUMENT_NUMBER = "DocumentNumber"
        const val DOCUMENT_TYPE = "DocumentType"
        const val DOCUMENT_TYPE_CODE = "DocumentTypeCode"
        const val EXPIRY_DATE = "ExpiryDate"
        const val GENDER = "Gender"
        const val GIVEN_NAMES = "GivenNames"
        const val ISSUING_AUTHORITY = "IssuingAuthority"
        const val LANGUAGE_CODE = "LanguageCode"
        const val NATIONALITY = "Nationality"
        const val OFFICE_OF_ISSUANCE = "OfficeOfIssuance"
        const val OPTIONAL_1 = "Optional1"
        const val OPTIONAL_2 = "Optional2"
        const val PIN_CODE = "PINCode"
        const val PERSONAL_NUMBER = "PersonalNumber"
        const val SURNAME = "Surname"
        const val TRAVEL_DOC_TYPE = "TravelDocType"
        const val TRAVEL_DOC_TYPE_VARIANT = "TravelDocTypeVariant"
        const val UNKNOWN = "Unknown"
        const val VERSION_NUMBER = "VersionNumber"
        const val VISA_OPTIONAL = "VisaOptional"
    }

    /**
     * Each constant is DOCUMENT_NORMALIZED_TYPE, a dot and the matching FieldNames value. For
     * example, "MRZ" plus "." plus "BirthDate" gives "MRZ.BirthDate".
     */
    object NormalizedFieldNames {

        const val BIRTH_DATE = "MRZ.BirthDate"
        const val CHECK_DIGIT_BIRTH_DATE = "MRZ.CheckDigitBirthDate"
        const val CHECK_DIGIT_DOCUMENT_NUMBER = "MRZ.CheckDigitDocumentNumber"
        const val CHECK_DIGIT_EXPIRY_DATE = "MRZ.CheckDigitExpiryDate"
        const val CHECK_DIGIT_GENERAL = "MRZ.CheckDigitGeneral"
        const val CHECK_DIGIT_PERSONAL_NUMBER = "MRZ.CheckDigitPersonalNumber"
        const val DATE_OF_ISSUANCE = "MRZ.DateOfIssuance"
        const val DOCUMENT_NUMBER = "MRZ.DocumentNumber"
        const val DOCUMENT_TYPE = "MRZ.DocumentType"
        const val DOCUMENT_TYPE_CODE = "MRZ.DocumentTypeCode"
        const val EXPIRY_DATE = "MRZ.ExpiryDate"
        const val GENDER = "MRZ.Gender"
        const val GIVEN_NAMES = "MRZ.GivenNames"
        const val ISSUING_AUTHORITY = "MRZ.IssuingAuthority"
        const val LANGUAGE_CODE = "MRZ.LanguageCode"
        const val NATIONALITY = "MRZ.Nationality"
        const val OFFICE_OF_ISSUANCE = "MRZ.OfficeOfIssuance"
        const val OPTIONAL_1 = "MRZ.Optional1"
        const val OPTIONAL_2 = "MRZ.Optional2"
        const val PIN_CODE = "MRZ.PINCode"
        const val PERSONAL_NUMBER = "MRZ.PersonalNumber"
        const val SURNAME = "MRZ.Surname"
        const val TRAVEL_DOC_TYPE = "MRZ.TravelDocType"
        const val TRAVEL_DOC_TYPE_VARIANT = "MRZ.TravelDocTypeVariant"
        const val UNKNOWN = "MRZ.Unknown"
        const val VERSION_NUMBER = "MRZ.VersionNumber"
        const val VISA_OPTIONAL = "MRZ.VisaOptional"
    }

    /**
     * DOCUMENT_TYPE and DOCUMENT_NORMALIZED_TYPE hold the same text for this type.
     */
    companion object {

        const val DOCUMENT_TYPE = "MRZ"
        const val DOCUMENT_NORMALIZED_TYPE = "MRZ"
    }
}
