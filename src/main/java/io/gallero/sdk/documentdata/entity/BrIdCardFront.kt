/*
 * Presents a generic document of type BrIdCardFront as a set of named, typed properties. The
 * constructor hands the document to GenericDocumentWrapper, and each property initializer then
 * runs in declaration order. Each one looks up its field with fieldByTypeName, using the raw name
 * from FieldNames. Image-like fields (barcode, fingerprint, photo, the two signatures) are wrapped
 * as FieldWrapper, the remaining fields as TextFieldWrapper, and the Metadata child goes through
 * MetadataFactory. FieldNames holds the raw names and NormalizedFieldNames the same names in
 * "Type.Field" form, built from the companion's type strings. Every lookup happens once, at
 * construction, and each property is a read-only val.
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.FieldWrapper
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.childByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName

/**
 * Two lookup patterns decide whether a property can be null. Optional properties use ?.let, so a
 * wrapper is built only when fieldByTypeName finds the field; otherwise the property is null. The
 * non-null properties (birthDate, birthplace, givenNames, signature, metadata) pass the lookup
 * result, found or not, as both arguments to a factory's create, whose declared return type is
 * non-null. Switching a property from one pattern to the other changes its Kotlin type and so
 * every caller that reads it. A new field needs a FieldNames constant, a NormalizedFieldNames
 * constant and a property here whose lookup uses the FieldNames value.
 */
class BrIdCardFront(document: GenericDocument) : GenericDocumentWrapper(document) {
    /**
     * Barcode
     */
    val barcode: FieldWrapper? = document.fieldByTypeName(FieldNames.BARCODE)?.let(::FieldWrapper)

    /**
     * Date of birth
     */
    val birthDate: TextFieldWrapper = document.fieldByTypeName(FieldNames.BIRTH_DATE).let { TextFieldWrapperFactory.create(it, it) }

    /**
     * Place of birth
     */
    val birthplace: TextFieldWrapper = document.fieldByTypeName(FieldNames.BIRTHPLACE).let { TextFieldWrapperFactory.create(it, it) }

    /**
     * Blood type
     */
    val bloodType: TextFieldWrapper? = document.fieldByTypeName(FieldNames.BLOOD_TYPE)?.let(::TextFieldWrapper)

    /**
     * Civil registry details
     */
    val civilRegistryDetails: TextFieldWrapper? = document.fieldByTypeName(FieldNames.CIVIL_REGISTRY_DETAILS)?.let(::TextFieldWrapper)

    /**
     * The Driver License number.
     */
    val driverLicenseNumber: TextFieldWrapper? = document.fieldByTypeName(FieldNames.DRIVER_LICENSE_NUMBER)?.let(::TextFieldWrapper)

    /**
     * Document expiry date
     */
    val expiryDate: TextFieldWrapper? = document.fieldByTypeName(FieldNames.EXPIRY_DATE)?.let(::TextFieldWrapper)

    /**
     * Fingerprint
     */
    val fingerprint: FieldWrapper? = document.fieldByTypeName(FieldNames.FINGERPRINT)?.let(::FieldWrapper)

    /**
     * Gender
     */
    val gender: TextFieldWrapper? = document.fieldByTypeName(FieldNames.GENDER)?.let(::TextFieldWrapper)

    /**
     * Given names
     */
    val givenNames: TextFieldWrapper = document.fieldByTypeName(FieldNames.GIVEN_NAMES).let { TextFieldWrapperFactory.create(it, it) }

    /**
     * Health card number
     */
    val healthCardNumber: TextFieldWrapper? = document.fieldByTypeName(FieldNames.HEALTH_CARD_NUMBER)?.let(::TextFieldWrapper)

    /**
     * Document ID
     */
    val id: TextFieldWrapper? = document.fieldByTypeName(FieldNames.ID)?.let(::TextFieldWrapper)

    /**
     * Issue date
     */
    val issueDate: TextFieldWrapper? = document.fieldByTypeName(FieldNames.ISSUE_DATE)?.let(::TextFieldWrapper)

    /**
     * Issuing authority
     */
    val issuingAuthority: TextFieldWrapper? = document.fieldByTypeName(FieldNames.ISSUING_AUTHORITY)?.let(::TextFieldWrapper)

    /**
     * Issuing authority signature
     */
    val issuingAuthoritySignature: FieldWrapper? = document.fieldByTypeName(FieldNames.ISSUING_AUTHORITY_SIGNATURE)?.let(::FieldWrapper)

    /**
     * MILITARY CERTIFICATE NUMBER
     */
    val militaryCertificateNumber: TextFieldWrapper? = document.fieldByTypeName(FieldNames.MILITARY_CERTIFICATE_NUMBER)?.let(::TextFieldWrapper)

    /**
     * Nationality
     */
    val nationality: TextFieldWrapper? = document.fieldByTypeName(FieldNames.NATIONALITY)?.let(::TextFieldWrapper)

    /**
     * Observations
     */
    val observations: TextFieldWrapper? = document.fieldByTypeName(FieldNames.OBSERVATIONS)?.let(::TextFieldWrapper)

    /**
     * Parents' names
     */
    val parents: TextFieldWrapper? = document.fieldByTypeName(FieldNames.PARENTS)?.let(::TextFieldWrapper)

    /**
     * Personal number
     */
    val personalNumber: TextFieldWrapper? = document.fieldByTypeName(FieldNames.PERSONAL_NUMBER)?.let(::TextFieldWrapper)

    /**
     * Photo
     */
    val photo: FieldWrapper? = document.fieldByTypeName(FieldNames.PHOTO)?.let(::FieldWrapper)

    /**
     * Place of issue
     */
    val placeOfIssue: TextFieldWrapper? = document.fieldByTypeName(FieldNames.PLACE_OF_ISSUE)?.let(::TextFieldWrapper)

    /**
     * Professional identity number
     */
    val professionalIdentityNumber: TextFieldWrapper? = document.fieldByTypeName(FieldNames.PROFESSIONAL_IDENTITY_NUMBER)?.let(::TextFieldWrapper)

    /**
     * Signature
     */
    val signature: FieldWrapper = document.fieldByTypeName(FieldNames.SIGNATURE).let { FieldWrapperFactory.create(it, it) }

    /**
     * Social Security number
     */
    val socialSecurityNumber: TextFieldWrapper? = document.fieldByTypeName(FieldNames.SOCIAL_SECURITY_NUMBER)?.let(::TextFieldWrapper)

    /**
     * State code
     */
    val stateCode: TextFieldWrapper? = document.fieldByTypeName(FieldNames.STATE_CODE)?.let(::TextFieldWrapper)

    /**
     * Surname
     */
    val surname: TextFieldWrapper? = document.fieldByTypeName(FieldNames.SURNAME)?.let(::TextFieldWrapper)

    /**
     * Taxpayer number
     */
    val taxpayerNumber: TextFieldWrapper? = document.fieldByTypeName(FieldNames.TAXPAYER_NUMBER)?.let(::TextFieldWrapper)

    /**
     * Voter registration number
     */
    val voterRegistrationNumber: TextFieldWrapper? = document.fieldByTypeName(FieldNames.VOTER_REGISTRATION_NUMBER)?.let(::TextFieldWrapper)

    /**
     * Work card number
     */
    val workCardNumber: TextFieldWrapper? = document.fieldByTypeName(FieldNames.WORK_CARD_NUMBER)?.let(::TextFieldWrapper)

    /**
     * Work card series
     */
    val workCardSeries: TextFieldWrapper? = document.fieldByTypeName(FieldNames.WORK_CARD_SERIES)?.let(::TextFieldWrapper)

    /**
     * Metadata
     */
    val metadata: Metadata = document.childByDocumentType("Metadata").let { MetadataFactory.create(it, it) }

    /**
     * Overrides the base class member with the companion's DOCUMENT_NORMALIZED_TYPE, so it reads
     * "BrIdCardFront". Because it is a getter returning a compile-time constant rather than a
     * stored field, it needs no initialization. It therefore yields the right value even if called
     * while the superclass constructor is still running, before this class's property initializers
     * have run.
     */
    override val requiredDocumentType: String get() = DOCUMENT_NORMALIZED_TYPE

    /**
     * Contains original field names.
     */
    object FieldNames {

        /**
         * Barcode
         */
        const val BARCODE = "Barcode"

        /**
         * Date of birth
         */
        const val BIRTH_DATE = "BirthDate"

        /**
         * Place of birth
         */
        const val BIRTHPLACE = "Birthplace"

        /**
         * Blood type
         */
        const val BLOOD_TYPE = "BloodType"

        /**
         * Civil registry details
         */
        const val CIVIL_REGISTRY_DETAILS = "CivilRegistryDetails"

        /**
         * The Driver License number.
         */
        const val DRIVER_LICENSE_NUMBER = "DriverLicenseNumber"

        /**
         * Document expiry date
         */
        const val EXPIRY_DATE = "ExpiryDate"

        /**
         * Fingerprint
         */
        const val FINGERPRINT = "Fingerprint"

        /**
         * Gender
         */
        const val GENDER = "Gender"

        /**
         * Given names
         */
        const val GIVEN_NAMES = "GivenNames"

        /**
         * Health card number
         */
        const val HEALTH_CARD_NUMBER = "HealthCardNumber"

        /**
         * Document ID
         */
        const val ID = "ID"

        /**
         * Issue date
         */
        const val ISSUE_DATE = "IssueDate"

        /**
         * Issuing authority
         */
        const val ISSUING_AUTHORITY = "IssuingAuthority"

        /**
         * Issuing authority signature
         */
        const val ISSUING_AUTHORITY_SIGNATURE = "IssuingAuthoritySignature"

        /**
         * MILITARY CERTIFICATE NUMBER
         */
        const val MILITARY_CERTIFICATE_NUMBER = "MilitaryCertificateNumber"

        /**
         * Nationality
         */
        const val NATIONALITY = "Nationality"

        /**
         * Observations
         */
        const val OBSERVATIONS = "Observations"

        /**
         * Parents' names
         */
        const val PARENTS = "Parents"

        /**
         * Personal number
         */
        const val PERSONAL_NUMBER = "PersonalNumber"

        /**
         * Photo
         */
        const val PHOTO = "Photo"

        /**
         * Place of issue
         */
        const val PLACE_OF_ISSUE = "PlaceOfIssue"

        /**
         * Professional identity number
         */
        const val PROFESSIONAL_IDENTITY_NUMBER = "ProfessionalIdentityNumber"

        /**
         * Signature
         */
        const val SIGNATURE = "Signature"

        /**
         * Social Security number
         */
        const val SOCIAL_SECURITY_NUMBER = "SocialSecurityNumber"

        /**
         * State code
         */
        const val STATE_CODE = "StateCode"

        /**
         * Surname
         */
        const val SURNAME = "Surname"

        /**
         * Taxpayer number
         */
        const val TAXPAYER_NUMBER = "TaxpayerNumber"

        /**
         * Voter registration number
         */
        const val VOTER_REGISTRATION_NUMBER = "VoterRegistrationNumber"

        /**
         * Work card number
         */
        const val WORK_CARD_NUMBER = "WorkCardNumber"

        /**
         * Work card series
         */
        const val WORK_CARD_SERIES = "WorkCardSeries"
    }

    /**
     * Normalized field names, prefixed with the document type.
     */
    object NormalizedFieldNames {

        /**
         * Barcode
         */
        const val BARCODE = "$DOCUMENT_TYPE.${FieldNames.BARCODE}"

        /**
         * Date of birth
         */
        const val BIRTH_DATE = "$DOCUMENT_TYPE.${FieldNames.BIRTH_DATE}"

        /**
         * Place of birth
         */
        const val BIRTHPLACE = "$DOCUMENT_TYPE.${FieldNames.BIRTHPLACE}"

        /**
         * Blood type
         */
        const val BLOOD_TYPE = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.BLOOD_TYPE}"

        /**
         * Civil registry details
         */
        const val CIVIL_REGISTRY_DETAILS = "$DOCUMENT_TYPE.${FieldNames.CIVIL_REGISTRY_DETAILS}"

        /**
         * The Driver License number.
         */
        const val DRIVER_LICENSE_NUMBER = "$DOCUMENT_TYPE.${FieldNames.DRIVER_LICENSE_NUMBER}"

        /**
         * Document expiry date
         */
        const val EXPIRY_DATE = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.EXPIRY_DATE}"

        /**
         * Fingerprint
         */
        const val FINGERPRINT = "$DOCUMENT_TYPE.${FieldNames.FINGERPRINT}"

        /**
         * Gender
         */
        const val GENDER = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.GENDER}"

        /**
         * Given names
         */
        const val GIVEN_NAMES = "$DOCUMENT_TYPE.${FieldNames.GIVEN_NAMES}"

        /**
         * Health card number
         */
        const val HEALTH_CARD_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.HEALTH_CARD_NUMBER}"

        /**
         * Document ID
         */
        const val ID = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.ID}"

        /**
         * Issue date
         */
        const val ISSUE_DATE = "$DOCUMENT_TYPE.${FieldNames.ISSUE_DATE}"

        /**
         * Issuing authority
         */
        const val ISSUING_AUTHORITY = "$DOCUMENT_TYPE.${FieldNames.ISSUING_AUTHORITY}"

        /**
         * Issuing authority signature
         */
        const val ISSUING_AUTHORITY_SIGNATURE = "$DOCUMENT_TYPE.${FieldNames.ISSUING_AUTHORITY_SIGNATURE}"

        /**
         * MILITARY CERTIFICATE NUMBER
         */
        const val MILITARY_CERTIFICATE_NUMBER = "$DOCUMENT_TYPE.${FieldNames.MILITARY_CERTIFICATE_NUMBER}"

        /**
         * Nationality
         */
        const val NATIONALITY = "$DOCUMENT_TYPE.${FieldNames.NATIONALITY}"

        /**
         * Observations
         */
        const val OBSERVATIONS = "$DOCUMENT_TYPE.${FieldNames.OBSERVATIONS}"

        /**
         * Parents' names
         */
        const val PARENTS = "$DOCUMENT_TYPE.${FieldNames.PARENTS}"

        /**
         * Personal number
         */
        const val PERSONAL_NUMBER = "$DOCUMENT_TYPE.${FieldNames.PERSONAL_NUMBER}"

        /**
         * Photo
         */
        const val PHOTO = "$DOCUMENT_TYPE.${FieldNames.PHOTO}"

        /**
         * Place of issue
         */
        const val PLACE_OF_ISSUE = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.PLACE_OF_ISSUE}"

        /**
         * Professional identity number
         */
        const val PROFESSIONAL_IDENTITY_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.PROFESSIONAL_IDENTITY_NUMBER}"

        /**
         * Signature
         */
        const val SIGNATURE = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.SIGNATURE}"

        /**
         * Social Security number
         */
        const val SOCIAL_SECURITY_NUMBER = "$DOCUMENT_TYPE.${FieldNames.SOCIAL_SECURITY_NUMBER}"

        /**
         * State code
         */
        const val STATE_CODE = "$DOCUMENT_TYPE.${FieldNames.STATE_CODE}"

        /**
         * Surname
         */
        const val SURNAME = "$DOCUMENT_TYPE.${FieldNames.SURNAME}"

        /**
         * Taxpayer number
         */
        const val TAXPAYER_NUMBER = "$DOCUMENT_TYPE.${FieldNames.TAXPAYER_NUMBER}"

        /**
         * Voter registration number
         */
        const val VOTER_REGISTRATION_NUMBER = "$DOCUMENT_TYPE.${FieldNames.VOTER_REGISTRATION_NUMBER}"

        /**
         * Work card number
         */
        const val WORK_CARD_NUMBER = "$DOCUMENT_TYPE.${FieldNames.WORK_CARD_NUMBER}"

        /**
         * Work card series
         */
        const val WORK_CARD_SERIES = "$DOCUMENT_TYPE.${FieldNames.WORK_CARD_SERIES}"
    }

    /**
     * Both type strings are "BrIdCardFront", so every NormalizedFieldNames entry resolves to
     * "BrIdCardFront.<raw name>". For example, BIRTH_DATE becomes "BrIdCardFront.BirthDate" and
     * GENDER becomes "BrIdCardFront.Gender". This holds even though BLOOD_TYPE, EXPIRY_DATE,
     * GENDER, HEALTH_CARD_NUMBER, ID, PLACE_OF_ISSUE, PROFESSIONAL_IDENTITY_NUMBER and SIGNATURE
     * are built from DOCUMENT_NORMALIZED_TYPE while the others use DOCUMENT_TYPE. Changing only
     * one of the two values would split the normalized names across two prefixes. As const vals,
     * both are inlined into any code that uses them at compile time, so that code must be rebuilt
     * after a change.
     */
    companion object {
        /**
         * Document type name.
         */
        const val DOCUMENT_TYPE = "BrIdCardFront"

        /**
         * Document normalized type name.
         */
        const val DOCUMENT_NORMALIZED_TYPE = "BrIdCardFront"
    }
}
