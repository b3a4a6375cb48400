/*
 * Holds display metadata for credit card results: a label for each normalized field name, all
 * marked AlwaysVisible, and a label for the document type.
 */
package io.gallero.sdk.creditcard.entity

import io.gallero.sdk.genericdocument.DocumentProperties
import io.gallero.sdk.genericdocument.FieldProperties

object ModelConstants {

    val fieldProps: Map<String, FieldProperties>
    val docProps: Map<String, DocumentProperties>

    init {
        fieldProps = mapOf(
            CreditCard.NormalizedFieldNames.CARD_NUMBER to FieldProperties("Card Number", FieldProperties.DisplayState.AlwaysVisible),
            CreditCard.NormalizedFieldNames.CARDHOLDER_NAME to FieldProperties("Cardholder Name", FieldProperties.DisplayState.AlwaysVisible),
            CreditCard.NormalizedFieldNames.EXPIRY_DATE to FieldProperties("Expiry Date", FieldProperties.DisplayState.AlwaysVisible),
        )
        // This map is keyed by the plain document type "CreditCard", not by a normalized field
        // name.
        docProps = mapOf(
            CreditCard.DOCUMENT_TYPE to DocumentProperties("Credit Card Fields"),
        )
    }
}
