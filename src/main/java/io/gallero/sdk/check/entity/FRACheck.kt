/*
 * Wraps a GenericDocument of type FRACheck, exposing account, cheque and routing numbers next to
 * the font type and raw string inherited from Check. All three are required: each lookup result is
 * passed twice to TextFieldWrapperFactory.createTextFieldWrapper, and the properties are typed
 * non-null.
 */
package io.gallero.sdk.check.entity

import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.fieldByTypeName

/** Wrapper for the 'FRACheck' document type. */
class FRACheck(document: GenericDocument) : Check(document) {

    /** The Account Number. */
    val accountNumber: TextFieldWrapper = document
        .fieldByTypeName(FieldNames.ACCOUNT_NUMBER)
        .let { TextFieldWrapperFactory.createTextFieldWrapper(it, it) }

    /** The Cheque Number. */
    val chequeNumber: TextFieldWrapper = document
        .fieldByTypeName(FieldNames.CHEQUE_NUMBER)
        .let { TextFieldWrapperFactory.createTextFieldWrapper(it, it) }

    /** The Routing Number. */
    val routingNumber: TextFieldWrapper = document
        .fieldByTypeName(FieldNames.ROUTING_NUMBER)
        .let { TextFieldWrapperFactory.createTextFieldWrapper(it, it) }

    /**
     * Overrides the inherited requirement with "FRACheck", taken from the companion constant.
     */
    override val requiredDocumentType: String = DOCUMENT_TYPE

    /**
     * Inside this class, these names shadow Check.FieldNames.
     */
    object FieldNames {

        const val ACCOUNT_NUMBER = "AccountNumber"

        const val CHEQUE_NUMBER = "ChequeNumber"

        const val ROUTING_NUMBER = "RoutingNumber"

    }

    object NormalizedFieldNames {

        /**
         * Resolves to "FRACheck.AccountNumber"; the other entries follow the same type, dot, field
         * pattern.
         */
        const val ACCOUNT_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.ACCOUNT_NUMBER}"

        const val CHEQUE_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.CHEQUE_NUMBER}"

        const val ROUTING_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.ROUTING_NUMBER}"
    }

    companion object {

        const val DOCUMENT_TYPE = "FRACheck"

        const val DOCUMENT_NORMALIZED_TYPE = DOCUMENT_TYPE
    }
}
