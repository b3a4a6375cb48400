/*
 * Lists every root document type the entity package knows, each paired with a GenericDocumentType
 * descriptor. For each constant, the descriptor is built from three identical strings, all equal
 * to the constant's name. Metadata and MRZ are the child types that wrappers such as RoIdCardTD3
 * and TrIdCardBack look up under those exact names. The remaining constants name whole document
 * sides, such as fronts, backs and passport pages. ALL_TYPES gathers the constants into a single
 * list.
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.GenericDocumentType

/**
 * The type property gives each constant's descriptor; the constant's own name and the strings
 * inside it must stay in step, since wrappers match on the string text.
 */
enum class RootDocumentType(val type: GenericDocumentType) {

    /**
     * The strings "Metadata" and "MRZ" match the literal names that the wrappers pass to
     * childByDocumentType, so renaming either here without changing the wrappers would break that
     * match.
     */
    Metadata(GenericDocumentType("Metadata", "Metadata", "Metadata")),
    MRZ(GenericDocumentType("MRZ", "MRZ", "MRZ")),
    ParsedDeAddress(GenericDocumentType("ParsedDeAddress", "ParsedDeAddress", "ParsedDeAddress")),
    DeIdCardFront(GenericDocumentType("DeIdCardFront", "DeIdCardFront", "DeIdCardFront")),
    DeIdCardBack(GenericDocumentType("DeIdCardBack", "DeIdCardBack", "DeIdCardBack")),
    DePassport(GenericDocumentType("DePassport", "DePassport", "DePassport")),
    EuropeanDriverLicenseFront(GenericDocumentType("EuropeanDriverLicenseFront", "EuropeanDriverLicenseFront", "EuropeanDriverLicenseFront")),
    EuropeanDriverLicenseBack(GenericDocumentType("EuropeanDriverLicenseBack", "EuropeanDriverLicenseBack", "EuropeanDriverLicenseBack")),
    DeResidencePermitFront(GenericDocumentType("DeResidencePermitFront", "DeResidencePermitFront", "DeResidencePermitFront")),
    DeResidencePermitBack(GenericDocumentType("DeResidencePermitBack", "DeResidencePermitBack", "DeResidencePermitBack")),
    EuropeanHealthInsuranceCard(GenericDocumentType("EuropeanHealthInsuranceCard", "EuropeanHealthInsuranceCard", "EuropeanHealthInsuranceCard")),
    DeHealthInsuranceCardFront(GenericDocumentType("DeHealthInsuranceCardFront", "DeHealthInsuranceCardFront", "DeHealthInsuranceCardFront")),
    BrIdCardFront(GenericDocumentType("BrIdCardFront", "BrIdCardFront", "BrIdCardFront")),
    BrIdCardBack(GenericDocumentType("BrIdCardBack", "BrIdCardBack", "BrIdCardBack")),
    BrIdCardFrontPhotoOnly(GenericDocumentType("BrIdCardFrontPhotoOnly", "BrIdCardFrontPhotoOnly", "BrIdCardFrontPhotoOnly")),
    CnEntryAndExitPermitBack(GenericDocumentType("CnEntryAndExitPermitBack", "CnEntryAndExitPermitBack", "CnEntryAndExitPermitBack")),
    CnEntryAndExitPermitFront(GenericDocumentType("CnEntryAndExitPermitFront", "CnEntryAndExitPermitFront", "CnEntryAndExitPermitFront")),
    CnPermanentResidentCardFront(GenericDocumentType("CnPermanentResidentCardFront", "CnPermanentResidentCardFront", "CnPermanentResidentCardFront")),
    HkIdentityCardFront(GenericDocumentType("HkIdentityCardFront", "HkIdentityCardFront", "HkIdentityCardFront")),
    TwEntryAndExitPermit(GenericDocumentType("TwEntryAndExitPermit", "TwEntryAndExitPermit", "TwEntryAndExitPermit")),
    MoIdentityCardBack(GenericDocumentType("MoIdentityCardBack", "MoIdentityCardBack", "MoIdentityCardBack")),
    MoIdentityCardFront(GenericDocumentType("MoIdentityCardFront", "MoIdentityCardFront", "MoIdentityCardFront")),
    /**
     * "RoIdCardTD3" is the same text as RoIdCardTD3.DOCUMENT_TYPE in the wrapper class.
     */
    RoIdCardTD3(GenericDocumentType("RoIdCardTD3", "RoIdCardTD3", "RoIdCardTD3")),
    ItIdCardFront(GenericDocumentType("ItIdCardFront", "ItIdCardFront", "ItIdCardFront")),
    ItIdCardBack(GenericDocumentType("ItIdCardBack", "ItIdCardBack", "ItIdCardBack")),
    PoIdCardFront(GenericDocumentType("PoIdCardFront", "PoIdCardFront", "PoIdCardFront")),
    RoIdCardBack(GenericDocumentType("RoIdCardBack", "RoIdCardBack", "RoIdCardBack")),
    RoIdCardFront(GenericDocumentType("RoIdCardFront", "RoIdCardFront", "RoIdCardFront")),
    PoIdCardBack(GenericDocumentType("PoIdCardBack", "PoIdCardBack", "PoIdCardBack")),
    /**
     * "TrIdCardBack" is the same text as TrIdCardBack.DOCUMENT_TYPE in its wrapper class.
     */
    TrIdCardBack(GenericDocumentType("TrIdCardBack", "TrIdCardBack", "TrIdCardBack")),
    TrIdCardFront(GenericDocumentType("TrIdCardFront", "TrIdCardFront", "TrIdCardFront"));

    /**
     * ALL_TYPES is written out by hand with all 31 constants in declaration order, from Metadata
     * first to TrIdCardFront last. A newly added constant does not appear in it unless it is also
     * added here.
     */
    companion object {
        val ALL_TYPES = listOf(Metadata, MRZ, ParsedDeAddress, DeIdCardFront, DeIdCardBack, DePassport, EuropeanDriverLicenseFront, EuropeanDriverLicenseBack, DeResidencePermitFront, DeResidencePermitBack, EuropeanHealthInsuranceCard, DeHealthInsuranceCardFront, BrIdCardFront, BrIdCardBack, BrIdCardFrontPhotoOnly, CnEntryAndExitPermitBack, CnEntryAndExitPermitFront, CnPermanentResidentCardFront, HkIdentityCardFront, TwEntryAndExitPermit, MoIdentityCardBack, MoIdentityCardFront, RoIdCardTD3, ItIdCardFront, ItIdCardBack, PoIdCardFront, RoIdCardBack, RoIdCardFront, PoIdCardBack, TrIdCardBack, TrIdCardFront)
    }
}
