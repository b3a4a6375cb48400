/*
 * Maps the back side of a recognised ID card onto typed properties. The init block resolves eight
 * text fields by their FieldNames keys and three child documents (MRZ, ParsedDeAddress, Metadata)
 * by type name, wrapping each in its typed class. Seven fields and all three children are
 * mandatory, and construction fails on the first one missing; only the pseudonym may be null. The
 * raw MRZ text and the MRZ child document are kept side by side as separate properties.
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.childByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName

// Wrapper over "DeIdCardBack" document
class DeIdCardBack(document: GenericDocument) : GenericDocumentWrapper(document) {

    // fields
    val address: TextFieldWrapper
    val eyeColor: TextFieldWrapper
    val height: TextFieldWrapper
    val issueDate: TextFieldWrapper
    val issuingAuthority: TextFieldWrapper
    /**
     * Nullable because the init block resolves it with a safe call instead of `!!`.
     */
    val pseudonym: TextFieldWrapper?
    val rawMRZ: TextFieldWrapper
    val series: TextFieldWrapper

    // child documents
    val mrz: MRZ
    /**
     * Built from the child document whose type name is "ParsedDeAddress", separately from the
     * plain address text field.
     */
    val parsedDeAddress: ParsedDeAddress
    val metadata: Metadata

    companion object {
        const val DOCUMENT_TYPE: String = "DeIdCardBack"
        const val DOCUMENT_NORMALIZED_TYPE: String = "DeIdCardBack"
    }

    /**
     * Assignments run top to bottom, so a missing required field throws before any child document
     * is looked up. Each val must be assigned here because none has an initializer.
     */
    init {
        // fields
        address = fieldByTypeName(document, FieldNames.ADDRESS)!!
            .let { TextFieldWrapper(it) }
        eyeColor = fieldByTypeName(document, FieldNames.EYE_COLOR)!!
            .let { TextFieldWrapper(it) }
        height = fieldByTypeName(document, FieldNames.HEIGHT)!!
            .let { TextFieldWrapper(it) }
        issueDate = fieldByTypeName(document, FieldNames.ISSUE_DATE)!!
            .let { TextFieldWrapper(it) }
        issuingAuthority = fieldByTypeName(document, FieldNames.ISSUING_AUTHORITY)!!
            .let { TextFieldWrapper(it) }
        pseudonym = fieldByTypeName(document, FieldNames.PSEUDONYM)
            ?.let { TextFieldWrapper(it) }
        rawMRZ = fieldByTypeName(document, FieldNames.RAW_MRZ)!!
            .let { TextFieldWrapper(it) }
        series = fieldByTypeName(document, FieldNames.SERIES)!!
            .let { TextFieldWrapper(it) }

        // child documents
        mrz = childByDocumentType(document, "MRZ")!!
            .let { MRZ(it) }
        // Like the MRZ and Metadata lookups, a missing child of this type throws a
        // NullPointerException rather than yielding null.
        parsedDeAddress = childByDocumentType(document, "ParsedDeAddress")!!
            .let { ParsedDeAddress(it) }
        metadata = childByDocumentType(document, "Metadata")!!
            .let { Metadata(it) }
    }

    /**
     * Hands "DeIdCardBack" to the GenericDocumentWrapper base as the document type this wrapper
     * expects.
     */
    override val requiredDocumentType: String? get() = DOCUMENT_TYPE

    object FieldNames {
        const val ADDRESS = "Address"
        const val EYE_COLOR = "EyeColor"
        const val HEIGHT = "Height"
        const val ISSUE_DATE = "IssueDate"
        const val ISSUING_AUTHORITY = "IssuingAuthority"
        const val PSEUDONYM = "Pseudonym"
        const val RAW_MRZ = "RawMRZ"
        const val SERIES = "Series"
    }

    /**
     * Each key is the normalized type, a dot and the field name; for example, RAW_MRZ is
     * "DeIdCardBack.RawMRZ".
     */
    object NormalizedFieldNames {
        const val ADDRESS = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.ADDRESS
        const val EYE_COLOR = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.EYE_COLOR
        const val HEIGHT = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.HEIGHT
        const val ISSUE_DATE = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.ISSUE_DATE
        const val ISSUING_AUTHORITY = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.ISSUING_AUTHORITY
        const val PSEUDONYM = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.PSEUDONYM
        const val RAW_MRZ = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.RAW_MRZ
        const val SERIES = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.SERIES
    }

}
