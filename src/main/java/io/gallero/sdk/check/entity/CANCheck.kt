/*
 * Maps a GenericDocument of type CANCheck onto typed properties, adding six cheque fields to the
 * font type and raw string that Check reads first, since superclass initializers run before these.
 * Account, bank, cheque and transit numbers are required: the lookup result goes to
 * TextFieldWrapperFactory.createTextFieldWrapper as both arguments, and each property is non-null.
 * Designation number and transaction code are optional and stay null when fieldByTypeName finds
 * nothing, unlike AUSCheck, where transaction code is required.
 */
package io.gallero.sdk.check.entity

import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.fieldByTypeName

/** Wrapper for the 'CANCheck' document type. */
class CANCheck(document: GenericDocument) : Check(document) {

    /**
     * The Account Number.
     * Required field.
     */
    val accountNumber: TextFieldWrapper = document
        .fieldByTypeName(FieldNames.ACCOUNT_NUMBER)
        .let { TextFieldWrapperFactory.createTextFieldWrapper(it, it) }

    /**
     * The Bank Number.
     * Required field.
     */
    val bankNumber: TextFieldWrapper = document
        .fieldByTypeName(FieldNames.BANK_NUMBER)
        .let { TextFieldWrapperFactory.createTextFieldWrapper(it, it) }

    /**
     * The Cheque Number.
     * Required field.
     */
    val chequeNumber: TextFieldWrapper = document
        .fieldByTypeName(FieldNames.CHEQUE_NUMBER)
        .let { TextFieldWrapperFactory.createTextFieldWrapper(it, it) }

    /**
     * The Designation Number.
     * Optional field.
     */
    val designationNumber: TextFieldWrapper? =
        document.fieldByTypeName(FieldNames.DESIGNATION_NUMBER)?.let { TextFieldWrapper(it) }

    /**
     * The Transaction Code.
     * Optional field.
     */
    val transactionCode: TextFieldWrapper? = document.fieldByTypeName(FieldNames.TRANSACTION_CODE)?.let { TextFieldWrapper(it) }

    /**
     * The Transit Number.
     * Required field.
     */
    val transitNumber: TextFieldWrapper = document
        .fieldByTypeName(FieldNames.TRANSIT_NUMBER)
        .let { TextFieldWrapperFactory.createTextFieldWrapper(it, it) }

    /**
     * Holds "CANCheck"; the normalized names reuse the same string through
     * DOCUMENT_NORMALIZED_TYPE.
     */
    override val requiredDocumentType: String = DOCUMENT_TYPE

    /**
     * These are plain field type names passed to fieldByTypeName; the same strings form the suffix
     * of each NormalizedFieldNames entry.
     */
    object FieldNames {

        const val ACCOUNT_NUMBER = "AccountNumber"

        const val BANK_NUMBER = "BankNumber"

        const val CHEQUE_NUMBER = "ChequeNumber"

        const val DESIGNATION_NUMBER = "DesignationNumber"

        const val TRANSACTION_CODE = "TransactionCode"

        const val TRANSIT_NUMBER = "TransitNumber"

    }

    object NormalizedFieldNames {

        /**
         * Each entry is built at compile time as a const template, so CHEQUE_NUMBER becomes
         * "CANCheck.ChequeNumber".
         */
        const val ACCOUNT_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.ACCOUNT_NUMBER}"

        const val BANK_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.BANK_NUMBER}"

        const val CHEQUE_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.CHEQUE_NUMBER}"

        const val DESIGNATION_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.DESIGNATION_NUMBER}"

        const val TRANSACTION_CODE = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.TRANSACTION_CODE}"

        const val TRANSIT_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.TRANSIT_NUMBER}"

    }

    companion object {

        const val DOCUMENT_TYPE = "CANCheck"

        /**
         * Equal to DOCUMENT_TYPE, so renaming the type renames every normalized field prefix in
         * this class.
         */
        const val DOCUMENT_NORMALIZED_TYPE = DOCUMENT_TYPE
    }
}
