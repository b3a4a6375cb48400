/*
 * Wraps a document of type MoIdentityCardBack. Its two own fields become plain FieldWrappers, and
 * its MRZ and Metadata child documents are handed to their own wrappers, so building this object
 * also runs their mandatory-field checks.
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.FieldWrapper
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.childByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName

class MoIdentityCardBack(document: GenericDocument) : GenericDocumentWrapper(document) {

    val rawMRZ: FieldWrapper = FieldWrapper(document.fieldByTypeName("RawMRZ")!!)

    val validationPhoto: FieldWrapper = FieldWrapper(document.fieldByTypeName("ValidationPhoto")!!)

    /**
     * Throws if no MRZ child exists, and also if that child lacks any of the five fields MRZ
     * requires.
     */
    val mrz: MRZ = MRZ(document.childByDocumentType("MRZ")!!)

    val metadata: Metadata = Metadata(document.childByDocumentType("Metadata")!!)

    override val requiredDocumentType: String get() = DOCUMENT_TYPE

    object FieldNames {

        const val RAW_MRZ = "RawMRZ"
        const val VALIDATION_PHOTO = "ValidationPhoto"
    }

    object NormalizedFieldNames {

        const val RAW_MRZ = "MoIdentityCardBack.RawMRZ"
        const val VALIDATION_PHOTO = "MoIdentityCardBack.ValidationPhoto"
    }

    companion object {

        const val DOCUMENT_TYPE = "MoIdentityCardBack"
        const val DOCUMENT_NORMALIZED_TYPE = "MoIdentityCardBack"
    }
}
