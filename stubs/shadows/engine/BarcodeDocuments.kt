// Stand-in for the native engine's barcode document parser: plain text parsers for the payloads
// of vCard, GS1, HIBC, SEPA (EPC), Swiss QR, AAMVA and IATA boarding pass barcodes.
package engine

import io.gallero.sdk.barcode.BarcodeDocumentFormat
import io.gallero.sdk.genericdocument.Field
import io.gallero.sdk.genericdocument.GenericDocument

object BarcodeDocuments {

    /** The document of the first accepted format whose parser understands the text. */
    fun parse(text: String, formats: Collection<BarcodeDocumentFormat>): GenericDocument? {
        for (format in formats) {
            val document = when (format) {
                BarcodeDocumentFormat.VCARD -> vCard(text)
                BarcodeDocumentFormat.GS1 -> gs1(text)
                BarcodeDocumentFormat.HIBC -> hibc(text)
                BarcodeDocumentFormat.SEPA -> sepa(text)
                BarcodeDocumentFormat.SWISS_QR -> swissQr(text)
                BarcodeDocumentFormat.AAMVA -> aamva(text)
                BarcodeDocumentFormat.BOARDING_PASS -> boardingPass(text)
                else -> null
            }
            if (document != null) return document
        }
        return null
    }

    private fun vCard(text: String): GenericDocument? {
        val lines = text.replace("\r\n ", "").replace("\n ", "").lines().map { it.trimEnd('\r') }.filter { it.isNotBlank() }
        if (lines.firstOrNull()?.equals("BEGIN:VCARD", true) != true) return null
        val names = mapOf("VERSION" to "Version", "N" to "Name", "FN" to "FormattedName", "TEL" to "TelephoneNumber",
            "EMAIL" to "Email", "ADR" to "DeliveryAddress", "ORG" to "Organisation", "TITLE" to "Title", "ROLE" to "Role",
            "NOTE" to "Note", "URL" to "URL", "BDAY" to "Birthday", "NICKNAME" to "Nickname", "UID" to "UID",
            "GENDER" to "Gender", "KIND" to "Kind", "LANG" to "Language", "TZ" to "TimeZone", "GEO" to "GeoLocation",
            "PHOTO" to "Photo", "LOGO" to "Logo", "REV" to "Revision", "CATEGORIES" to "Category")
        val children = lines.drop(1).filter { !it.startsWith("END:VCARD", true) && ':' in it }.map { line ->
            val (head, value) = line.split(':', limit = 2)
            val parts = head.split(';')
            val type = names[parts[0].uppercase()] ?: "Custom"
            val fields = mutableListOf(Docs.field("VCard.$type", "RawValue", line), Docs.field("VCard.$type", "Value", value))
            parts.drop(1).forEach { fields += Docs.field("VCard.$type", "TypeModifier", it.substringAfter('=')) }
            Docs.document(type, fields)
        }
        if (children.none { it.type.name == "Version" }) return null
        return Docs.document("VCard", emptyList(), children)
    }

    /** Application identifiers with their data titles and fixed lengths (0 = variable, up to FNC1). */
    private val AI = mapOf(
        "00" to ("SSCC" to 18), "01" to ("GTIN" to 14), "02" to ("CONTENT" to 14), "10" to ("BATCH/LOT" to 0),
        "11" to ("PROD DATE" to 6), "13" to ("PACK DATE" to 6), "15" to ("BEST BEFORE or BEST BY" to 6),
        "17" to ("USE BY OR EXPIRY" to 6), "21" to ("SERIAL" to 0), "30" to ("VAR. COUNT" to 0), "37" to ("COUNT" to 0),
        "400" to ("ORDER NUMBER" to 0), "410" to ("SHIP TO LOC" to 13), "414" to ("LOC No." to 13), "420" to ("SHIP TO POST" to 0)
    )

    private fun gs1(text: String): GenericDocument? {
        val elements = mutableListOf<GenericDocument>()
        val bracketed = Regex("\\((\\d{2,4})\\)([^(]*)")
        if (text.startsWith("(")) {
            bracketed.findAll(text).forEach { elements += gs1Element(it.groupValues[1], it.groupValues[2]) }
        } else {
            var rest = text.removePrefix("]C1").removePrefix("]d2").removePrefix("]Q3").trimStart('\u001d')
            while (rest.isNotEmpty()) {
                val ai = AI.keys.firstOrNull { rest.startsWith(it) } ?: return null
                val length = AI.getValue(ai).second
                rest = rest.substring(ai.length)
                val value = if (length > 0) rest.take(length) else rest.substringBefore('\u001d')
                if (length > 0 && value.length < length) return null
                elements += gs1Element(ai, value)
                rest = rest.substring(value.length).trimStart('\u001d')
            }
        }
        if (elements.isEmpty()) return null
        return Docs.document("GS1", emptyList(), elements)
    }

    private fun gs1Element(ai: String, value: String): GenericDocument {
        val title = AI[ai]?.first ?: "UNKNOWN"
        return Docs.document("Element", listOf(
            Docs.field("GS1.Element", "ApplicationIdentifier", ai),
            Docs.field("GS1.Element", "DataTitle", title),
            Docs.field("GS1.Element", "ElementDescription", title),
            Docs.field("GS1.Element", "RawValue", value)
        ))
    }

    /** HIBC primary data: +LIC(4) product(1-18) unit-of-measure(1) check; secondary data after '/'. */
    private fun hibc(text: String): GenericDocument? {
        if (!text.startsWith("+") || text.length < 8) return null
        val fields = mutableListOf<Field>()
        val primary = text.substring(1).substringBefore('/')
        if (primary.isNotEmpty() && primary[0].isLetter()) {
            fields += Docs.field("HIBC", "HasPrimaryData", "true")
            fields += Docs.field("HIBC", "LabelerIdentificationCode", primary.take(4))
            fields += Docs.field("HIBC", "LabelersProductOrCatalogNumber", primary.substring(4, primary.length - 2))
            fields += Docs.field("HIBC", "UnitOfMeasureID", primary.substring(primary.length - 2, primary.length - 1))
        }
        val secondary = if ('/' in text) text.substringAfter('/') else if (primary.firstOrNull()?.isDigit() == true) primary else ""
        if (secondary.isNotEmpty()) {
            fields += Docs.field("HIBC", "HasSecondaryData", "true")
            val data = secondary.dropLast(1)
            if (data.startsWith("$$") || data.startsWith("$")) fields += Docs.field("HIBC", "LotNumber", data.trimStart('$'))
            else if (data.length >= 5) {
                fields += Docs.field("HIBC", "ExpiryDateJulianDay", data.take(5))
                fields += Docs.field("HIBC", "LotNumber", data.drop(5))
            }
        }
        return Docs.document("HIBC", fields)
    }

    /** The European Payments Council QR code ("BCD" service tag). */
    private fun sepa(text: String): GenericDocument? {
        val lines = text.lines().map { it.trimEnd('\r') }
        if (lines.size < 7 || lines[0] != "BCD" || lines[3] != "SCT") return null
        val names = listOf("Version", "Encoding", "Identification", "BIC", "ReceiverName", "IBAN", "Amount", "Purpose",
            "RemittanceReference", "RemittanceText", "Information")
        return Docs.document("SEPA", lines.zip(names.indices).filter { it.first.isNotEmpty() }.map { (value, i) ->
            Docs.field("SEPA", if (i == 3) "ReceiverBIC" else if (i == 5) "ReceiverIBAN" else names[i], value)
        }.filter { it.type.name !in setOf("Identification", "Encoding") })
    }

    /** The Swiss payment QR code ("SPC" header). */
    private fun swissQr(text: String): GenericDocument? {
        val lines = text.lines().map { it.trimEnd('\r') }
        if (lines.size < 31 || lines[0] != "SPC") return null
        val fields = listOf("Version" to 1, "IBAN" to 3, "CreditorName" to 5, "Amount" to 18, "Currency" to 19,
            "DebtorName" to 21, "ReferenceType" to 27, "Reference" to 28, "UnstructuredMessage" to 29)
        return Docs.document("SwissQR", fields.filter { lines[it.second].isNotEmpty() }.map { Docs.field("SwissQR", it.first, lines[it.second]) })
    }

    /** AAMVA driver licence data: "@" header, then three-letter element ids followed by their values. */
    private fun aamva(text: String): GenericDocument? {
        if (!text.startsWith("@") || !text.contains("ANSI ") && !text.contains("AAMVA")) return null
        val ids = mapOf("DCS" to "FamilyName", "DAC" to "FirstName", "DAD" to "MiddleName", "DBB" to "DateOfBirth",
            "DBA" to "DateOfExpiry", "DBD" to "DateOfIssue", "DAQ" to "CustomerIdNumber", "DBC" to "Sex",
            "DAG" to "AddressStreet", "DAI" to "AddressCity", "DAJ" to "AddressJurisdictionCode", "DAK" to "AddressPostalCode",
            "DCG" to "CountryIdentification", "DAU" to "Height", "DAY" to "EyeColor")
        val fields = text.split('\n', '\r', '\u001e').flatMap { line ->
            val trimmed = line.removePrefix("DL").removePrefix("ID")
            listOfNotNull(ids[trimmed.take(3)]?.let { Docs.field("AAMVA", it, trimmed.drop(3).trim()) })
        }
        return if (fields.isEmpty()) null else Docs.document("AAMVA", fields)
    }

    /** IATA bar coded boarding pass (format code M, one leg read). */
    private fun boardingPass(text: String): GenericDocument? {
        if (text.length < 58 || text[0] != 'M' || !text[1].isDigit()) return null
        val leg = listOf("PassengerName" to (2 until 22), "ElectronicTicket" to (22 until 23),
            "OperatingCarrierPNRCode" to (23 until 30), "FromCityAirportCode" to (30 until 33), "ToCityAirportCode" to (33 until 36),
            "OperatingCarrierDesignator" to (36 until 39), "FlightNumber" to (39 until 44), "DateOfFlightJulian" to (44 until 47),
            "CompartmentCode" to (47 until 48), "SeatNumber" to (48 until 52), "CheckInSequenceNumber" to (52 until 57),
            "PassengerStatus" to (57 until 58))
        return Docs.document("BoardingPass", listOf(Docs.field("BoardingPass", "NumberOfLegs", text[1].toString())) +
            leg.map { (name, range) -> Docs.field("BoardingPass", name, text.substring(range).trim()) })
    }
}
