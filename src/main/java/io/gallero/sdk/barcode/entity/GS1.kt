/*
 * Wraps a GS1 document as a three-level tree. The root collects its Element children. Each Element
 * exposes four text fields plus its ValidationError children, and each ValidationError has a code
 * and a reason. Every level finds children by short document type and fields by raw field name,
 * all eagerly during construction. Each companion pairs that short type with a dotted normalized
 * path.
 */
package io.gallero.sdk.barcode.entity

import io.gallero.sdk.documentdata.entity.TextFieldWrapperFactory
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.childrenByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName

class GS1(document: GenericDocument) : GenericDocumentWrapper(document) {


    override val requiredDocumentType: String
        get() = DOCUMENT_TYPE

    
    /**
     * Instances come from the root's elements list, one per child document of type "Element".
     */
    class Element(document: GenericDocument) : GenericDocumentWrapper(document) {


        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE

        object FieldNames {
            const val APPLICATION_IDENTIFIER = "ApplicationIdentifier"
            const val DATA_TITLE = "DataTitle"
            const val ELEMENT_DESCRIPTION = "ElementDescription"
            const val RAW_VALUE = "RawValue"
        }

        object NormalizedFieldNames {
            const val APPLICATION_IDENTIFIER = "GS1.Element.${FieldNames.APPLICATION_IDENTIFIER}"
            const val DATA_TITLE = "GS1.Element.${FieldNames.DATA_TITLE}"
            const val ELEMENT_DESCRIPTION = "GS1.Element.${FieldNames.ELEMENT_DESCRIPTION}"
            const val RAW_VALUE = "GS1.Element.${FieldNames.RAW_VALUE}"
        }

        /**
         * Built with the same pattern as the other text fields: one lookup by raw name, with the
         * field passed to the factory twice.
         */
        val applicationIdentifier: TextFieldWrapper =
            document.fieldByTypeName(FieldNames.APPLICATION_IDENTIFIER).let { TextFieldWrapperFactory.create(it, it) }

        val dataTitle: TextFieldWrapper =
            document.fieldByTypeName(FieldNames.DATA_TITLE).let { TextFieldWrapperFactory.create(it, it) }

        val elementDescription: TextFieldWrapper =
            document.fieldByTypeName(FieldNames.ELEMENT_DESCRIPTION).let { TextFieldWrapperFactory.create(it, it) }

        val rawValue: TextFieldWrapper =
            document.fieldByTypeName(FieldNames.RAW_VALUE).let { TextFieldWrapperFactory.create(it, it) }

        /**
         * The map keeps the children's order and makes one wrapper per ValidationError child. Each
         * wrapper reads its code and reason as it is built.
         */
        val validationErrors: List<ValidationError> =
            document.childrenByDocumentType(ValidationError.DOCUMENT_TYPE).map { ValidationError(it) }

        companion object {
            /**
             * Children are matched by this short name. The normalized form prefixes the parent
             * path, giving "GS1.Element".
             */
            const val DOCUMENT_TYPE = "Element"
            const val DOCUMENT_NORMALIZED_TYPE = "GS1.Element"
        }

        
        /**
         * Nested under Element, so its normalized names carry the full path. For example, CODE
         * becomes "GS1.Element.ValidationError.Code".
         */
        class ValidationError(document: GenericDocument) : GenericDocumentWrapper(document) {


            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE

            object FieldNames {
                const val CODE = "Code"
                const val REASON = "Reason"
            }

            object NormalizedFieldNames {
                const val CODE = "GS1.Element.ValidationError.${FieldNames.CODE}"
                const val REASON = "GS1.Element.ValidationError.${FieldNames.REASON}"
            }

            val code: TextFieldWrapper =
                document.fieldByTypeName(FieldNames.CODE).let { TextFieldWrapperFactory.create(it, it) }

            val reason: TextFieldWrapper =
                document.fieldByTypeName(FieldNames.REASON).let { TextFieldWrapperFactory.create(it, it) }

            companion object {
                const val DOCUMENT_TYPE = "ValidationError"
                const val DOCUMENT_NORMALIZED_TYPE = "GS1.Element.ValidationError"
            }
        }


    }

    companion object {
        /**
         * Also the key BarcodeDocumentLibrary matches to pick this wrapper.
         */
        const val DOCUMENT_TYPE = "GS1"
        const val DOCUMENT_NORMALIZED_TYPE = "GS1"
    }

    /**
     * Constructing each Element also builds its ValidationError list, so the whole tree is wrapped
     * by the time the root constructor returns.
     */
    val elements: List<Element> =
        document.childrenByDocumentType(Element.DOCUMENT_TYPE).map { Element(it) }
}
