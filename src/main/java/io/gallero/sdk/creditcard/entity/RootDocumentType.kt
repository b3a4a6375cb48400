/*
 * Lists the root document types; its single entry wraps a GenericDocumentType built from three
 * "CreditCard" strings.
 */
package io.gallero.sdk.creditcard.entity

import io.gallero.sdk.genericdocument.GenericDocumentType

enum class RootDocumentType(val type: GenericDocumentType)  {

    CreditCard(
        GenericDocumentType(
            "CreditCard",
            "CreditCard",
            "CreditCard")
    );

    companion object {
        val ALL_TYPES: List<RootDocumentType>

        init {
            ALL_TYPES = listOf(CreditCard)
        }
    }
}
