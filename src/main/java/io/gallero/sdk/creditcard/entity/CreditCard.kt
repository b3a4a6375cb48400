/*
 * Gives a typed view of a generic document of type CreditCard. It exposes the card number,
 * cardholder name and expiry date as text field wrappers, each looked up by field type name.
 */
package io.gallero.sdk.creditcard.entity

import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.fieldByTypeName

class CreditCard(document: GenericDocument) : GenericDocumentWrapper(document) {

    /**
     * The card number is required: the !! throws NullPointerException if the document has no
     * CardNumber field. The other two fields are simply null when absent.
     */
    val cardNumber: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName(FieldNames.CARD_NUMBER)!!)
    val cardholderName: TextFieldWrapper? = document.fieldByTypeName(FieldNames.CARDHOLDER_NAME)?.let { TextFieldWrapper(it) }
    val expiryDate: TextFieldWrapper? = document.fieldByTypeName(FieldNames.EXPIRY_DATE)?.let { TextFieldWrapper(it) }

    override val requiredDocumentType: String
        get() = DOCUMENT_TYPE


    object FieldNames {
        const val CARDHOLDER_NAME = "CardholderName"
        const val CARD_NUMBER = "CardNumber"
        const val EXPIRY_DATE = "ExpiryDate"
    }

    object NormalizedFieldNames {
        /**
         * Each normalized name puts the document type in front, e.g. CARD_NUMBER becomes
         * "CreditCard.CardNumber"; ModelConstants keys its field properties by these.
         */
        const val CARDHOLDER_NAME = "$DOCUMENT_TYPE.${FieldNames.CARDHOLDER_NAME}"
        const val CARD_NUMBER = "$DOCUMENT_TYPE.${FieldNames.CARD_NUMBER}"
        const val EXPIRY_DATE = "$DOCUMENT_TYPE.${FieldNames.EXPIRY_DATE}"
    }

    companion object {
        const val DOCUMENT_TYPE = "CreditCard"
        const val DOCUMENT_NORMALIZED_TYPE = "CreditCard"

    }
}
