/*
 * Wraps a GenericDocument of type RoIdCardBack, resolving its fields eagerly by type name when it
 * is constructed. Only address may be missing. Every other property ends in !!, so a document
 * without IssueDate, IssuingAuthority, RawMRZ, an MRZ child or a Metadata child makes construction
 * throw NullPointerException.
 */
package io.gallero.sdk.documentdata.entity

import androidx.annotation.Keep
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.childByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName

@Keep
class RoIdCardBack(document : GenericDocument) : GenericDocumentWrapper(
    document
)
{

    override val requiredDocumentType: String
        get() = DOCUMENT_TYPE

    /**
     * Optional; null when the document has no Address field.
     */
    val address = fieldByTypeName(document, FieldNames.ADDRESS)
        ?.let(::TextFieldWrapper)

    val issueDate = fieldByTypeName(document, FieldNames.ISSUE_DATE)
        ?.let(::TextFieldWrapper)!!

    val issuingAuthority = fieldByTypeName(document, FieldNames.ISSUING_AUTHORITY)
        ?.let(::TextFieldWrapper)!!

    /**
     * Reads RawMRZ as a text field, separate from mrz below, which wraps the MRZ child document
     * instead.
     */
    val rawMRZ = fieldByTypeName(document, FieldNames.RAW_MRZ)
        ?.let(::TextFieldWrapper)!!

    /**
     * Looked up as a child document by type, not as a field, which is why it has no entry in
     * FieldNames.
     */
    val mrz = document.childByDocumentType("MRZ")
        ?.let(::MRZ)!!

    val metadata = document.childByDocumentType("Metadata")
        ?.let(::Metadata)!!

    @Keep
    object FieldNames {
        const val ADDRESS = "Address"
        const val ISSUE_DATE = "IssueDate"
        const val ISSUING_AUTHORITY = "IssuingAuthority"
        const val RAW_MRZ = "RawMRZ"
    }

    @Keep
    object NormalizedFieldNames {
        const val ADDRESS = "RoIdCardBack.Address"
        const val ISSUE_DATE = "RoIdCardBack.IssueDate"
        const val ISSUING_AUTHORITY = "RoIdCardBack.IssuingAuthority"
        const val RAW_MRZ = "RoIdCardBack.RawMRZ"
    }

    @Keep
    companion object {
        /** The type of the document of type [RoIdCardBack]. */
        const val DOCUMENT_TYPE = "RoIdCardBack"
        /** The normalized type of the document of type [RoIdCardBack]. */
        const val DOCUMENT_NORMALIZED_TYPE = DOCUMENT_TYPE
    }
}
