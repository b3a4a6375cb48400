/*
 * Wraps a GenericDocument of type ISRCheck, adding account, bank, branch and cheque numbers to the
 * font type and raw string that Check reads first. Every field added here is required: the result
 * of fieldByTypeName goes as both arguments to TextFieldWrapperFactory.createTextFieldWrapper, and
 * the properties are non-null. This class has no optional fields of its own.
 */
package io.gallero.sdk.check.entity

import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.fieldByTypeName

/** Wrapper for the 'ISRCheck' document type. */
class ISRCheck(document: GenericDocument) : Check(document) {

    /** The Account Number. */
    val accountNumber: TextFieldWrapper = document
        .fieldByTypeName(FieldNames.ACCOUNT_NUMBER)
        .let { TextFieldWrapperFactory.createTextFieldWrapper(it, it) }

    /** The Bank Number. */
    val bankNumber: TextFieldWrapper = document
        .fieldByTypeName(FieldNames.BANK_NUMBER)
        .let { TextFieldWrapperFactory.createTextFieldWrapper(it, it) }

    /** The Branch Number. */
    val branchNumber: TextFieldWrapper = document
        .fieldByTypeName(FieldNames.BRANCH_NUMBER)
        .let { TextFieldWrapperFactory.createTextFieldWrapper(it, it) }

    /** The Cheque Number. */
    val chequeNumber: TextFieldWrapper = document
        .fieldByTypeName(FieldNames.CHEQUE_NUMBER)
        .let { TextFieldWrapperFactory.createTextFieldWrapper(it, it) }

    /**
     * Bound to the companion's "ISRCheck" constant rather than repeating the literal.
     */
    override val requiredDocumentType: String = DOCUMENT_TYPE

    /**
     * These are the field type names used for the lookups above; they shadow Check.FieldNames
     * inside this class.
     */
    object FieldNames {

        const val ACCOUNT_NUMBER = "AccountNumber"

        const val BANK_NUMBER = "BankNumber"

        const val BRANCH_NUMBER = "BranchNumber"

        const val CHEQUE_NUMBER = "ChequeNumber"

    }

    object NormalizedFieldNames {

        const val ACCOUNT_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.ACCOUNT_NUMBER}"

        const val BANK_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.BANK_NUMBER}"

        /**
         * Yields "ISRCheck.BranchNumber"; each entry joins the normalized type and the field name
         * with a dot.
         */
        const val BRANCH_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.BRANCH_NUMBER}"

        const val CHEQUE_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.CHEQUE_NUMBER}"
    }

    companion object {

        const val DOCUMENT_TYPE = "ISRCheck"

        const val DOCUMENT_NORMALIZED_TYPE = DOCUMENT_TYPE
    }
}
