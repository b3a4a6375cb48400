/*
 * Presents a generic document of type BrIdCardFrontPhotoOnly through two image fields, fingerprint
 * and photo, plus its Metadata child. Each is looked up once at construction by its raw FieldNames
 * name, and NormalizedFieldNames together with the companion supply the prefixed forms.
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.FieldWrapper
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.childByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName

/**
 * Every property here is non-null. Each lookup result, found or not, is passed to a factory's
 * create as both arguments, whereas a ?.let lookup would leave the property null when the field is
 * absent.
 */
class BrIdCardFrontPhotoOnly(document: GenericDocument) : GenericDocumentWrapper(document) {
    /**
     * Fingerprint
     */
    val fingerprint: FieldWrapper = document.fieldByTypeName(FieldNames.FINGERPRINT).let { FieldWrapperFactory.create(it, it) }

    /**
     * Photo
     */
    val photo: FieldWrapper = document.fieldByTypeName(FieldNames.PHOTO).let { FieldWrapperFactory.create(it, it) }

    /**
     * Metadata
     */
    val metadata: Metadata = document.childByDocumentType("Metadata").let { MetadataFactory.create(it, it) }

    /**
     * A getter returning the constant "BrIdCardFrontPhotoOnly", so the value is available even
     * during the superclass constructor.
     */
    override val requiredDocumentType: String get() = DOCUMENT_NORMALIZED_TYPE

    /**
     * Contains original field names.
     */
    object FieldNames {
        /**
         * Fingerprint
         */
        const val FINGERPRINT = "Fingerprint"

        /**
         * Photo
         */
        const val PHOTO = "Photo"
    }

    /**
     * Normalized field names, prefixed with the document type.
     */
    object NormalizedFieldNames {
        /**
         * Fingerprint
         */
        const val FINGERPRINT = "$DOCUMENT_TYPE.${FieldNames.FINGERPRINT}"

        /**
         * Photo
         */
        const val PHOTO = "$DOCUMENT_TYPE.${FieldNames.PHOTO}"
    }

    /**
     * The two type strings are equal, so the normalized names read
     * "BrIdCardFrontPhotoOnly.Fingerprint" and "BrIdCardFrontPhotoOnly.Photo".
     */
    companion object {
        /**
         * Document type name.
         */
        const val DOCUMENT_TYPE = "BrIdCardFrontPhotoOnly"

        /**
         * Document normalized type name.
         */
        const val DOCUMENT_NORMALIZED_TYPE = "BrIdCardFrontPhotoOnly"
    }
}
