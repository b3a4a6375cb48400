/*
 * Wraps a generic document of type RoIdCardTD3 so that its fields can be read as typed properties
 * instead of being looked up by name. All work happens once, in the init block: each field is
 * found by its bare type name and wrapped by a factory, and the nested MRZ and Metadata child
 * documents are wrapped as well. After construction the properties are read-only and never looked
 * up again. The two name tables hold the keys for each field; only the bare names are used for
 * lookup here.
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.FieldWrapper
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.childByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName

/**
 * Document type: RoIdCardTD3
 */
class RoIdCardTD3(document: GenericDocument) : GenericDocumentWrapper(document) {

    /**
     * Both strings equal "RoIdCardTD3", the same text used by the RoIdCardTD3 entry of
     * RootDocumentType; DOCUMENT_TYPE is what requiredDocumentType reports.
     */
    companion object {
        const val DOCUMENT_TYPE = "RoIdCardTD3"
        const val DOCUMENT_NORMALIZED_TYPE = "RoIdCardTD3"
    }

    /**
     * The getter returns the constant on every read and keeps no state of its own.
     */
    override val requiredDocumentType: String get() {
        return DOCUMENT_TYPE
    }

    /**
     * These properties have no initializers, so Kotlin requires each one to be assigned exactly
     * once in init; a new field needs both a declaration here and an assignment there, or the
     * class will not compile.
     */
    val address: TextFieldWrapper
    val birthplace: TextFieldWrapper
    val expiryDate: TextFieldWrapper
    val gender: TextFieldWrapper
    val givenNames: TextFieldWrapper
    val id: TextFieldWrapper
    val issuingAuthority: TextFieldWrapper
    val nationality: TextFieldWrapper
    val personalNumber: TextFieldWrapper
    val photo: FieldWrapper
    val rawMRZ: TextFieldWrapper
    val surname: TextFieldWrapper
    val validFromDate: TextFieldWrapper
    val mrz: MRZ
    val metadata: Metadata

    /**
     * These bare names are the keys passed to fieldByTypeName in init, so a change here changes
     * which field each property reads.
     */
    object FieldNames {
        const val ADDRESS = "Address"
        const val BIRTHPLACE = "Birthplace"
        const val EXPIRY_DATE = "ExpiryDate"
        const val GENDER = "Gender"
        const val GIVEN_NAMES = "GivenNames"
        const val ID = "ID"
        const val ISSUING_AUTHORITY = "IssuingAuthority"
        const val NATIONALITY = "Nationality"
        const val PERSONAL_NUMBER = "PersonalNumber"
        const val PHOTO = "Photo"
        const val RAW_MRZ = "RawMRZ"
        const val SURNAME = "Surname"
        const val VALID_FROM_DATE = "ValidFromDate"
    }

    /**
     * Each name is DOCUMENT_NORMALIZED_TYPE, a dot, and the matching FieldNames value:
     * "RoIdCardTD3" + "." + "Address" gives "RoIdCardTD3.Address". This class only declares them
     * and does not use them for lookup.
     */
    object NormalizedFieldNames {
        const val ADDRESS = "RoIdCardTD3.Address"
        const val BIRTHPLACE = "RoIdCardTD3.Birthplace"
        const val EXPIRY_DATE = "RoIdCardTD3.ExpiryDate"
        const val GENDER = "RoIdCardTD3.Gender"
        const val GIVEN_NAMES = "RoIdCardTD3.GivenNames"
        const val ID = "RoIdCardTD3.ID"
        const val ISSUING_AUTHORITY = "RoIdCardTD3.IssuingAuthority"
        const val NATIONALITY = "RoIdCardTD3.Nationality"
        const val PERSONAL_NUMBER = "RoIdCardTD3.PersonalNumber"
        const val PHOTO = "RoIdCardTD3.Photo"
        const val RAW_MRZ = "RoIdCardTD3.RawMRZ"
        const val SURNAME = "RoIdCardTD3.Surname"
        const val VALID_FROM_DATE = "RoIdCardTD3.ValidFromDate"
    }

    init {
        // The lookup result is passed as both arguments to the factory, so what happens when a
        // field is absent is decided there and not in this class.
        address = fieldByTypeName(document, FieldNames.ADDRESS).let { TextFieldWrapperFactory.create(it, it) }
        birthplace = fieldByTypeName(document, FieldNames.BIRTHPLACE).let { TextFieldWrapperFactory.create(it, it) }
        expiryDate = fieldByTypeName(document, FieldNames.EXPIRY_DATE).let { TextFieldWrapperFactory.create(it, it) }
        gender = fieldByTypeName(document, FieldNames.GENDER).let { TextFieldWrapperFactory.create(it, it) }
        givenNames = fieldByTypeName(document, FieldNames.GIVEN_NAMES).let { TextFieldWrapperFactory.create(it, it) }
        id = fieldByTypeName(document, FieldNames.ID).let { TextFieldWrapperFactory.create(it, it) }
        issuingAuthority = fieldByTypeName(document, FieldNames.ISSUING_AUTHORITY).let { TextFieldWrapperFactory.create(it, it) }
        nationality = fieldByTypeName(document, FieldNames.NATIONALITY).let { TextFieldWrapperFactory.create(it, it) }
        personalNumber = fieldByTypeName(document, FieldNames.PERSONAL_NUMBER).let { TextFieldWrapperFactory.create(it, it) }
        // Photo goes through FieldWrapperFactory and is typed FieldWrapper, while every other
        // field here is wrapped as text.
        photo = fieldByTypeName(document, FieldNames.PHOTO).let { FieldWrapperFactory.create(it, it) }
        rawMRZ = fieldByTypeName(document, FieldNames.RAW_MRZ).let { TextFieldWrapperFactory.create(it, it) }
        surname = fieldByTypeName(document, FieldNames.SURNAME).let { TextFieldWrapperFactory.create(it, it) }
        validFromDate = fieldByTypeName(document, FieldNames.VALID_FROM_DATE).let { TextFieldWrapperFactory.create(it, it) }
        // The !! throws NullPointerException when the document has no "MRZ" child, so construction
        // fails. The Metadata lookup on the next line has no such assertion and passes its result,
        // even null, to the factory.
        mrz = MRZ(childByDocumentType(document, "MRZ")!!)
        metadata = childByDocumentType(document, "Metadata").let { MetadataFactory.create(it, it) }
    }
}
