/*
 * Exposes an "ItIdCardBack" generic document as typed properties, each built once at construction
 * in declaration order. Most fields are found by their FieldNames key and passed to a wrapper
 * factory. The issuing authority is instead wrapped only when it is present, and the MRZ and the
 * metadata come from child documents. NormalizedFieldNames gives the same names prefixed with the
 * type, such as "ItIdCardBack.RawMRZ".
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.FieldWrapper
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.childByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName

/**
 * This class represents a ItIdCardBack document. It contains required methods and fields from the generic Document class to read values from it.
 */
class ItIdCardBack(document: GenericDocument) : GenericDocumentWrapper(document) {

    companion object {
        const val DOCUMENT_NORMALIZED_TYPE = "ItIdCardBack"
        const val DOCUMENT_TYPE = "ItIdCardBack"
    }

    /**
     * Returns DOCUMENT_TYPE to the base wrapper; here it equals the normalized type.
     */
    override val requiredDocumentType: String
        get() = DOCUMENT_TYPE

    /**
     * Keys given to fieldByTypeName below; renaming one changes which field is read.
     */
    object FieldNames {
        const val ADDRESS = "Address"
        const val BARCODE = "Barcode"
        const val FISCAL_CODE = "FiscalCode"
        const val ISSUING_AUTHORITY = "IssuingAuthority"
        const val PARENTS = "Parents"
        const val RAW_MRZ = "RawMRZ"
        const val REMARKS = "Remarks"
        const val VALIDATION_PHOTO = "ValidationPhoto"
    }

    object NormalizedFieldNames {
        const val ADDRESS = "$DOCUMENT_NORMALIZED_TYPE.Address"
        const val BARCODE = "$DOCUMENT_NORMALIZED_TYPE.Barcode"
        const val FISCAL_CODE = "$DOCUMENT_NORMALIZED_TYPE.FiscalCode"
        const val ISSUING_AUTHORITY = "$DOCUMENT_NORMALIZED_TYPE.IssuingAuthority"
        const val PARENTS = "$DOCUMENT_NORMALIZED_TYPE.Parents"
        const val RAW_MRZ = "$DOCUMENT_NORMALIZED_TYPE.RawMRZ"
        const val REMARKS = "$DOCUMENT_NORMALIZED_TYPE.Remarks"
        const val VALIDATION_PHOTO = "$DOCUMENT_NORMALIZED_TYPE.ValidationPhoto"
    }

    val address: TextFieldWrapper = fieldByTypeName(document, FieldNames.ADDRESS).let { TextFieldWrapperFactory.create(it, it) }
    /**
     * The barcode and the validation photo go through FieldWrapperFactory, while the text fields
     * go through TextFieldWrapperFactory.
     */
    val barcode: FieldWrapper = fieldByTypeName(document, FieldNames.BARCODE).let { FieldWrapperFactory.create(it, it) }
    val fiscalCode: TextFieldWrapper = fieldByTypeName(document, FieldNames.FISCAL_CODE).let { TextFieldWrapperFactory.create(it, it) }
    /**
     * Unlike the other fields, this one is null when the field is absent, because the safe call
     * skips construction; when present, a TextFieldWrapper is built directly, without the factory.
     */
    val issuingAuthority: TextFieldWrapper? = fieldByTypeName(document, FieldNames.ISSUING_AUTHORITY)?.let { TextFieldWrapper(it) }
    val parents: TextFieldWrapper = fieldByTypeName(document, FieldNames.PARENTS).let { TextFieldWrapperFactory.create(it, it) }
    val rawMRZ: TextFieldWrapper = fieldByTypeName(document, FieldNames.RAW_MRZ).let { TextFieldWrapperFactory.create(it, it) }
    val remarks: TextFieldWrapper = fieldByTypeName(document, FieldNames.REMARKS).let { TextFieldWrapperFactory.create(it, it) }
    val validationPhoto: FieldWrapper = fieldByTypeName(document, FieldNames.VALIDATION_PHOTO).let { FieldWrapperFactory.create(it, it) }
    /**
     * The MRZ child is required: if childByDocumentType finds none, the non-null assertion throws
     * NullPointerException and the whole object fails to construct.
     */
    val mrz: MRZ = childByDocumentType(document, "MRZ").let { MRZ(it!!) }
    /**
     * Metadata also comes from a child document, but its lookup result, present or not, goes to
     * MetadataFactory.
     */
    val metadata: Metadata = childByDocumentType(document, "Metadata").let { MetadataFactory.create(it, it) }
}
