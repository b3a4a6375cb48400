/*
 * Holds two fixed lookup tables that map document and field keys to human-readable labels and
 * display rules for scanned identity documents. The object is built on first access, and both maps
 * are created eagerly at that point. Neither map changes afterwards. A caller looks up a field by
 * its full dotted key in fieldProps, and a document or group by its key in docProps. The leading
 * segment of a field key, such as DePassport in DePassport.Surname, names a document that docProps
 * also lists, so the two maps can be joined on that prefix. Nothing computes values here: every
 * label and state is written out literally.
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.DocumentProperties
import io.gallero.sdk.genericdocument.FieldProperties
import io.gallero.sdk.genericdocument.FieldProperties.DisplayState

/**
 * Singleton holder for the tables. Kotlin initializes an object once, on first use, through JVM
 * class initialization, so concurrent first readers all see the same fully built maps. Because
 * both properties are vals of read-only Map type, callers get lookups only; changing a label means
 * editing the literal entries here.
 */
object ModelConstants {
    /**
     * Maps a full field path to its display name and display state. The path is the document key,
     * a dot, then the field name; some paths have three segments, such as
     * EuropeanDriverLicenseBack.Category.ValidFrom. Lookup needs the whole path:
     * fieldProps["MRZ.Surname"] yields displayName "Surname", while fieldProps["Surname"] yields
     * null. The map therefore cannot hold a bare field name, and callers must handle the null
     * case. Many paths share a label, such as "Birth date", which is harmless because the key is
     * unique. mapOf keeps insertion order, and a repeated key would silently keep only the later
     * entry. Most entries use AlwaysVisible. DeIdCardFront.MaidenName and several BrIdCardFront
     * numbers, such as WorkCardSeries and StateCode, use VisibleIfNotEmpty, while the same
     * BrIdCardBack fields use AlwaysVisible.
     */
    val fieldProps: Map<String, FieldProperties> = mapOf(
        "Metadata.Country" to FieldProperties(
            displayName = "Issuing country",
            displayState = DisplayState.AlwaysVisible
        ),
        "Metadata.DocumentSide" to FieldProperties(
            displayName = "Document side",
            displayState = DisplayState.AlwaysVisible
        ),
        "Metadata.PrintingFormat" to FieldProperties(
            displayName = "Document layout",
            displayState = DisplayState.AlwaysVisible
        ),
        "Metadata.Tags" to FieldProperties(
            displayName = "Tags",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.BirthDate" to FieldProperties(
            displayName = "Birth date",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.CheckDigitBirthDate" to FieldProperties(
            displayName = "Check digit birth date",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.CheckDigitDocumentNumber" to FieldProperties(
            displayName = "Check digit document number",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.CheckDigitExpiryDate" to FieldProperties(
            displayName = "Check digit expiry date",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.CheckDigitGeneral" to FieldProperties(
            displayName = "Check digit general",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.CheckDigitPersonalNumber" to FieldProperties(
            displayName = "Check digit personal number",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.DateOfIssuance" to FieldProperties(
            displayName = "Date of issuance",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.DocumentNumber" to FieldProperties(
            displayName = "Document number",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.DocumentType" to FieldProperties(
            displayName = "Document type",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.DocumentTypeCode" to FieldProperties(
            displayName = "Document type code",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.ExpiryDate" to FieldProperties(
            displayName = "Expire date",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.Gender" to FieldProperties(
            displayName = "Gender",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.GivenNames" to FieldProperties(
            displayName = "Given names",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.IssuingAuthority" to FieldProperties(
            displayName = "Issuing authority",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.LanguageCode" to FieldProperties(
            displayName = "Language code",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.Nationality" to FieldProperties(
            displayName = "Nationality",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.OfficeOfIssuance" to FieldProperties(
            displayName = "Office of issuance",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.Optional1" to FieldProperties(
            displayName = "TD1 Optional field (line 2)",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.Optional2" to FieldProperties(
            displayName = "TD1 Optional field (line 3)",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.PINCode" to FieldProperties(
            displayName = "PIN code",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.PersonalNumber" to FieldProperties(
            displayName = "Personal number",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.Surname" to FieldProperties(
            displayName = "Surname",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.TravelDocType" to FieldProperties(
            displayName = "Travel document type",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.TravelDocTypeVariant" to FieldProperties(
            displayName = "Travel document type variant",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.Unknown" to FieldProperties(
            displayName = "Unknown",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.VersionNumber" to FieldProperties(
            displayName = "Version number",
            displayState = DisplayState.AlwaysVisible
        ),
        "MRZ.VisaOptional" to FieldProperties(
            displayName = "MRV-A/MRV-B (Travel Visa) Optional field",
            displayState = DisplayState.AlwaysVisible
        ),
        "ParsedDeAddress.District" to FieldProperties(
            displayName = "District",
            displayState = DisplayState.AlwaysVisible
        ),
        "ParsedDeAddress.DistrictAddition" to FieldProperties(
            displayName = "District Addition",
            displayState = DisplayState.AlwaysVisible
        ),
        "ParsedDeAddress.HouseNumber" to FieldProperties(
            displayName = "House number",
            displayState = DisplayState.AlwaysVisible
        ),
        "ParsedDeAddress.PostalCode" to FieldProperties(
            displayName = "Postal code",
            displayState = DisplayState.AlwaysVisible
        ),
        "ParsedDeAddress.StreetName" to FieldProperties(
            displayName = "Street name",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeIdCardFront.BirthDate" to FieldProperties(
            displayName = "Birth date",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeIdCardFront.Birthplace" to FieldProperties(
            displayName = "Birthplace",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeIdCardFront.CardAccessNumber" to FieldProperties(
            displayName = "Card access number",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeIdCardFront.ExpiryDate" to FieldProperties(
            displayName = "Expiry date",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeIdCardFront.GivenNames" to FieldProperties(
            displayName = "Given names",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeIdCardFront.ID" to FieldProperties(
            displayName = "Document ID",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeIdCardFront.MaidenName" to FieldProperties(
            displayName = "Maiden name",
            displayState = DisplayState.VisibleIfNotEmpty
        ),
        "DeIdCardFront.Nationality" to FieldProperties(
            displayName = "Nationality",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeIdCardFront.Photo" to FieldProperties(
            displayName = "Photo image",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeIdCardFront.Series" to FieldProperties(
            displayName = "Series of the document",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeIdCardFront.Signature" to FieldProperties(
            displayName = "Signature image",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeIdCardFront.Surname" to FieldProperties(
            displayName = "Surname",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeIdCardBack.Address" to FieldProperties(
            displayName = "Address",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeIdCardBack.EyeColor" to FieldProperties(
            displayName = "Eye color",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeIdCardBack.Height" to FieldProperties(
            displayName = "Height",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeIdCardBack.IssueDate" to FieldProperties(
            displayName = "Issue date",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeIdCardBack.IssuingAuthority" to FieldProperties(
            displayName = "Issuing authority",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeIdCardBack.Pseudonym" to FieldProperties(
            displayName = "Pseudonym",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeIdCardBack.RawMRZ" to FieldProperties(
            displayName = "Raw MRZ text value",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeIdCardBack.Series" to FieldProperties(
            displayName = "Series of the document",
            displayState = DisplayState.AlwaysVisible
        ),
        "DePassport.BirthDate" to FieldProperties(
            displayName = "Birth date",
            displayState = DisplayState.AlwaysVisible
        ),
        "DePassport.Birthplace" to FieldProperties(
            displayName = "Birthplace",
            displayState = DisplayState.AlwaysVisible
        ),
        "DePassport.CountryCode" to FieldProperties(
            displayName = "Country code",
            displayState = DisplayState.AlwaysVisible
        ),
        "DePassport.ExpiryDate" to FieldProperties(
            displayName = "Expiry date",
            displayState = DisplayState.AlwaysVisible
        ),
        "DePassport.Gender" to FieldProperties(
            displayName = "Gender",
            displayState = DisplayState.AlwaysVisible
        ),
        "DePassport.GivenNames" to FieldProperties(
            displayName = "Given names",
            displayState = DisplayState.AlwaysVisible
        ),
        "DePassport.ID" to FieldProperties(
            displayName = "Document ID",
            displayState = DisplayState.AlwaysVisible
        ),
        "DePassport.IssueDate" to FieldProperties(
            displayName = "Issue date",
            displayState = DisplayState.AlwaysVisible
        ),
        "DePassport.IssuingAuthority" to FieldProperties(
            displayName = "Issuing authority",
            displayState = DisplayState.AlwaysVisible
        ),
        "DePassport.MaidenName" to FieldProperties(
            displayName = "Maiden name",
            displayState = DisplayState.AlwaysVisible
        ),
        "DePassport.Nationality" to FieldProperties(
            displayName = "Nationality",
            displayState = DisplayState.AlwaysVisible
        ),
        "DePassport.PassportType" to FieldProperties(
            displayName = "Passport type",
            displayState = DisplayState.AlwaysVisible
        ),
        "DePassport.Photo" to FieldProperties(
            displayName = "Photo image",
            displayState = DisplayState.AlwaysVisible
        ),
        "DePassport.RawMRZ" to FieldProperties(
            displayName = "Raw MRZ text value",
            displayState = DisplayState.AlwaysVisible
        ),
        "DePassport.Signature" to FieldProperties(
            displayName = "Signature image",
            displayState = DisplayState.AlwaysVisible
        ),
        "DePassport.Surname" to FieldProperties(
            displayName = "Surname",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseFront.Address" to FieldProperties(
            displayName = "Address",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseFront.AdministrativeNumber" to FieldProperties(
            displayName = "Administrative number",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseFront.Barcode" to FieldProperties(
            displayName = "Barcode",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseFront.BirthDate" to FieldProperties(
            displayName = "Birth date",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseFront.Birthplace" to FieldProperties(
            displayName = "Birthplace",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseFront.Citizenship" to FieldProperties(
            displayName = "Citizenship",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseFront.Country" to FieldProperties(
            displayName = "Country of the driver license",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseFront.ExpiryDate" to FieldProperties(
            displayName = "Expiry date",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseFront.Gender" to FieldProperties(
            displayName = "Gender",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseFront.GivenNames" to FieldProperties(
            displayName = "Given names",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseFront.ID" to FieldProperties(
            displayName = "Document ID",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseFront.IssueDate" to FieldProperties(
            displayName = "Issue date",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseFront.IssuingAuthority" to FieldProperties(
            displayName = "Issuing authority",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseFront.LicenseCategories" to FieldProperties(
            displayName = "Driver's license categories",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseFront.MRZ" to FieldProperties(
            displayName = "MRZ Fields",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseFront.Photo" to FieldProperties(
            displayName = "Photo image",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseFront.Restrictions" to FieldProperties(
            displayName = "Driver's license restrictions",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseFront.SerialNumber" to FieldProperties(
            displayName = "Serial number",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseFront.Signature" to FieldProperties(
            displayName = "Signature image",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseFront.Surname" to FieldProperties(
            displayName = "Surname",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseBack.Country" to FieldProperties(
            displayName = "Country of the driver license",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseBack.Restrictions" to FieldProperties(
            displayName = "Driver's license restrictions",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseBack.Category.Restrictions" to FieldProperties(
            displayName = "Restrictions",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseBack.Category.ValidFrom" to FieldProperties(
            displayName = "Valid from",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanDriverLicenseBack.Category.ValidUntil" to FieldProperties(
            displayName = "Valid until",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitFront.BirthDate" to FieldProperties(
            displayName = "Birth date",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitFront.CardAccessNumber" to FieldProperties(
            displayName = "Card access number",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitFront.ExpiryDate" to FieldProperties(
            displayName = "Expiry date",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitFront.Gender" to FieldProperties(
            displayName = "Gender",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitFront.GivenNames" to FieldProperties(
            displayName = "Given names (Name, row 2)",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitFront.ID" to FieldProperties(
            displayName = "Document ID",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitFront.Nationality" to FieldProperties(
            displayName = "Nationality",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitFront.Photo" to FieldProperties(
            displayName = "Photo image",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitFront.PlaceOfIssue" to FieldProperties(
            displayName = "Place of issue",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitFront.Remarks" to FieldProperties(
            displayName = "Remarks",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitFront.Signature" to FieldProperties(
            displayName = "Signature image",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitFront.Surname" to FieldProperties(
            displayName = "Surname (Name, row 1)",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitFront.TitleType" to FieldProperties(
            displayName = "Title type",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitFront.ValidFrom" to FieldProperties(
            displayName = "Valid from date",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitBack.Address" to FieldProperties(
            displayName = "Address",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitBack.BirthDate" to FieldProperties(
            displayName = "Birth date",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitBack.Birthplace" to FieldProperties(
            displayName = "Birthplace",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitBack.EyeColor" to FieldProperties(
            displayName = "Eye color",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitBack.Gender" to FieldProperties(
            displayName = "Gender",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitBack.Height" to FieldProperties(
            displayName = "Height",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitBack.IssuingAuthority" to FieldProperties(
            displayName = "Issuing authority",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitBack.Nationality" to FieldProperties(
            displayName = "Nationality",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitBack.RawMRZ" to FieldProperties(
            displayName = "Raw MRZ text value",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeResidencePermitBack.Remarks" to FieldProperties(
            displayName = "Remarks",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanHealthInsuranceCard.Barcode" to FieldProperties(
            displayName = "Barcode image",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanHealthInsuranceCard.BirthDate" to FieldProperties(
            displayName = "Birth date",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanHealthInsuranceCard.CardNumber" to FieldProperties(
            displayName = "Card number",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanHealthInsuranceCard.CountryCode" to FieldProperties(
            displayName = "Country code",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanHealthInsuranceCard.ExpiryDate" to FieldProperties(
            displayName = "Expiry date",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanHealthInsuranceCard.GivenNames" to FieldProperties(
            displayName = "Given names",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanHealthInsuranceCard.IssuerName" to FieldProperties(
            displayName = "Issuer name",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanHealthInsuranceCard.IssuerNumber" to FieldProperties(
            displayName = "Issuer number",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanHealthInsuranceCard.PersonalNumber" to FieldProperties(
            displayName = "Personal number",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanHealthInsuranceCard.Signature" to FieldProperties(
            displayName = "Signature image",
            displayState = DisplayState.AlwaysVisible
        ),
        "EuropeanHealthInsuranceCard.Surname" to FieldProperties(
            displayName = "Surname",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeHealthInsuranceCardFront.CardAccessNumber" to FieldProperties(
            displayName = "Card access number",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeHealthInsuranceCardFront.IssuerName" to FieldProperties(
            displayName = "Issuer name",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeHealthInsuranceCardFront.IssuerNumber" to FieldProperties(
            displayName = "Issuer number",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeHealthInsuranceCardFront.Name" to FieldProperties(
            displayName = "Name",
            displayState = DisplayState.AlwaysVisible
        ),
        "DeHealthInsuranceCardFront.PersonalNumber" to FieldProperties(
            displayName = "Personal number",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.Barcode" to FieldProperties(
            displayName = "Barcode",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.BirthDate" to FieldProperties(
            displayName = "Birth date",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.Birthplace" to FieldProperties(
            displayName = "Birthplace",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.BloodType" to FieldProperties(
            displayName = "Blood Type",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.CivilRegistryDetails" to FieldProperties(
            displayName = "Civil Registry Details",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.DriverLicenseNumber" to FieldProperties(
            displayName = "Driver License Number",
            displayState = DisplayState.VisibleIfNotEmpty
        ),
        "BrIdCardFront.ExpiryDate" to FieldProperties(
            displayName = "Expiry date",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.Fingerprint" to FieldProperties(
            displayName = "Fingerprint",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.Gender" to FieldProperties(
            displayName = "Gender",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.GivenNames" to FieldProperties(
            displayName = "Given names",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.HealthCardNumber" to FieldProperties(
            displayName = "Health Card Number",
            displayState = DisplayState.VisibleIfNotEmpty
        ),
        "BrIdCardFront.ID" to FieldProperties(
            displayName = "DNI Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.IssueDate" to FieldProperties(
            displayName = "Issue Date",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.IssuingAuthority" to FieldProperties(
            displayName = "Issuing Authority",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.IssuingAuthoritySignature" to FieldProperties(
            displayName = "Issuing Authority Signature",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.MilitaryCertificateNumber" to FieldProperties(
            displayName = "Military Certificate Number",
            displayState = DisplayState.VisibleIfNotEmpty
        ),
        "BrIdCardFront.Nationality" to FieldProperties(
            displayName = "Nationality",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.Observations" to FieldProperties(
            displayName = "Observations",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.Parents" to FieldProperties(
            displayName = "Parents",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.PersonalNumber" to FieldProperties(
            displayName = "RG Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.Photo" to FieldProperties(
            displayName = "Photo image",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.PlaceOfIssue" to FieldProperties(
            displayName = "Place of Issue",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.ProfessionalIdentityNumber" to FieldProperties(
            displayName = "Professional ID",
            displayState = DisplayState.VisibleIfNotEmpty
        ),
        "BrIdCardFront.Signature" to FieldProperties(
            displayName = "Signature",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.SocialSecurityNumber" to FieldProperties(
            displayName = "Social Security Number",
            displayState = DisplayState.VisibleIfNotEmpty
        ),
        "BrIdCardFront.StateCode" to FieldProperties(
            displayName = "State Code",
            displayState = DisplayState.VisibleIfNotEmpty
        ),
        "BrIdCardFront.Surname" to FieldProperties(
            displayName = "Surname",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.TaxpayerNumber" to FieldProperties(
            displayName = "CPF Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFront.VoterRegistrationNumber" to FieldProperties(
            displayName = "Voter Registration Number",
            displayState = DisplayState.VisibleIfNotEmpty
        ),
        "BrIdCardFront.WorkCardNumber" to FieldProperties(
            displayName = "Work Card Number",
            displayState = DisplayState.VisibleIfNotEmpty
        ),
        "BrIdCardFront.WorkCardSeries" to FieldProperties(
            displayName = "Work Card Series",
            displayState = DisplayState.VisibleIfNotEmpty
        ),
        "BrIdCardBack.Barcode" to FieldProperties(
            displayName = "Barcode",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.BirthDate" to FieldProperties(
            displayName = "Date of Birth",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.Birthplace" to FieldProperties(
            displayName = "Birthplace",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.CivilRegistryDetails" to FieldProperties(
            displayName = "Civil Registry Details",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.DriverLicenseNumber" to FieldProperties(
            displayName = "Driver License Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.ExpiryDate" to FieldProperties(
            displayName = "Expiry Date",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.Fingerprint" to FieldProperties(
            displayName = "Fingerprint",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.GivenNames" to FieldProperties(
            displayName = "Given Names",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.HealthCardNumber" to FieldProperties(
            displayName = "Health Card Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.ID" to FieldProperties(
            displayName = "DNI Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.IssueDate" to FieldProperties(
            displayName = "Issue Date",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.IssuingAuthority" to FieldProperties(
            displayName = "Issuing Authority",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.MilitaryCertificateNumber" to FieldProperties(
            displayName = "Military Certificate Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.PageNumber" to FieldProperties(
            displayName = "Page Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.Parents" to FieldProperties(
            displayName = "Parents",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.PersonalNumber" to FieldProperties(
            displayName = "RG Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.Photo" to FieldProperties(
            displayName = "Photo",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.PlaceOfIssue" to FieldProperties(
            displayName = "Place of Issue",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.PlaceOfOrigin" to FieldProperties(
            displayName = "Place of Origin",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.ProfessionalIdentityNumber" to FieldProperties(
            displayName = "Professional ID",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.RawMRZ" to FieldProperties(
            displayName = "Raw MRZ text value",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.Signature" to FieldProperties(
            displayName = "Signature",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.SocialSecurityNumber" to FieldProperties(
            displayName = "Social Security Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.StateCode" to FieldProperties(
            displayName = "State Code",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.TaxpayerNumber" to FieldProperties(
            displayName = "CPF Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.VoterRegistrationNumber" to FieldProperties(
            displayName = "Voter Registration Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.WorkCardNumber" to FieldProperties(
            displayName = "Work Card Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardBack.WorkCardSeries" to FieldProperties(
            displayName = "Work Card Series",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFrontPhotoOnly.Fingerprint" to FieldProperties(
            displayName = "Fingerprint",
            displayState = DisplayState.AlwaysVisible
        ),
        "BrIdCardFrontPhotoOnly.Photo" to FieldProperties(
            displayName = "Photo",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitBack.BarcodeBottom" to FieldProperties(
            displayName = "Bottom Barcode",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitBack.BarcodeTop" to FieldProperties(
            displayName = "Top Barcode",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitBack.HongKongValidFrom" to FieldProperties(
            displayName = "Hong Kong Valid From Date",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitBack.HongKongValidUntil" to FieldProperties(
            displayName = "Hong Kong Valid Until Date",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitBack.MacaoValidFrom" to FieldProperties(
            displayName = "Macao Valid From Date",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitBack.MacaoValidUntil" to FieldProperties(
            displayName = "Macao Valid Until Date",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitBack.RawMRZ" to FieldProperties(
            displayName = "Raw MRZ text value",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitBack.TaiwanIDNumber" to FieldProperties(
            displayName = "Taiwan ID Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitFront.BirthDate" to FieldProperties(
            displayName = "Date of Birth",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitFront.Business" to FieldProperties(
            displayName = "Business Type",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitFront.Destinations" to FieldProperties(
            displayName = "Destinations",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitFront.Gender" to FieldProperties(
            displayName = "Gender",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitFront.GivenNames" to FieldProperties(
            displayName = "Given Names",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitFront.ID" to FieldProperties(
            displayName = "Identity Document Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitFront.IssueDate" to FieldProperties(
            displayName = "Date of Issue",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitFront.MRZLine" to FieldProperties(
            displayName = "MRZ text value",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitFront.Photo" to FieldProperties(
            displayName = "Photo",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitFront.PlaceOfIssue" to FieldProperties(
            displayName = "Place of Issue",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitFront.PortsOfExitAndEntry" to FieldProperties(
            displayName = "Ports of Exit and Entry",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitFront.RawMRZ" to FieldProperties(
            displayName = "Raw MRZ text value",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitFront.TimesOfExitAndEntry" to FieldProperties(
            displayName = "Times of Exit and Entry",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitFront.ValidFrom" to FieldProperties(
            displayName = "Valid From Date",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnEntryAndExitPermitFront.ValidUntil" to FieldProperties(
            displayName = "Valid Until Date",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnPermanentResidentCardFront.BirthDate" to FieldProperties(
            displayName = "Date of Birth",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnPermanentResidentCardFront.Gender" to FieldProperties(
            displayName = "Gender",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnPermanentResidentCardFront.GivenNames" to FieldProperties(
            displayName = "Given Names",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnPermanentResidentCardFront.ID" to FieldProperties(
            displayName = "Identity Document Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnPermanentResidentCardFront.IssuingAuthority" to FieldProperties(
            displayName = "Issuing Authority",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnPermanentResidentCardFront.Nationality" to FieldProperties(
            displayName = "Nationality",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnPermanentResidentCardFront.Photo" to FieldProperties(
            displayName = "Photo",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnPermanentResidentCardFront.ValidFrom" to FieldProperties(
            displayName = "Valid From Date",
            displayState = DisplayState.AlwaysVisible
        ),
        "CnPermanentResidentCardFront.ValidUntil" to FieldProperties(
            displayName = "Valid Until Date",
            displayState = DisplayState.AlwaysVisible
        ),
        "HkIdentityCardFront.BirthDate" to FieldProperties(
            displayName = "Date of Birth",
            displayState = DisplayState.AlwaysVisible
        ),
        "HkIdentityCardFront.Gender" to FieldProperties(
            displayName = "Gender",
            displayState = DisplayState.AlwaysVisible
        ),
        "HkIdentityCardFront.GivenNames" to FieldProperties(
            displayName = "Given Names",
            displayState = DisplayState.AlwaysVisible
        ),
        "HkIdentityCardFront.GivenNamesInChineseCode" to FieldProperties(
            displayName = "Given Names in Chinese Code",
            displayState = DisplayState.AlwaysVisible
        ),
        "HkIdentityCardFront.ID" to FieldProperties(
            displayName = "Identity Document Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "HkIdentityCardFront.IDSymbols" to FieldProperties(
            displayName = "ID Symbols",
            displayState = DisplayState.AlwaysVisible
        ),
        "HkIdentityCardFront.InitialRegistrationDate" to FieldProperties(
            displayName = "Initial Registration Date",
            displayState = DisplayState.AlwaysVisible
        ),
        "HkIdentityCardFront.IssueDate" to FieldProperties(
            displayName = "Date of Issue",
            displayState = DisplayState.AlwaysVisible
        ),
        "HkIdentityCardFront.Photo" to FieldProperties(
            displayName = "Photo",
            displayState = DisplayState.AlwaysVisible
        ),
        "TwEntryAndExitPermit.BarcodeLeft" to FieldProperties(
            displayName = "Left Barcode",
            displayState = DisplayState.AlwaysVisible
        ),
        "TwEntryAndExitPermit.BarcodeRight" to FieldProperties(
            displayName = "Right Barcode",
            displayState = DisplayState.AlwaysVisible
        ),
        "TwEntryAndExitPermit.BirthDate" to FieldProperties(
            displayName = "Date of Birth",
            displayState = DisplayState.AlwaysVisible
        ),
        "TwEntryAndExitPermit.CountryCode" to FieldProperties(
            displayName = "Country Code",
            displayState = DisplayState.AlwaysVisible
        ),
        "TwEntryAndExitPermit.CountryOfResidency" to FieldProperties(
            displayName = "Country of Residency",
            displayState = DisplayState.AlwaysVisible
        ),
        "TwEntryAndExitPermit.DocumentType" to FieldProperties(
            displayName = "Document Type",
            displayState = DisplayState.AlwaysVisible
        ),
        "TwEntryAndExitPermit.EntryInspection" to FieldProperties(
            displayName = "Entry Inspection Status",
            displayState = DisplayState.AlwaysVisible
        ),
        "TwEntryAndExitPermit.ExitInspection" to FieldProperties(
            displayName = "Exit Inspection Status",
            displayState = DisplayState.AlwaysVisible
        ),
        "TwEntryAndExitPermit.ExpiryDate" to FieldProperties(
            displayName = "Expiry Date",
            displayState = DisplayState.AlwaysVisible
        ),
        "TwEntryAndExitPermit.Gender" to FieldProperties(
            displayName = "Gender",
            displayState = DisplayState.AlwaysVisible
        ),
        "TwEntryAndExitPermit.GivenNames" to FieldProperties(
            displayName = "Given Names",
            displayState = DisplayState.AlwaysVisible
        ),
        "TwEntryAndExitPermit.ID" to FieldProperties(
            displayName = "Identity Document Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "TwEntryAndExitPermit.IssueDate" to FieldProperties(
            displayName = "Date of Issue",
            displayState = DisplayState.AlwaysVisible
        ),
        "TwEntryAndExitPermit.PassportNumber" to FieldProperties(
            displayName = "Passport Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "TwEntryAndExitPermit.PersonalNumber" to FieldProperties(
            displayName = "Personal Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "TwEntryAndExitPermit.Photo" to FieldProperties(
            displayName = "Photograph",
            displayState = DisplayState.AlwaysVisible
        ),
        "TwEntryAndExitPermit.RawMRZ" to FieldProperties(
            displayName = "Raw MRZ text value",
            displayState = DisplayState.AlwaysVisible
        ),
        "TwEntryAndExitPermit.Remarks" to FieldProperties(
            displayName = "Remarks Section",
            displayState = DisplayState.AlwaysVisible
        ),
        "MoIdentityCardBack.RawMRZ" to FieldProperties(
            displayName = "Raw MRZ text value",
            displayState = DisplayState.AlwaysVisible
        ),
        "MoIdentityCardBack.ValidationPhoto" to FieldProperties(
            displayName = "Validation Photo",
            displayState = DisplayState.AlwaysVisible
        ),
        "MoIdentityCardFront.BirthDate" to FieldProperties(
            displayName = "Date of Birth",
            displayState = DisplayState.AlwaysVisible
        ),
        "MoIdentityCardFront.Gender" to FieldProperties(
            displayName = "Gender",
            displayState = DisplayState.AlwaysVisible
        ),
        "MoIdentityCardFront.GivenNames" to FieldProperties(
            displayName = "Given Names",
            displayState = DisplayState.AlwaysVisible
        ),
        "MoIdentityCardFront.ID" to FieldProperties(
            displayName = "Identity Document Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "MoIdentityCardFront.Photo" to FieldProperties(
            displayName = "Photo",
            displayState = DisplayState.AlwaysVisible
        ),
        "MoIdentityCardFront.Signature" to FieldProperties(
            displayName = "Signature",
            displayState = DisplayState.AlwaysVisible
        ),
        "MoIdentityCardFront.Surname" to FieldProperties(
            displayName = "Surname",
            displayState = DisplayState.AlwaysVisible
        ),
        "MoIdentityCardFront.ValidFrom" to FieldProperties(
            displayName = "Valid From Date",
            displayState = DisplayState.AlwaysVisible
        ),
        "MoIdentityCardFront.ValidUntil" to FieldProperties(
            displayName = "Valid Until Date",
            displayState = DisplayState.AlwaysVisible
        ),
        "MoIdentityCardFront.ValidationPhoto" to FieldProperties(
            displayName = "Validation Photo",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardTD3.Address" to FieldProperties(
            displayName = "Address",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardTD3.Birthplace" to FieldProperties(
            displayName = "Birthplace",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardTD3.ExpiryDate" to FieldProperties(
            displayName = "Expiry date",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardTD3.Gender" to FieldProperties(
            displayName = "Gender",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardTD3.GivenNames" to FieldProperties(
            displayName = "Given Names",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardTD3.ID" to FieldProperties(
            displayName = "Document ID",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardTD3.IssuingAuthority" to FieldProperties(
            displayName = "Issuing authority",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardTD3.Nationality" to FieldProperties(
            displayName = "Nationality",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardTD3.PersonalNumber" to FieldProperties(
            displayName = "Personal Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardTD3.Photo" to FieldProperties(
            displayName = "Photo image",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardTD3.RawMRZ" to FieldProperties(
            displayName = "Raw MRZ text value",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardTD3.Surname" to FieldProperties(
            displayName = "Surname",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardTD3.ValidFromDate" to FieldProperties(
            displayName = "Valid from date",
            displayState = DisplayState.AlwaysVisible
        ),
        "ItIdCardFront.BirthDate" to FieldProperties(
            displayName = "Date of Birth",
            displayState = DisplayState.AlwaysVisible
        ),
        "ItIdCardFront.Birthplace" to FieldProperties(
            displayName = "Birthplace",
            displayState = DisplayState.AlwaysVisible
        ),
        "ItIdCardFront.CardAccessNumber" to FieldProperties(
            displayName = "Card Access Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "ItIdCardFront.ExpiryDate" to FieldProperties(
            displayName = "Expiry date",
            displayState = DisplayState.AlwaysVisible
        ),
        "ItIdCardFront.Gender" to FieldProperties(
            displayName = "Gender",
            displayState = DisplayState.AlwaysVisible
        ),
        "ItIdCardFront.GivenNames" to FieldProperties(
            displayName = "Given Names",
            displayState = DisplayState.AlwaysVisible
        ),
        "ItIdCardFront.Height" to FieldProperties(
            displayName = "Height",
            displayState = DisplayState.AlwaysVisible
        ),
        "ItIdCardFront.ID" to FieldProperties(
            displayName = "Identity Document Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "ItIdCardFront.IssueDate" to FieldProperties(
            displayName = "Date of Issue",
            displayState = DisplayState.AlwaysVisible
        ),
        "ItIdCardFront.Nationality" to FieldProperties(
            displayName = "Nationality",
            displayState = DisplayState.AlwaysVisible
        ),
        "ItIdCardFront.Photo" to FieldProperties(
            displayName = "Photo image",
            displayState = DisplayState.AlwaysVisible
        ),
        "ItIdCardFront.PlaceOfIssue" to FieldProperties(
            displayName = "Place of Issue",
            displayState = DisplayState.AlwaysVisible
        ),
        "ItIdCardFront.Signature" to FieldProperties(
            displayName = "Signature image",
            displayState = DisplayState.AlwaysVisible
        ),
        "ItIdCardFront.Surname" to FieldProperties(
            displayName = "Surname",
            displayState = DisplayState.AlwaysVisible
        ),
        "ItIdCardBack.Address" to FieldProperties(
            displayName = "Address",
            displayState = DisplayState.AlwaysVisible
        ),
        "ItIdCardBack.Barcode" to FieldProperties(
            displayName = "Barcode",
            displayState = DisplayState.AlwaysVisible
        ),
        "ItIdCardBack.FiscalCode" to FieldProperties(
            displayName = "Fiscal Code",
            displayState = DisplayState.AlwaysVisible
        ),
        "ItIdCardBack.IssuingAuthority" to FieldProperties(
            displayName = "Issuing authority",
            displayState = DisplayState.AlwaysVisible
        ),
        "ItIdCardBack.Parents" to FieldProperties(
            displayName = "Parents",
            displayState = DisplayState.AlwaysVisible
        ),
        "ItIdCardBack.RawMRZ" to FieldProperties(
            displayName = "Raw MRZ text value",
            displayState = DisplayState.AlwaysVisible
        ),
        "ItIdCardBack.Remarks" to FieldProperties(
            displayName = "Remarks",
            displayState = DisplayState.AlwaysVisible
        ),
        "ItIdCardBack.ValidationPhoto" to FieldProperties(
            displayName = "Validation Photo",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardFront.BirthDate" to FieldProperties(
            displayName = "Date of Birth",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardFront.CardAccessNumber" to FieldProperties(
            displayName = "Card Access Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardFront.ExpiryDate" to FieldProperties(
            displayName = "Expiry date",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardFront.FamilyName" to FieldProperties(
            displayName = "Family Name",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardFront.Gender" to FieldProperties(
            displayName = "Gender",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardFront.GivenNames" to FieldProperties(
            displayName = "Given Names",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardFront.ID" to FieldProperties(
            displayName = "Identity Document Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardFront.Nationality" to FieldProperties(
            displayName = "Nationality",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardFront.ParentsGivenNames" to FieldProperties(
            displayName = "Parents Given Names",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardFront.Photo" to FieldProperties(
            displayName = "Photo image",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardFront.Signature" to FieldProperties(
            displayName = "Signature image",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardFront.Surname" to FieldProperties(
            displayName = "Surname",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardBack.Address" to FieldProperties(
            displayName = "Address",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardBack.IssueDate" to FieldProperties(
            displayName = "Date of Issue",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardBack.IssuingAuthority" to FieldProperties(
            displayName = "Issuing authority",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardBack.RawMRZ" to FieldProperties(
            displayName = "Raw MRZ text value",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardFront.BirthDate" to FieldProperties(
            displayName = "Date of Birth",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardFront.CardAccessNumber" to FieldProperties(
            displayName = "Card Access Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardFront.ExpiryDate" to FieldProperties(
            displayName = "Expiry date",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardFront.Gender" to FieldProperties(
            displayName = "Gender",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardFront.GivenNames" to FieldProperties(
            displayName = "Given Names",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardFront.ID" to FieldProperties(
            displayName = "Identity Document Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardFront.Nationality" to FieldProperties(
            displayName = "Nationality",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardFront.PersonalNumber" to FieldProperties(
            displayName = "Personal Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardFront.Photo" to FieldProperties(
            displayName = "Photo image",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardFront.Signature" to FieldProperties(
            displayName = "Signature image",
            displayState = DisplayState.AlwaysVisible
        ),
        "RoIdCardFront.Surname" to FieldProperties(
            displayName = "Surname",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardBack.Barcode" to FieldProperties(
            displayName = "Barcode",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardBack.Birthplace" to FieldProperties(
            displayName = "Birthplace",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardBack.ExpiryDate" to FieldProperties(
            displayName = "Expiry date",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardBack.ID" to FieldProperties(
            displayName = "Identity Document Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardBack.IssueDate" to FieldProperties(
            displayName = "Date of Issue",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardBack.IssuingAuthority" to FieldProperties(
            displayName = "Issuing authority",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardBack.Nationality" to FieldProperties(
            displayName = "Nationality",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardBack.ParentsGivenNames" to FieldProperties(
            displayName = "Parents Given Names",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardBack.PersonalNumber" to FieldProperties(
            displayName = "Personal Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardBack.RawMRZ" to FieldProperties(
            displayName = "Raw MRZ text value",
            displayState = DisplayState.AlwaysVisible
        ),
        "PoIdCardBack.Surname" to FieldProperties(
            displayName = "Surname",
            displayState = DisplayState.AlwaysVisible
        ),
        "TrIdCardBack.Barcode" to FieldProperties(
            displayName = "Barcode",
            displayState = DisplayState.AlwaysVisible
        ),
        "TrIdCardBack.FathersName" to FieldProperties(
            displayName = "Father's Name",
            displayState = DisplayState.AlwaysVisible
        ),
        "TrIdCardBack.IssuingAuthority" to FieldProperties(
            displayName = "Issuing authority",
            displayState = DisplayState.AlwaysVisible
        ),
        "TrIdCardBack.MothersName" to FieldProperties(
            displayName = "Mother's Name",
            displayState = DisplayState.AlwaysVisible
        ),
        "TrIdCardBack.RawMRZ" to FieldProperties(
            displayName = "Raw MRZ text value",
            displayState = DisplayState.AlwaysVisible
        ),
        "TrIdCardFront.BirthDate" to FieldProperties(
            displayName = "Date of Birth",
            displayState = DisplayState.AlwaysVisible
        ),
        "TrIdCardFront.ExpiryDate" to FieldProperties(
            displayName = "Expiry date",
            displayState = DisplayState.AlwaysVisible
        ),
        "TrIdCardFront.Gender" to FieldProperties(
            displayName = "Gender",
            displayState = DisplayState.AlwaysVisible
        ),
        "TrIdCardFront.GivenNames" to FieldProperties(
            displayName = "Given Names",
            displayState = DisplayState.AlwaysVisible
        ),
        "TrIdCardFront.ID" to FieldProperties(
            displayName = "Identity Document Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "TrIdCardFront.Nationality" to FieldProperties(
            displayName = "Nationality",
            displayState = DisplayState.AlwaysVisible
        ),
        "TrIdCardFront.PersonalNumber" to FieldProperties(
            displayName = "Personal Number",
            displayState = DisplayState.AlwaysVisible
        ),
        "TrIdCardFront.Signature" to FieldProperties(
            displayName = "Signature image",
            displayState = DisplayState.AlwaysVisible
        ),
        "TrIdCardFront.Surname" to FieldProperties(
            displayName = "Surname",
            displayState = DisplayState.AlwaysVisible
        )
    )
    /**
     * Maps a document key, or a nested group path, to the label shown for that document or group.
     * Top-level keys match the prefixes used in fieldProps. For example, docProps["DeIdCardFront"]
     * yields "German ID Card, Front Side". Nested keys, such as
     * EuropeanDriverLicenseBack.Categories.C1E, give each licence category its own label, here
     * "C1E". For many later entries, such as BrIdCardBack or TrIdCardFront, the label is the key
     * string itself, so a screen shows the raw key until a friendlier text is written here. Like
     * fieldProps, an unknown key gives null from get. Insertion order is kept, so iteration lists
     * documents in the order written.
     */
    val docProps: Map<String, DocumentProperties> = mapOf(
        "Metadata" to DocumentProperties("Document Metadata"),
        "MRZ" to DocumentProperties("MRZ Fields"),
        "ParsedDeAddress" to DocumentProperties("Address Fields"),
        "DeIdCardFront" to DocumentProperties("German ID Card, Front Side"),
        "DeIdCardBack" to DocumentProperties("German ID Card, Back Side"),
        "DePassport" to DocumentProperties("German Travel Passport"),
        "EuropeanDriverLicenseFront" to DocumentProperties("European driver license, front side"),
        "EuropeanDriverLicenseBack" to DocumentProperties("European driver license, back side"),
        "EuropeanDriverLicenseBack.Categories" to DocumentProperties("Categories"),
        "EuropeanDriverLicenseBack.Categories.A" to DocumentProperties("A"),
        "EuropeanDriverLicenseBack.Categories.A1" to DocumentProperties("A1"),
        "EuropeanDriverLicenseBack.Categories.A2" to DocumentProperties("A2"),
        "EuropeanDriverLicenseBack.Categories.AM" to DocumentProperties("AM"),
        "EuropeanDriverLicenseBack.Categories.B" to DocumentProperties("B"),
        "EuropeanDriverLicenseBack.Categories.B1" to DocumentProperties("B1"),
        "EuropeanDriverLicenseBack.Categories.BE" to DocumentProperties("BE"),
        "EuropeanDriverLicenseBack.Categories.C" to DocumentProperties("C"),
        "EuropeanDriverLicenseBack.Categories.C1" to DocumentProperties("C1"),
        "EuropeanDriverLicenseBack.Categories.C1E" to DocumentProperties("C1E"),
        "EuropeanDriverLicenseBack.Categories.CE" to DocumentProperties("CE"),
        "EuropeanDriverLicenseBack.Categories.D" to DocumentProperties("D"),
        "EuropeanDriverLicenseBack.Categories.D1" to DocumentProperties("D1"),
        "EuropeanDriverLicenseBack.Categories.D1E" to DocumentProperties("D1E"),
        "EuropeanDriverLicenseBack.Categories.DE" to DocumentProperties("DE"),
        "EuropeanDriverLicenseBack.Categories.L" to DocumentProperties("L"),
        "EuropeanDriverLicenseBack.Categories.T" to DocumentProperties("T"),
        "DeResidencePermitFront" to DocumentProperties("German Residence Permit (Aufenthaltstitel), Front Side"),
        "DeResidencePermitBack" to DocumentProperties("German Residence Permit (Aufenthaltstitel), Back Side"),
        "EuropeanHealthInsuranceCard" to DocumentProperties("European Health Insurance Card"),
        "DeHealthInsuranceCardFront" to DocumentProperties("German Health Insurance Card, Front Side"),
        "BrIdCardFront" to DocumentProperties("Brazilian National ID Card"),
        "BrIdCardBack" to DocumentProperties("BrIdCardBack"),
        "BrIdCardFrontPhotoOnly" to DocumentProperties("BrIdCardFrontPhotoOnly"),
        "CnEntryAndExitPermitBack" to DocumentProperties("CnEntryAndExitPermitBack"),
        "CnEntryAndExitPermitFront" to DocumentProperties("CnEntryAndExitPermitFront"),
        "CnPermanentResidentCardFront" to DocumentProperties("CnPermanentResidentCardFront"),
        "HkIdentityCardFront" to DocumentProperties("HkIdentityCardFront"),
        "TwEntryAndExitPermit" to DocumentProperties("TwEntryAndExitPermit"),
        "MoIdentityCardBack" to DocumentProperties("MoIdentityCardBack"),
        "MoIdentityCardFront" to DocumentProperties("MoIdentityCardFront"),
        "RoIdCardTD3" to DocumentProperties("RoIdCardTD3"),
        "ItIdCardFront" to DocumentProperties("ItIdCardFront"),
        "ItIdCardBack" to DocumentProperties("ItIdCardBack"),
        "PoIdCardFront" to DocumentProperties("PoIdCardFront"),
        "RoIdCardBack" to DocumentProperties("RoIdCardBack"),
        "RoIdCardFront" to DocumentProperties("RoIdCardFront"),
        "PoIdCardBack" to DocumentProperties("PoIdCardBack"),
        "TrIdCardBack" to DocumentProperties("TrIdCardBack"),
        "TrIdCardFront" to DocumentProperties("TrIdCardFront")
    )
}
