// Stand-in for the native engine's MRZ parser and scanner. The parser reads ICAO 9303 machine
// readable zones (TD1, TD2, TD3 and the MRV visas) with their 7-3-1 check digits; the scanner
// finds such lines in the OCR stand-in's text.
package engine

import io.gallero.common.Result
import io.gallero.sdk.genericdocument.CommonFieldType
import io.gallero.sdk.genericdocument.Field
import io.gallero.sdk.genericdocument.FieldType
import io.gallero.sdk.genericdocument.FieldValidationStatus
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentType
import io.gallero.sdk.genericdocument.OcrResult
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.mrz.MrzDocumentType
import io.gallero.sdk.mrz.MrzIncompleteResultHandling
import io.gallero.sdk.mrz.MrzScannerResult

/** Builds the generic documents that the engine stand-ins return. */
object Docs {
    fun field(document: String, name: String, value: String, status: FieldValidationStatus = FieldValidationStatus.NONE,
              common: CommonFieldType? = null, confidence: Double = 1.0) =
        Field(FieldType(name, "$document.$name", "$document.$name", common), OcrResult(value, confidence),
            polygonInRoot = emptyList(), validationStatus = status)

    fun document(type: String, fields: List<Field>, children: List<GenericDocument> = emptyList(), confidence: Double = 1.0) =
        GenericDocument(GenericDocumentType(type, type, type), fields, children, emptyList(), emptyList(), null, confidence, 1.0)
}

object Mrz {
    private val LINE = Regex("[A-Z0-9<]{30,44}")

    fun checkDigit(text: String): Int = text.foldIndexed(0) { i, sum, ch ->
        val value = when (ch) {
            in '0'..'9' -> ch - '0'
            in 'A'..'Z' -> ch - 'A' + 10
            else -> 0
        }
        sum + value * intArrayOf(7, 3, 1)[i % 3]
    } % 10

    /** Parses MRZ text (lines separated by line breaks or concatenated) into an MRZ document. */
    fun parse(text: String, handling: MrzIncompleteResultHandling): MrzScannerResult {
        val compact = text.uppercase().replace(" ", "")
        val lines = compact.lines().filter { it.isNotEmpty() }.let { lines ->
            if (lines.size == 1) when (lines[0].length) {
                90 -> lines[0].chunked(30)
                72 -> lines[0].chunked(36)
                88 -> lines[0].chunked(44)
                else -> lines
            } else lines
        }
        val raw = lines.joinToString("\n")
        val document = fields(lines) ?: return MrzScannerResult(false, raw, null)
        val valid = document.fields.none { it.validationStatus == FieldValidationStatus.INVALID }
        if (!valid && handling == MrzIncompleteResultHandling.REJECT) return MrzScannerResult(false, raw, null)
        return MrzScannerResult(true, raw, document)
    }

    private fun fields(lines: List<String>): GenericDocument? {
        if (lines.isEmpty() || lines.any { !it.matches(Regex("[A-Z0-9<]+")) }) return null
        val format = when {
            lines.size == 3 && lines.all { it.length == 30 } -> "TD1"
            lines.size == 2 && lines.all { it.length == 36 } -> "TD2"
            lines.size == 2 && lines.all { it.length == 44 } -> "TD3"
            else -> return null
        }
        val out = mutableListOf<Field>()
        fun add(name: String, value: String, common: CommonFieldType? = null, status: FieldValidationStatus = FieldValidationStatus.NONE) {
            out += Docs.field("MRZ", name, value.trimEnd('<').replace('<', ' ').trim(), status, common)
        }
        /** Adds a value with its check digit, both marked valid or invalid. */
        fun checked(name: String, value: String, digit: Char, common: CommonFieldType? = null) {
            val status = if (digit.isDigit() && digit - '0' == checkDigit(value)) FieldValidationStatus.VALID else FieldValidationStatus.INVALID
            add(name, value, common, status)
            out += Docs.field("MRZ", "CheckDigit$name", digit.toString(), status)
        }
        fun general(data: String, digit: Char) {
            val status = if (digit.isDigit() && digit - '0' == checkDigit(data)) FieldValidationStatus.VALID else FieldValidationStatus.INVALID
            out += Docs.field("MRZ", "CheckDigitGeneral", digit.toString(), status)
        }
        val first = lines[0]
        val code = first.substring(0, 2)
        val type = when {
            code[0] == 'P' -> MrzDocumentType.PASSPORT
            code[0] == 'V' -> MrzDocumentType.VISA
            code[0] == 'I' || code[0] == 'A' || code[0] == 'C' -> if (code == "AC") MrzDocumentType.CREW_MEMBER_CERTIFICATE else MrzDocumentType.ID_CARD
            else -> MrzDocumentType.UNKNOWN
        }
        add("DocumentType", type.name)
        add("DocumentTypeCode", code)
        add("IssuingAuthority", first.substring(2, 5), CommonFieldType.ISSUING_COUNTRY)
        val names = if (format == "TD1") lines[2] else first.substring(5)
        val (surname, given) = names.split("<<", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        add("Surname", surname, CommonFieldType.SURNAME)
        add("GivenNames", given, CommonFieldType.GIVEN_NAMES)
        if (format == "TD1") {
            val second = lines[1]
            checked("DocumentNumber", first.substring(5, 14), first[14], CommonFieldType.ID)
            add("Optional1", first.substring(15, 30))
            checked("BirthDate", second.substring(0, 6), second[6], CommonFieldType.BIRTH_DATE)
            add("Gender", second.substring(7, 8), CommonFieldType.GENDER)
            checked("ExpiryDate", second.substring(8, 14), second[14], CommonFieldType.EXPIRY_DATE)
            add("Nationality", second.substring(15, 18), CommonFieldType.NATIONALITY)
            add("Optional2", second.substring(18, 29))
            general(first.substring(5, 30) + second.substring(0, 7) + second.substring(8, 15) + second.substring(18, 29), second[29])
        } else {
            val second = lines[1]
            val long = format == "TD3"
            checked("DocumentNumber", second.substring(0, 9), second[9], CommonFieldType.ID)
            add("Nationality", second.substring(10, 13), CommonFieldType.NATIONALITY)
            checked("BirthDate", second.substring(13, 19), second[19], CommonFieldType.BIRTH_DATE)
            add("Gender", second.substring(20, 21), CommonFieldType.GENDER)
            checked("ExpiryDate", second.substring(21, 27), second[27], CommonFieldType.EXPIRY_DATE)
            if (type == MrzDocumentType.VISA) {
                add("VisaOptional", second.substring(28))
            } else if (long) {
                checked("PersonalNumber", second.substring(28, 42), second[42], CommonFieldType.PERSONAL_ID)
                general(second.substring(0, 10) + second.substring(13, 20) + second.substring(21, 43), second[43])
            } else {
                add("Optional1", second.substring(28, 35))
                general(second.substring(0, 10) + second.substring(13, 20) + second.substring(21, 35), second[35])
            }
        }
        return Docs.document("MRZ", out)
    }

    /** Reads the MRZ lines of an image through the OCR stand-in. */
    fun scan(image: ImageRef?, handling: MrzIncompleteResultHandling): Result<MrzScannerResult> =
        ImagePool.withPixels(image) { raster -> Result.Success(scan(raster, handling)) }

    fun scan(raster: Raster, handling: MrzIncompleteResultHandling): MrzScannerResult {
        val lines = Ocr.recognize(raster).text.lines().map { it.replace(" ", "") }.filter { LINE.matches(it) }
        val zone = listOf(3, 2).firstNotNullOfOrNull { n ->
            lines.windowed(n).lastOrNull { window -> window.all { it.length == window[0].length } && window[0].length in intArrayOf(30, 36, 44) }
        } ?: return MrzScannerResult(false, "", null)
        return parse(zone.joinToString("\n"), handling)
    }
}
