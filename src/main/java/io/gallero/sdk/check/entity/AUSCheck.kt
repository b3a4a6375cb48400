/*
 * Exposes the fields of a GenericDocument of type AUSCheck as typed properties, on top of the font
 * type and raw string that Check reads first. Each property is filled once, during construction,
 * by looking its field up with fieldByTypeName. The account number, BSB and transaction code are
 * passed to TextFieldWrapperFactory.createTextFieldWrapper and are typed non-null. The two aux
 * domestic fields are wrapped only when the lookup finds them and are null otherwise.
 */
package io.gallero.sdk.check.entity

import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.fieldByTypeName

/** Wrapper for the 'AUSCheck' document type. */
class AUSCheck(document: GenericDocument) : Check(document) {

    /** The Account Number. */
    val accountNumber: TextFieldWrapper = document
        .fieldByTypeName(FieldNames.ACCOUNT_NUMBER)
        .let { TextFieldWrapperFactory.createTextFieldWrapper(it, it) }

    /** The Aux Domestic field, if present. */
    val auxDomestic: TextFieldWrapper? = document.fieldByTypeName(FieldNames.AUX_DOMESTIC)?.let { TextFieldWrapper(it) }

    /** The BSB Number. */
    val bsb: TextFieldWrapper = document
        .fieldByTypeName(FieldNames.BSB)
        .let { TextFieldWrapperFactory.createTextFieldWrapper(it, it) }

    /** The Extra Aux Domestic field, if present. */
    val extraAuxDomestic: TextFieldWrapper? = document.fieldByTypeName(FieldNames.EXTRA_AUX_DOMESTIC)?.let { TextFieldWrapper(it) }

    /** The Transaction Code. */
    val transactionCode: TextFieldWrapper = document
        .fieldByTypeName(FieldNames.TRANSACTION_CODE)
        .let { TextFieldWrapperFactory.createTextFieldWrapper(it, it) }

    /**
     * Set from the companion's DOCUMENT_TYPE, so this value and the normalized names below change
     * together.
     */
    override val requiredDocumentType: String = DOCUMENT_TYPE

    /**
     * These are the field type names used for the lookups above; inside this class they shadow
     * Check.FieldNames.
     */
    object FieldNames {

        const val ACCOUNT_NUMBER = "AccountNumber"

        const val AUX_DOMESTIC = "AuxDomestic"

        const val BSB = "BSB"

        const val EXTRA_AUX_DOMESTIC = "ExtraAuxDomestic"

        const val TRANSACTION_CODE = "TransactionCode"

    }

    object NormalizedFieldNames {

        /**
         * Each normalized name is the document type, a dot and the field name, so BSB becomes
         * "AUSCheck.BSB".
         */
        const val ACCOUNT_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.ACCOUNT_NUMBER}"

        const val AUX_DOMESTIC = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.AUX_DOMESTIC}"

        const val BSB = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.BSB}"

        const val EXTRA_AUX_DOMESTIC = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.EXTRA_AUX_DOMESTIC}"

        const val TRANSACTION_CODE = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.TRANSACTION_CODE}"

    }

    companion object {

        const val DOCUMENT_TYPE = "AUSCheck"

        const val DOCUMENT_NORMALIZED_TYPE = DOCUMENT_TYPE
    }
}
