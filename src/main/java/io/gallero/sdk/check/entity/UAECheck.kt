/*
 * Wraps a generic check document as a UAE check, exposing its account, cheque and routing numbers
 * as text fields. The constructor looks up each field by its short name from FieldNames.
 * NormalizedFieldNames hold the same names prefixed with "UAECheck.", the form passed into
 * ModelConstants.fieldProps.
 */
package io.gallero.sdk.check.entity

import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.fieldByTypeName

class UAECheck(document: GenericDocument) : Check(document) {

    val accountNumber: TextFieldWrapper
    val chequeNumber: TextFieldWrapper
    val routingNumber: TextFieldWrapper

    init {
        // Passing the same field as both factory arguments means a failed lookup trips its
        // non-null assertion, so construction throws if any of the three fields is absent.
        accountNumber = fieldByTypeName(document, FieldNames.ACCOUNT_NUMBER).let {f ->
            TextFieldWrapperFactory.createTextFieldWrapper(f, f)
        }

        chequeNumber = fieldByTypeName(document, FieldNames.CHEQUE_NUMBER).let {f ->
            TextFieldWrapperFactory.createTextFieldWrapper(f, f)
        }

        routingNumber = fieldByTypeName(document, FieldNames.ROUTING_NUMBER).let {f ->
            TextFieldWrapperFactory.createTextFieldWrapper(f, f)
        }
    }

    object FieldNames {
        const val ACCOUNT_NUMBER = "AccountNumber"
        const val CHEQUE_NUMBER = "ChequeNumber"
        const val ROUTING_NUMBER = "RoutingNumber"
    }

    object NormalizedFieldNames {
        const val ACCOUNT_NUMBER = "UAECheck.AccountNumber"
        const val CHEQUE_NUMBER = "UAECheck.ChequeNumber"
        const val ROUTING_NUMBER = "UAECheck.RoutingNumber"
    }

    override val requiredDocumentType: String get() {
        return DOCUMENT_NORMALIZED_TYPE
    }

    companion object {
        const val DOCUMENT_NORMALIZED_TYPE = "UAECheck"
        const val DOCUMENT_TYPE = "UAECheck"
    }
}
