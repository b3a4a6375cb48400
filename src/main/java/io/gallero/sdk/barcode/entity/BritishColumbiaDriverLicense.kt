/*
 * Gives typed access to a British Columbia driver license held in a generic document. Each
 * property looks up one field by its raw type name when the wrapper is constructed and wraps it as
 * a text field. FieldNames holds those raw names, and NormalizedFieldNames holds the same names
 * behind a "BritishColumbiaDriverLicense." prefix. The companion holds the short and normalized
 * type strings, and requiredDocumentType reports the short one to the base wrapper, which receives
 * the document through the constructor.
 */
package io.gallero.sdk.barcode.entity

import io.gallero.sdk.documentdata.entity.TextFieldWrapperFactory
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.fieldByTypeName

/**
 * All twenty lookups run once, in the property initializers, when an instance is constructed.
 * Reading a property later does no further lookup.
 */
class BritishColumbiaDriverLicense(document: GenericDocument) : GenericDocumentWrapper(document) {


    /**
     * A getter over a compile-time constant, so it yields the right value even if the base class
     * reads it before this class's properties are initialized.
     */
    override val requiredDocumentType: String
        get() = DOCUMENT_TYPE

    /**
     * Raw field type names, used as the keys given to fieldByTypeName. Each must match the name
     * stored in the document exactly.
     */
    object FieldNames {
        const val ADDRESS = "Address"
        const val BIRTH_DATE = "BirthDate"
        const val CARD_EXPIRY = "CardExpiry"
        const val CARD_NUMBER = "CardNumber"
        const val CITY = "City"
        const val ERROR_CONTROL_CODE = "ErrorControlCode"
        const val EYE_COLOR = "EyeColor"
        const val GIVEN_NAMES = "GivenNames"
        const val HAIR_COLOR = "HairColor"
        const val HEIGHT = "Height"
        const val LAST_NAME = "LastName"
        const val PERSONAL_HEALTH_NUMBER = "PersonalHealthNumber"
        const val POSTAL_CODE = "PostalCode"
        const val PROVINCE = "Province"
        const val PROVINCE_CODE = "ProvinceCode"
        const val SECURITY_FUNCTION = "SecurityFunction"
        const val SECURITY_VERSION = "SecurityVersion"
        const val SEX = "Sex"
        const val VERSION = "Version"
        const val WEIGHT = "Weight"
    }

    /**
     * Each value is the document type, a dot and the raw name. For example, ADDRESS becomes
     * "BritishColumbiaDriverLicense.Address".
     */
    object NormalizedFieldNames {
        const val ADDRESS = "BritishColumbiaDriverLicense.${FieldNames.ADDRESS}"
        const val BIRTH_DATE = "BritishColumbiaDriverLicense.${FieldNames.BIRTH_DATE}"
        const val CARD_EXPIRY = "BritishColumbiaDriverLicense.${FieldNames.CARD_EXPIRY}"
        const val CARD_NUMBER = "BritishColumbiaDriverLicense.${FieldNames.CARD_NUMBER}"
        const val CITY = "BritishColumbiaDriverLicense.${FieldNames.CITY}"
        const val ERROR_CONTROL_CODE = "BritishColumbiaDriverLicense.${FieldNames.ERROR_CONTROL_CODE}"
        const val EYE_COLOR = "BritishColumbiaDriverLicense.${FieldNames.EYE_COLOR}"
        const val GIVEN_NAMES = "BritishColumbiaDriverLicense.${FieldNames.GIVEN_NAMES}"
        const val HAIR_COLOR = "BritishColumbiaDriverLicense.${FieldNames.HAIR_COLOR}"
        const val HEIGHT = "BritishColumbiaDriverLicense.${FieldNames.HEIGHT}"
        const val LAST_NAME = "BritishColumbiaDriverLicense.${FieldNames.LAST_NAME}"
        const val PERSONAL_HEALTH_NUMBER = "BritishColumbiaDriverLicense.${FieldNames.PERSONAL_HEALTH_NUMBER}"
        const val POSTAL_CODE = "BritishColumbiaDriverLicense.${FieldNames.POSTAL_CODE}"
        const val PROVINCE = "BritishColumbiaDriverLicense.${FieldNames.PROVINCE}"
        const val PROVINCE_CODE = "BritishColumbiaDriverLicense.${FieldNames.PROVINCE_CODE}"
        const val SECURITY_FUNCTION = "BritishColumbiaDriverLicense.${FieldNames.SECURITY_FUNCTION}"
        const val SECURITY_VERSION = "BritishColumbiaDriverLicense.${FieldNames.SECURITY_VERSION}"
        const val SEX = "BritishColumbiaDriverLicense.${FieldNames.SEX}"
        const val VERSION = "BritishColumbiaDriverLicense.${FieldNames.VERSION}"
        const val WEIGHT = "BritishColumbiaDriverLicense.${FieldNames.WEIGHT}"
    }

    /**
     * The found field is passed to the factory as both arguments, and every property below repeats
     * this pattern. No check happens here, so whatever fieldByTypeName yields for an absent field
     * goes straight to the factory.
     */
    val address: TextFieldWrapper =
        document.fieldByTypeName(FieldNames.ADDRESS).let { TextFieldWrapperFactory.create(it, it) }

    /**
     * Kept as a text field, and this wrapper does no date parsing. The same holds for cardExpiry.
     */
    val birthDate: TextFieldWrapper =
        document.fieldByTypeName(FieldNames.BIRTH_DATE).let { TextFieldWrapperFactory.create(it, it) }

    val cardExpiry: TextFieldWrapper =
        document.fieldByTypeName(FieldNames.CARD_EXPIRY).let { TextFieldWrapperFactory.create(it, it) }

    val cardNumber: TextFieldWrapper =
        document.fieldByTypeName(FieldNames.CARD_NUMBER).let { TextFieldWrapperFactory.create(it, it) }

    val city: TextFieldWrapper =
        document.fieldByTypeName(FieldNames.CITY).let { TextFieldWrapperFactory.create(it, it) }

    val errorControlCode: TextFieldWrapper =
        document.fieldByTypeName(FieldNames.ERROR_CONTROL_CODE).let { TextFieldWrapperFactory.create(it, it) }

    val eyeColor: TextFieldWrapper =
        document.fieldByTypeName(FieldNames.EYE_COLOR).let { TextFieldWrapperFactory.create(it, it) }

    val givenNames: TextFieldWrapper =
        document.fieldByTypeName(FieldNames.GIVEN_NAMES).let { TextFieldWrapperFactory.create(it, it) }

    val hairColor: TextFieldWrapper =
        document.fieldByTypeName(FieldNames.HAIR_COLOR).let { TextFieldWrapperFactory.create(it, it) }

    /**
     * Held as text rather than parsed into a number, as is weight.
     */
    val height: TextFieldWrapper =
        document.fieldByTypeName(FieldNames.HEIGHT).let { TextFieldWrapperFactory.create(it, it) }

    val lastName: TextFieldWrapper =
        document.fieldByTypeName(FieldNames.LAST_NAME).let { TextFieldWrapperFactory.create(it, it) }

    val personalHealthNumber: TextFieldWrapper =
        document.fieldByTypeName(FieldNames.PERSONAL_HEALTH_NUMBER).let { TextFieldWrapperFactory.create(it, it) }

    val postalCode: TextFieldWrapper =
        document.fieldByTypeName(FieldNames.POSTAL_CODE).let { TextFieldWrapperFactory.create(it, it) }

    val province: TextFieldWrapper =
        document.fieldByTypeName(FieldNames.PROVINCE).let { TextFieldWrapperFactory.create(it, it) }

    /**
     * A separate field from province, looked up under its own name "ProvinceCode".
     */
    val provinceCode: TextFieldWrapper =
        document.fieldByTypeName(FieldNames.PROVINCE_CODE).let { TextFieldWrapperFactory.create(it, it) }

    /**
     * Like securityVersion, this is only exposed as text. Nothing in this class interprets or
     * verifies it.
     */
    val securityFunction: TextFieldWrapper =
        document.fieldByTypeName(FieldNames.SECURITY_FUNCTION).let { TextFieldWrapperFactory.create(it, it) }

    val securityVersion: TextFieldWrapper =
        document.fieldByTypeName(FieldNames.SECURITY_VERSION).let { TextFieldWrapperFactory.create(it, it) }

    val sex: TextFieldWrapper =
        document.fieldByTypeName(FieldNames.SEX).let { TextFieldWrapperFactory.create(it, it) }

    val version: TextFieldWrapper =
        document.fieldByTypeName(FieldNames.VERSION).let { TextFieldWrapperFactory.create(it, it) }

    val weight: TextFieldWrapper =
        document.fieldByTypeName(FieldNames.WEIGHT).let { TextFieldWrapperFactory.create(it, it) }

    /**
     * Both strings are equal here, as for the root GS1 type. Nested GS1 types pair a short type
     * with a dotted path instead.
     */
    companion object {
        const val DOCUMENT_TYPE: String = "BritishColumbiaDriverLicense"
        const val DOCUMENT_NORMALIZED_TYPE: String = "BritishColumbiaDriverLicense"
    }
}
