/*
 * Wraps a generic check document as a US check with account, check and transit numbers, plus an
 * optional auxiliary on-us field. Fields are looked up by their short FieldNames. The
 * NormalizedFieldNames variants carry the "USACheck." prefix and are what
 * ModelConstants.fieldProps refers to.
 */
package io.gallero.sdk.check.entity

import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.fieldByTypeName

class USACheck(document: GenericDocument) : Check(document) {

    val accountNumber: TextFieldWrapper
    val auxiliaryOnUs: TextFieldWrapper?
    val checkNumber: TextFieldWrapper
    val transitNumber: TextFieldWrapper

    init {
        // A null lookup fails the factory's non-null assertion and aborts construction;
        // checkNumber and transitNumber below behave the same way.
        accountNumber = fieldByTypeName(document, FieldNames.ACCOUNT_NUMBER).let {f ->
            TextFieldWrapperFactory.createTextFieldWrapper(f, f)
        }
        // Unlike the three required fields, a missing AuxiliaryOnUs leaves this property null
        // instead of throwing, and a found field is wrapped directly without the factory.
        auxiliaryOnUs = fieldByTypeName(document, FieldNames.AUXILIARY_ON_US)?.let {f -> TextFieldWrapper(f)}
        checkNumber = fieldByTypeName(document, FieldNames.CHECK_NUMBER).let {f ->
            TextFieldWrapperFactory.createTextFieldWrapper(f, f)
        }
        transitNumber = fieldByTypeName(document, FieldNames.TRANSIT_NUMBER).let {f ->
            TextFieldWrapperFactory.createTextFieldWrapper(f, f)
        }
    }

    object FieldNames {
        const val ACCOUNT_NUMBER = "AccountNumber"
        const val AUXILIARY_ON_US = "AuxiliaryOnUs"
        const val CHECK_NUMBER = "CheckNumber"
        const val TRANSIT_NUMBER = "TransitNumber"
    }

    object NormalizedFieldNames {
        const val ACCOUNT_NUMBER = "USACheck.AccountNumber"
        const val AUXILIARY_ON_US = "USACheck.AuxiliaryOnUs"
        const val CHECK_NUMBER = "USACheck.CheckNumber"
        const val TRANSIT_NUMBER = "USACheck.TransitNumber"
    }

    override val requiredDocumentType: String get() {
        return DOCUMENT_NORMALIZED_TYPE
    }

    companion object {
        const val DOCUMENT_NORMALIZED_TYPE = "USACheck"
        const val DOCUMENT_TYPE = "USACheck"
    }
}
