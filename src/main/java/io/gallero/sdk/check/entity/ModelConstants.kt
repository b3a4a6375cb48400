/*
 * Holds two fixed lookup tables for check documents: display properties for check fields, and
 * document properties for each check type. fieldProps covers two shared Check-level fields plus
 * the fields of eight country variants. USA and UAE field names come from the constants in their
 * classes, while the others are written as literal "Country.Field" strings of the same shape.
 * docProps has one entry per value of RootDocumentType, so a new check variant needs entries in
 * both maps and in that enum.
 */
package io.gallero.sdk.check.entity

import io.gallero.sdk.genericdocument.DocumentProperties
import io.gallero.sdk.genericdocument.FieldProperties
import io.gallero.sdk.genericdocument.FieldProperties.DisplayState

/**
 * As a Kotlin object, both maps are built once, on first access to ModelConstants, and are exposed
 * as read-only Map types.
 */
object ModelConstants {

    /**
     * Apart from the font type, which is written as a direct pair, each entry comes from
     * CheckFieldPairFactory.createFieldPair, given a display label, a display state and a
     * normalized name such as "FRACheck.RoutingNumber". Labels repeat across countries;
     * "AccountNumber" appears eight times. mapOf keeps only the last of any repeated key, so no
     * two entries may yield the same key or the earlier one is silently dropped. Every entry here
     * is AlwaysVisible, and UnknownCheck has no fields of its own.
     */
    val fieldProps: Map<String, FieldProperties> = mapOf(
            "Check.FontType" to FieldProperties("Check font", DisplayState.AlwaysVisible),
            CheckFieldPairFactory.createFieldPair("Raw String",
                    DisplayState.AlwaysVisible,
                    "Check.RawString"
            ),
            CheckFieldPairFactory.createFieldPair("AccountNumber", DisplayState.AlwaysVisible, USACheck.NormalizedFieldNames.ACCOUNT_NUMBER),
            CheckFieldPairFactory.createFieldPair("AuxiliaryOnUs", DisplayState.AlwaysVisible, USACheck.NormalizedFieldNames.AUXILIARY_ON_US),
            CheckFieldPairFactory.createFieldPair("CheckNumber", DisplayState.AlwaysVisible, USACheck.NormalizedFieldNames.CHECK_NUMBER),
            CheckFieldPairFactory.createFieldPair("TransitNumber", DisplayState.AlwaysVisible, USACheck.NormalizedFieldNames.TRANSIT_NUMBER),
            CheckFieldPairFactory.createFieldPair("AccountNumber", DisplayState.AlwaysVisible, UAECheck.NormalizedFieldNames.ACCOUNT_NUMBER),
            CheckFieldPairFactory.createFieldPair("ChequeNumber", DisplayState.AlwaysVisible, UAECheck.NormalizedFieldNames.CHEQUE_NUMBER),
            CheckFieldPairFactory.createFieldPair("RoutingNumber", DisplayState.AlwaysVisible, UAECheck.NormalizedFieldNames.ROUTING_NUMBER),
            CheckFieldPairFactory.createFieldPair("AccountNumber", DisplayState.AlwaysVisible, "FRACheck.AccountNumber"),
            CheckFieldPairFactory.createFieldPair("ChequeNumber", DisplayState.AlwaysVisible, "FRACheck.ChequeNumber"),
            CheckFieldPairFactory.createFieldPair("RoutingNumber", DisplayState.AlwaysVisible, "FRACheck.RoutingNumber"),
            CheckFieldPairFactory.createFieldPair("AccountNumber", DisplayState.AlwaysVisible, "ISRCheck.AccountNumber"),
            CheckFieldPairFactory.createFieldPair("BankNumber", DisplayState.AlwaysVisible, "ISRCheck.BankNumber"),
            CheckFieldPairFactory.createFieldPair("BranchNumber", DisplayState.AlwaysVisible, "ISRCheck.BranchNumber"),
            CheckFieldPairFactory.createFieldPair("ChequeNumber", DisplayState.AlwaysVisible, "ISRCheck.ChequeNumber"),
            CheckFieldPairFactory.createFieldPair("AccountNumber", DisplayState.AlwaysVisible, "KWTCheck.AccountNumber"),
            CheckFieldPairFactory.createFieldPair("ChequeNumber", DisplayState.AlwaysVisible, "KWTCheck.ChequeNumber"),
            CheckFieldPairFactory.createFieldPair("SortCode", DisplayState.AlwaysVisible, "KWTCheck.SortCode"),
            CheckFieldPairFactory.createFieldPair("AccountNumber", DisplayState.AlwaysVisible, "AUSCheck.AccountNumber"),
            CheckFieldPairFactory.createFieldPair("AuxDomestic", DisplayState.AlwaysVisible, "AUSCheck.AuxDomestic"),
            CheckFieldPairFactory.createFieldPair("BSB", DisplayState.AlwaysVisible, "AUSCheck.BSB"),
            CheckFieldPairFactory.createFieldPair("ExtraAuxDomestic", DisplayState.AlwaysVisible, "AUSCheck.ExtraAuxDomestic"),
            CheckFieldPairFactory.createFieldPair("TransactionCode", DisplayState.AlwaysVisible, "AUSCheck.TransactionCode"),
            CheckFieldPairFactory.createFieldPair("AccountNumber", DisplayState.AlwaysVisible, "INDCheck.AccountNumber"),
            CheckFieldPairFactory.createFieldPair("SerialNumber", DisplayState.AlwaysVisible, "INDCheck.SerialNumber"),
            CheckFieldPairFactory.createFieldPair("SortNumber", DisplayState.AlwaysVisible, "INDCheck.SortNumber"),
            CheckFieldPairFactory.createFieldPair("TransactionCode", DisplayState.AlwaysVisible, "INDCheck.TransactionCode"),
            CheckFieldPairFactory.createFieldPair("AccountNumber", DisplayState.AlwaysVisible, "CANCheck.AccountNumber"),
            CheckFieldPairFactory.createFieldPair("BankNumber", DisplayState.AlwaysVisible, "CANCheck.BankNumber"),
            CheckFieldPairFactory.createFieldPair("ChequeNumber", DisplayState.AlwaysVisible, "CANCheck.ChequeNumber"),
            CheckFieldPairFactory.createFieldPair("DesignationNumber", DisplayState.AlwaysVisible, "CANCheck.DesignationNumber"),
            CheckFieldPairFactory.createFieldPair("TransactionCode", DisplayState.AlwaysVisible, "CANCheck.TransactionCode"),
            CheckFieldPairFactory.createFieldPair("TransitNumber", DisplayState.AlwaysVisible, "CANCheck.TransitNumber")
    )

    /**
     * Keyed by the normalized document type, with each DocumentProperties built from that same
     * string; for example, "ISRCheck" maps to DocumentProperties("ISRCheck"). USA, UAE and
     * UnknownCheck reuse their DOCUMENT_NORMALIZED_TYPE constants, so changing those constants
     * moves these keys too. The other six keys are literals that must be kept in step by hand.
     */
    val docProps: Map<String, DocumentProperties> = mapOf(
            USACheck.DOCUMENT_NORMALIZED_TYPE to DocumentProperties(USACheck.DOCUMENT_NORMALIZED_TYPE),
            UAECheck.DOCUMENT_NORMALIZED_TYPE to DocumentProperties(UAECheck.DOCUMENT_NORMALIZED_TYPE),
            "FRACheck" to DocumentProperties("FRACheck"),
            "ISRCheck" to DocumentProperties("ISRCheck"),
            "KWTCheck" to DocumentProperties("KWTCheck"),
            "AUSCheck" to DocumentProperties("AUSCheck"),
            "INDCheck" to DocumentProperties("INDCheck"),
            "CANCheck" to DocumentProperties("CANCheck"),
            UnknownCheck.DOCUMENT_NORMALIZED_TYPE to DocumentProperties(UnknownCheck.DOCUMENT_NORMALIZED_TYPE)
    )
}
