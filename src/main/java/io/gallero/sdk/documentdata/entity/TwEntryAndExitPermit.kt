/*
 * Presents a GenericDocument of type TwEntryAndExitPermit as typed properties, reading each field
 * with fieldByTypeName and the MRZ and Metadata children with childByDocumentType inside the
 * constructor. Seven fields (BirthDate, ExpiryDate, Gender, ID, IssueDate, PersonalNumber, Photo)
 * plus both children are mandatory and throw a NullPointerException when missing, while the other
 * eleven fields become nullable properties that are null when absent. Lookups run in the order the
 * properties are declared, so the first missing mandatory entry decides where construction fails.
 * FieldNames gives the lookup keys; NormalizedFieldNames repeats them prefixed with the document
 * type and a dot and is not read here.
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.FieldWrapper
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.childByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName

class TwEntryAndExitPermit(document: GenericDocument) : GenericDocumentWrapper(document) {
    companion object {
        const val DOCUMENT_TYPE: String = "TwEntryAndExitPermit"
        const val DOCUMENT_NORMALIZED_TYPE: String = "TwEntryAndExitPermit"
    }

    object FieldNames {
        const val BARCODE_LEFT: String = "BarcodeLeft"
        const val BARCODE_RIGHT: String = "BarcodeRight"
        const val BIRTH_DATE: String = "BirthDate"
        const val COUNTRY_CODE: String = "CountryCode"
        const val COUNTRY_OF_RESIDENCY: String = "CountryOfResidency"
        const val DOCUMENT_TYPE: String = "DocumentType"
        const val ENTRY_INSPECTION: String = "EntryInspection"
        const val EXIT_INSPECTION: String = "ExitInspection"
        const val EXPIRY_DATE: String = "ExpiryDate"
        const val GENDER: String = "Gender"
        const val GIVEN_NAMES: String = "GivenNames"
        const val ID: String = "ID"
        const val ISSUE_DATE: String = "IssueDate"
        const val PASSPORT_NUMBER: String = "PassportNumber"
        const val PERSONAL_NUMBER: String = "PersonalNumber"
        const val PHOTO: String = "Photo"
        const val RAW_MRZ: String = "RawMRZ"
        const val REMARKS: String = "Remarks"
    }

    object NormalizedFieldNames {
        const val BARCODE_LEFT: String = "TwEntryAndExitPermit.BarcodeLeft"
        const val BARCODE_RIGHT: String = "TwEntryAndExitPermit.BarcodeRight"
        const val BIRTH_DATE: String = "TwEntryAndExitPermit.BirthDate"
        const val COUNTRY_CODE: String = "TwEntryAndExitPermit.CountryCode"
        const val COUNTRY_OF_RESIDENCY: String = "TwEntryAndExitPermit.CountryOfResidency"
        const val DOCUMENT_TYPE: String = "TwEntryAndExitPermit.DocumentType"
        const val ENTRY_INSPECTION: String = "TwEntryAndExitPermit.EntryInspection"
        const val EXIT_INSPECTION: String = "TwEntryAndExitPermit.ExitInspection"
        const val EXPIRY_DATE: String = "TwEntryAndExitPermit.ExpiryDate"
        const val GENDER: String = "TwEntryAndExitPermit.Gender"
        const val GIVEN_NAMES: String = "TwEntryAndExitPermit.GivenNames"
        const val ID: String = "TwEntryAndExitPermit.ID"
        const val ISSUE_DATE: String = "TwEntryAndExitPermit.IssueDate"
        const val PASSPORT_NUMBER: String = "TwEntryAndExitPermit.PassportNumber"
        const val PERSONAL_NUMBER: String = "TwEntryAndExitPermit.PersonalNumber"
        const val PHOTO: String = "TwEntryAndExitPermit.Photo"
        const val RAW_MRZ: String = "TwEntryAndExitPermit.RawMRZ"
        const val REMARKS: String = "TwEntryAndExitPermit.Remarks"
    }

    /**
     * Inside the class the bare name DOCUMENT_TYPE resolves to the companion constant
     * "TwEntryAndExitPermit", not to FieldNames.DOCUMENT_TYPE ("DocumentType"), which is only
     * reachable through its object prefix; keep that distinction when editing either constant.
     */
    override val requiredDocumentType: String
        get() = DOCUMENT_TYPE

    /**
     * Properties typed nullable here match lookups built with ?.let below and stay null when the
     * document lacks that field; the non-null ones are filled through the throwing factories or
     * !!.
     */
    val barcodeLeft: FieldWrapper?
    val barcodeRight: FieldWrapper?
    val birthDate: TextFieldWrapper
    val countryCode: TextFieldWrapper?
    val countryOfResidency: TextFieldWrapper?
    val documentType: TextFieldWrapper?
    val entryInspection: FieldWrapper?
    val exitInspection: FieldWrapper?
    val expiryDate: TextFieldWrapper
    val gender: TextFieldWrapper
    val givenNames: TextFieldWrapper?
    val id: TextFieldWrapper
    val issueDate: TextFieldWrapper
    val passportNumber: TextFieldWrapper?
    val personalNumber: TextFieldWrapper
    val photo: FieldWrapper
    val rawMRZ: FieldWrapper?
    val remarks: TextFieldWrapper?

    val mrz: MRZ
    val metadata: Metadata

    init {
        // The ?.let runs the FieldWrapper constructor only for a found field, so an absent
        // BarcodeLeft leaves barcodeLeft null instead of throwing; every optional property below
        // follows this pattern.
        this.barcodeLeft = fieldByTypeName(document, FieldNames.BARCODE_LEFT)?.let {
            FieldWrapper(it)
        }
        this.barcodeRight = fieldByTypeName(document, FieldNames.BARCODE_RIGHT)?.let {
            FieldWrapper(it)
        }
        // Required field: the factory gets the same lookup result twice and throws a
        // NullPointerException when it is null, so a document without BirthDate cannot be wrapped.
        fieldByTypeName(document, FieldNames.BIRTH_DATE).let {
            this.birthDate = TextFieldWrapperFactory.create(it, it)
        }
        this.countryCode = fieldByTypeName(document, FieldNames.COUNTRY_CODE)?.let {
            TextFieldWrapper(it)
        }
        this.countryOfResidency = fieldByTypeName(document, FieldNames.COUNTRY_OF_RESIDENCY)?.let {
            TextFieldWrapper(it)
        }
        this.documentType = fieldByTypeName(document, FieldNames.DOCUMENT_TYPE)?.let {
            TextFieldWrapper(it)
        }
        this.entryInspection = fieldByTypeName(document, FieldNames.ENTRY_INSPECTION)?.let {
            FieldWrapper(it)
        }
        this.exitInspection = fieldByTypeName(document, FieldNames.EXIT_INSPECTION)?.let {
            FieldWrapper(it)
        }
        fieldByTypeName(document, FieldNames.EXPIRY_DATE).let {
            this.expiryDate = TextFieldWrapperFactory.create(it, it)
        }
        fieldByTypeName(document, FieldNames.GENDER).let {
            this.gender = TextFieldWrapperFactory.create(it, it)
        }
        this.givenNames = fieldByTypeName(document, FieldNames.GIVEN_NAMES)?.let {
            TextFieldWrapper(it)
        }
        fieldByTypeName(document, FieldNames.ID).let {
            this.id = TextFieldWrapperFactory.create(it, it)
        }
        fieldByTypeName(document, FieldNames.ISSUE_DATE).let {
            this.issueDate = TextFieldWrapperFactory.create(it, it)
        }
        this.passportNumber = fieldByTypeName(document, FieldNames.PASSPORT_NUMBER)?.let {
            TextFieldWrapper(it)
        }
        fieldByTypeName(document, FieldNames.PERSONAL_NUMBER).let {
            this.personalNumber = TextFieldWrapperFactory.create(it, it)
        }
        // Photo is required like the text fields above but is wrapped as a plain FieldWrapper
        // through FieldWrapperFactory.
        fieldByTypeName(document, FieldNames.PHOTO).let {
            this.photo = FieldWrapperFactory.create(it, it)
        }
        this.rawMRZ = fieldByTypeName(document, FieldNames.RAW_MRZ)?.let {
            FieldWrapper(it)
        }
        this.remarks = fieldByTypeName(document, FieldNames.REMARKS)?.let {
            TextFieldWrapper(it)
        }

        // The MRZ child is required too, enforced with !! directly instead of a factory; a null
        // lookup throws a NullPointerException and aborts construction after all field lookups
        // have already run.
        childByDocumentType(document, "MRZ").let {
            this.mrz = MRZ(it!!)
        }
        // Metadata is looked up last, so a document missing it fails only after every field and
        // the MRZ child have been read.
        childByDocumentType(document, "Metadata").let {
            this.metadata = MetadataFactory.create(it, it)
        }
    }
}
