/*
 * Wraps a GenericDocument of type INDCheck and exposes its cheque fields as properties. They are
 * read once during construction, after Check has read the font type and raw string. Account
 * number, serial number and transaction code are required and come from
 * TextFieldWrapperFactory.createTextFieldWrapper. The sort number is optional: it is wrapped only
 * when fieldByTypeName returns a field and is null otherwise.
 */
package io.gallero.sdk.check.entity

import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.fieldByTypeName

/** Wrapper for the 'INDCheck' document type. */
class INDCheck(document: GenericDocument) : Check(document) {

    /** The Account Number. */
    val accountNumber: TextFieldWrapper = document
        .fieldByTypeName(FieldNames.ACCOUNT_NUMBER)
        .let { TextFieldWrapperFactory.createTextFieldWrapper(it, it) }

    /** The Serial Number. */
    val serialNumber: TextFieldWrapper = document
        .fieldByTypeName(FieldNames.SERIAL_NUMBER)
        .let { TextFieldWrapperFactory.createTextFieldWrapper(it, it) }

    /** The Sort Number, if present. */
    val sortNumber: TextFieldWrapper? = document.fieldByTypeName(FieldNames.SORT_NUMBER)?.let { TextFieldWrapper(it) }

    /** The Transaction Code. */
    val transactionCode: TextFieldWrapper = document
        .fieldByTypeName(FieldNames.TRANSACTION_CODE)
        .let { TextFieldWrapperFactory.createTextFieldWrapper(it, it) }

    /**
     * Set from DOCUMENT_TYPE, the same constant that prefixes every normalized name below.
     */
    override val requiredDocumentType: String = DOCUMENT_TYPE

    object FieldNames {

        const val ACCOUNT_NUMBER = "AccountNumber"

        const val SERIAL_NUMBER = "SerialNumber"

        const val SORT_NUMBER = "SortNumber"

        const val TRANSACTION_CODE = "TransactionCode"
    }

    object NormalizedFieldNames {

        const val ACCOUNT_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.ACCOUNT_NUMBER}"

        const val SERIAL_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.SERIAL_NUMBER}"

        /**
         * For example, SORT_NUMBER evaluates to "INDCheck.SortNumber".
         */
        const val SORT_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.SORT_NUMBER}"

        const val TRANSACTION_CODE = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.TRANSACTION_CODE}"
    }

    companion object {

        const val DOCUMENT_TYPE = "INDCheck"

        /**
         * Kept equal to DOCUMENT_TYPE; changing one without the other would separate the type
         * string from the normalized prefixes.
         */
        const val DOCUMENT_NORMALIZED_TYPE = DOCUMENT_TYPE
    }
}
