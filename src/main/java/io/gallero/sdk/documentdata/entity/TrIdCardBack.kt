/*
 * Wraps a generic document of type TrIdCardBack, exposing its fields and its MRZ and Metadata
 * children as properties that are filled once in the init block. Each field is looked up by its
 * bare type name and wrapped by a factory, with the lookup result passed as both arguments.
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.FieldWrapper
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.childByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName

/**
 * Document type: TrIdCardBack
 */
class TrIdCardBack(document: GenericDocument) : GenericDocumentWrapper(document) {

    companion object {
        const val DOCUMENT_TYPE = "TrIdCardBack"
        /**
         * Both strings equal "TrIdCardBack", matching the TrIdCardBack entry of RootDocumentType.
         */
        const val DOCUMENT_NORMALIZED_TYPE = "TrIdCardBack"
    }

    override val requiredDocumentType: String get() {
        return DOCUMENT_TYPE
    }

    val barcode: FieldWrapper
    val fathersName: TextFieldWrapper
    val issuingAuthority: TextFieldWrapper
    val mothersName: TextFieldWrapper
    val rawMRZ: TextFieldWrapper
    val mrz: MRZ
    val metadata: Metadata

    object FieldNames {
        const val BARCODE = "Barcode"
        const val FATHERS_NAME = "FathersName"
        const val ISSUING_AUTHORITY = "IssuingAuthority"
        const val MOTHERS_NAME = "MothersName"
        const val RAW_MRZ = "RawMRZ"
    }

    /**
     * Each name is "TrIdCardBack" plus a dot plus the matching FieldNames value, for example
     * "TrIdCardBack.Barcode"; lookup in init uses only the bare names.
     */
    object NormalizedFieldNames {
        const val BARCODE = "TrIdCardBack.Barcode"
        const val FATHERS_NAME = "TrIdCardBack.FathersName"
        const val ISSUING_AUTHORITY = "TrIdCardBack.IssuingAuthority"
        const val MOTHERS_NAME = "TrIdCardBack.MothersName"
        const val RAW_MRZ = "TrIdCardBack.RawMRZ"
    }

    init {
        // Barcode goes through FieldWrapperFactory and is typed FieldWrapper, while the other
        // fields are wrapped as text.
        barcode = fieldByTypeName(document, FieldNames.BARCODE).let { FieldWrapperFactory.create(it, it) }
        fathersName = fieldByTypeName(document, FieldNames.FATHERS_NAME).let { TextFieldWrapperFactory.create(it, it) }
        issuingAuthority = fieldByTypeName(document, FieldNames.ISSUING_AUTHORITY).let { TextFieldWrapperFactory.create(it, it) }
        mothersName = fieldByTypeName(document, FieldNames.MOTHERS_NAME).let { TextFieldWrapperFactory.create(it, it) }
        rawMRZ = fieldByTypeName(document, FieldNames.RAW_MRZ).let { TextFieldWrapperFactory.create(it, it) }
        // The !! throws NullPointerException if no "MRZ" child exists, which aborts construction;
        // Metadata is passed to its factory without that check.
        mrz = MRZ(childByDocumentType(document, "MRZ")!!)
        metadata = childByDocumentType(document, "Metadata").let { MetadataFactory.create(it, it) }
    }
}
