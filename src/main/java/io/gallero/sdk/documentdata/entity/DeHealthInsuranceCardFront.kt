/*
 * Exposes a recognised health insurance card front as typed properties. The init block looks up
 * each text field of the wrapped GenericDocument by its FieldNames key, wraps it in a
 * TextFieldWrapper, and attaches the Metadata child document. Construction throws when any
 * required field or the Metadata child is absent. A missing card access number only leaves that
 * property null.
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.childByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName

// Wrapper over "DeHealthInsuranceCardFront" document
class DeHealthInsuranceCardFront(document: GenericDocument) : GenericDocumentWrapper(document) {

    // fields
    val cardAccessNumber: TextFieldWrapper?
    val issuerName: TextFieldWrapper
    val issuerNumber: TextFieldWrapper
    val name: TextFieldWrapper
    val personalNumber: TextFieldWrapper

    // child documents
    val metadata: Metadata

    companion object {
        const val DOCUMENT_TYPE: String = "DeHealthInsuranceCardFront"
        const val DOCUMENT_NORMALIZED_TYPE: String = "DeHealthInsuranceCardFront"
    }

    /**
     * Every val declared above has no initializer, so each must be assigned exactly once here. A
     * null from fieldByTypeName on a `!!` line aborts construction with a NullPointerException
     * before any later line runs.
     */
    init {
        // fields
        cardAccessNumber = fieldByTypeName(document, FieldNames.CARD_ACCESS_NUMBER)
            ?.let { TextFieldWrapper(it) }
        issuerName = fieldByTypeName(document, FieldNames.ISSUER_NAME)!!
            .let { TextFieldWrapper(it) }
        issuerNumber = fieldByTypeName(document, FieldNames.ISSUER_NUMBER)!!
            .let { TextFieldWrapper(it) }
        name = fieldByTypeName(document, FieldNames.NAME)!!
            .let { TextFieldWrapper(it) }
        personalNumber = fieldByTypeName(document, FieldNames.PERSONAL_NUMBER)!!
            .let { TextFieldWrapper(it) }

        // child documents
        metadata = childByDocumentType(document, "Metadata")!!
            .let { Metadata(it) }
    }

    /**
     * Reports DOCUMENT_TYPE to the GenericDocumentWrapper base; both type constants hold the same
     * string.
     */
    override val requiredDocumentType: String? get() = DOCUMENT_TYPE

    object FieldNames {
        const val CARD_ACCESS_NUMBER = "CardAccessNumber"
        const val ISSUER_NAME = "IssuerName"
        const val ISSUER_NUMBER = "IssuerNumber"
        const val NAME = "Name"
        const val PERSONAL_NUMBER = "PersonalNumber"
    }

    /**
     * Prefixes each field name with the normalized type and a dot, so CARD_ACCESS_NUMBER becomes
     * "DeHealthInsuranceCardFront.CardAccessNumber". These stay compile-time constants because
     * every part of the concatenation is const.
     */
    object NormalizedFieldNames {
        const val CARD_ACCESS_NUMBER = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.CARD_ACCESS_NUMBER
        const val ISSUER_NAME = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.ISSUER_NAME
        const val ISSUER_NUMBER = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.ISSUER_NUMBER
        const val NAME = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.NAME
        const val PERSONAL_NUMBER = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.PERSONAL_NUMBER
    }

}
