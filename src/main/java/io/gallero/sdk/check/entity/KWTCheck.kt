/*
 * Wraps a GenericDocument of type KWTCheck, exposing account number, cheque number and sort code
 * on top of the font type and raw string read by Check. All three are required. Each is built by
 * passing the looked-up field twice to TextFieldWrapperFactory.createTextFieldWrapper, and none is
 * nullable.
 */
package io.gallero.sdk.check.entity

import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.fieldByTypeName

/** Wrapper for the 'KWTCheck' document type. */
class KWTCheck(document: GenericDocument) : Check(document) {

    /** The Account Number. */
    val accountNumber: TextFieldWrapper = document
        .fieldByTypeName(FieldNames.ACCOUNT_NUMBER)
        .let { TextFieldWrapperFactory.createTextFieldWrapper(it, it) }

    /** The Cheque Number. */
    val chequeNumber: TextFieldWrapper = document
        .fieldByTypeName(FieldNames.CHEQUE_NUMBER)
        .let { TextFieldWrapperFactory.createTextFieldWrapper(it, it) }

    /** The Sort Code. */
    val sortCode: TextFieldWrapper = document
        .fieldByTypeName(FieldNames.SORT_CODE)
        .let { TextFieldWrapperFactory.createTextFieldWrapper(it, it) }

    /**
     * Uses the companion's "KWTCheck" value.
     */
    override val requiredDocumentType: String = DOCUMENT_TYPE

    object FieldNames {

        const val ACCOUNT_NUMBER = "AccountNumber"

        const val CHEQUE_NUMBER = "ChequeNumber"

        const val SORT_CODE = "SortCode"

    }

    object NormalizedFieldNames {

        const val ACCOUNT_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.ACCOUNT_NUMBER}"

        const val CHEQUE_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.CHEQUE_NUMBER}"

        /**
         * Evaluates to "KWTCheck.SortCode": the type name, a dot and the field name.
         */
        const val SORT_CODE = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.SORT_CODE}"
    }

    companion object {

        const val DOCUMENT_TYPE = "KWTCheck"

        /**
         * Same string as DOCUMENT_TYPE, so the normalized prefix follows any change to it.
         */
        const val DOCUMENT_NORMALIZED_TYPE = DOCUMENT_TYPE
    }
}
