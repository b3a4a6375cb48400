/*
 * Exposes a GenericDocument as properties read once at construction: eleven fields by FieldNames
 * type name, plus the "MRZ" and "Metadata" child documents. Barcode goes through asFieldWrapper,
 * ExpiryDate, Nationality and ParentsGivenNames become null when absent, and the remaining seven
 * go through asTextWrapper. NormalizedFieldNames and requiredDocumentType both use "PoIdCardBack".
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.childByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName

class PoIdCardBack(document: GenericDocument) : GenericDocumentWrapper(document) {
    val barcode = fieldByTypeName(document, FieldNames.BARCODE).asFieldWrapper()
    val birthplace = fieldByTypeName(document, FieldNames.BIRTHPLACE).asTextWrapper()
    /**
     * The safe call leaves expiryDate null when the document has no such field instead of building
     * a TextFieldWrapper; nationality and parentsGivenNames follow the same rule.
     */
    val expiryDate = fieldByTypeName(document, FieldNames.EXPIRY_DATE)?.let { TextFieldWrapper(it) }
    val id = fieldByTypeName(document, FieldNames.ID).asTextWrapper()
    val issueDate = fieldByTypeName(document, FieldNames.ISSUE_DATE).asTextWrapper()
    val issuingAuthority = fieldByTypeName(document, FieldNames.ISSUING_AUTHORITY).asTextWrapper()
    val nationality = fieldByTypeName(document, FieldNames.NATIONALITY)?.let { TextFieldWrapper(it) }
    val parentsGivenNames = fieldByTypeName(document, FieldNames.PARENTS_GIVEN_NAMES)?.let { TextFieldWrapper(it) }
    val personalNumber = fieldByTypeName(document, FieldNames.PERSONAL_NUMBER).asTextWrapper()
    /**
     * rawMRZ is a field of this document itself, separate from the mrz child document wrapped
     * below.
     */
    val rawMRZ = fieldByTypeName(document, FieldNames.RAW_MRZ).asTextWrapper()
    val surname = fieldByTypeName(document, FieldNames.SURNAME).asTextWrapper()

    /**
     * The non-null assertion makes an MRZ child a precondition: if childByDocumentType returns
     * null, construction throws NullPointerException and no PoIdCardBack is produced.
     */
    val mrz = MRZ(childByDocumentType(document, "MRZ")!!)
    /**
     * Unlike mrz, the Metadata child is handed to asMetadataWrapper without an assertion.
     */
    val metadata = childByDocumentType(document, "Metadata").asMetadataWrapper()

    override val requiredDocumentType: String? get() = DOCUMENT_TYPE

    object FieldNames {
        const val BARCODE = "Barcode"
        const val BIRTHPLACE = "Birthplace"
        const val EXPIRY_DATE = "ExpiryDate"
        const val ID = "ID"
        const val ISSUE_DATE = "IssueDate"
        const val ISSUING_AUTHORITY = "IssuingAuthority"
        const val NATIONALITY = "Nationality"
        const val PARENTS_GIVEN_NAMES = "ParentsGivenNames"
        const val PERSONAL_NUMBER = "PersonalNumber"
        const val RAW_MRZ = "RawMRZ"
        const val SURNAME = "Surname"
    }

    object NormalizedFieldNames {
        const val BARCODE = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.BARCODE}"
        const val BIRTHPLACE = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.BIRTHPLACE}"
        const val EXPIRY_DATE = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.EXPIRY_DATE}"
        const val ID = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.ID}"
        const val ISSUE_DATE = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.ISSUE_DATE}"
        /**
         * Split over two lines only for length; the value is "PoIdCardBack.IssuingAuthority".
         */
        const val ISSUING_AUTHORITY =
            "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.ISSUING_AUTHORITY}"
        const val NATIONALITY = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.NATIONALITY}"
        const val PARENTS_GIVEN_NAMES =
            "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.PARENTS_GIVEN_NAMES}"
        const val PERSONAL_NUMBER =
            "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.PERSONAL_NUMBER}"
        const val RAW_MRZ = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.RAW_MRZ}"
        const val SURNAME = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.SURNAME}"
    }

    companion object {
        const val DOCUMENT_NORMALIZED_TYPE = "PoIdCardBack"
        /**
         * DOCUMENT_TYPE aliases the normalized name, so requiredDocumentType and the
         * NormalizedFieldNames prefix always match.
         */
        const val DOCUMENT_TYPE = DOCUMENT_NORMALIZED_TYPE
    }
}
