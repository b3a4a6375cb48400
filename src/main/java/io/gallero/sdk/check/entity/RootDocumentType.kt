/*
 * Lists the check document types, with each enum constant wrapping a GenericDocumentType whose
 * three constructor arguments all equal the constant's name.
 */
package io.gallero.sdk.check.entity

import io.gallero.sdk.genericdocument.GenericDocumentType

enum class RootDocumentType(val type: GenericDocumentType) {

    USACheck(type = GenericDocumentType("USACheck", "USACheck", "USACheck")),
    UAECheck(type = GenericDocumentType("UAECheck", "UAECheck", "UAECheck")),
    FRACheck(type = GenericDocumentType("FRACheck", "FRACheck", "FRACheck")),
    ISRCheck(type = GenericDocumentType("ISRCheck", "ISRCheck", "ISRCheck")),
    KWTCheck(type = GenericDocumentType("KWTCheck", "KWTCheck", "KWTCheck")),
    AUSCheck(type = GenericDocumentType("AUSCheck", "AUSCheck", "AUSCheck")),
    INDCheck(type = GenericDocumentType("INDCheck", "INDCheck", "INDCheck")),
    CANCheck(type = GenericDocumentType("CANCheck", "CANCheck", "CANCheck")),
    UnknownCheck(type = GenericDocumentType("UnknownCheck", "UnknownCheck", "UnknownCheck"));

    companion object {
        /**
         * Written out by hand in declaration order, so it matches entries at present; a constant
         * added to the enum is missing here until it is listed as well.
         */
        val ALL_TYPES : List<RootDocumentType> = listOf(USACheck, UAECheck, FRACheck, ISRCheck, KWTCheck, AUSCheck, INDCheck, CANCheck, UnknownCheck)
    }
}
