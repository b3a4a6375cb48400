// Stand-in for the native engine's text based scanners (ML engines that no package serves). Each
// reads the OCR stand-in's text of the image and checks it by the document's own rules: ABA
// routing checksum for checks, Luhn for card numbers, the VIN check digit, the text pattern
// validators, MRZ check digits for document data, dates for medical certificates.
package engine

import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import io.gallero.common.Result
import io.gallero.sdk.check.CheckDocumentDetectionMode
import io.gallero.sdk.check.CheckMagneticInkStripScanningStatus
import io.gallero.sdk.check.CheckScannerConfiguration
import io.gallero.sdk.check.CheckScanningResult
import io.gallero.sdk.creditcard.CreditCardScannerConfiguration
import io.gallero.sdk.creditcard.CreditCardScanningResult
import io.gallero.sdk.creditcard.CreditCardScanningStatus
import io.gallero.sdk.documentdata.CompositeFieldValueSemantics
import io.gallero.sdk.documentdata.ConsistencyVerificationReport
import io.gallero.sdk.documentdata.DocumentDataExtractionResult
import io.gallero.sdk.documentdata.DocumentDataExtractionStatus
import io.gallero.sdk.documentdata.DocumentVerificationReport
import io.gallero.sdk.documentdata.DocumentVerificationStatus
import io.gallero.sdk.documentdata.FieldConsistencyVerificationReport
import io.gallero.sdk.documentdata.FieldInvalidDataVerificationReport
import io.gallero.sdk.documentdata.FieldSuspiciousDataVerificationReport
import io.gallero.sdk.documentdata.InvalidDataVerificationReport
import io.gallero.sdk.documentdata.SemanticsVerificationReport
import io.gallero.sdk.documentdata.SuspiciousDataVerificationReport
import io.gallero.sdk.documentdata.ValueConsistency
import io.gallero.sdk.documentdata.ValueSemantics
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.genericdocument.FieldValidationStatus
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.medicalcertificate.MedicalCertificateDateRecord
import io.gallero.sdk.medicalcertificate.MedicalCertificatePatientInfoBox
import io.gallero.sdk.medicalcertificate.MedicalCertificateScanningParameters
import io.gallero.sdk.medicalcertificate.MedicalCertificateScanningResult
import io.gallero.sdk.mrz.MrzIncompleteResultHandling
import io.gallero.sdk.ocr.Page
import io.gallero.sdk.textpattern.ContentValidator
import io.gallero.sdk.textpattern.DefaultContentValidator
import io.gallero.sdk.textpattern.PatternContentValidator
import io.gallero.sdk.textpattern.PatternGrammar
import io.gallero.sdk.textpattern.SymbolBox
import io.gallero.sdk.textpattern.TextPatternScannerResult
import io.gallero.sdk.textpattern.WordBox
import io.gallero.sdk.vin.VinBarcodeExtractionStatus
import io.gallero.sdk.vin.VinBarcodeResult
import io.gallero.sdk.vin.VinScannerConfiguration
import io.gallero.sdk.vin.VinScannerResult
import io.gallero.sdk.barcode.BarcodeFormat

object Scanners {

    // Checks ------------------------------------------------------------------------------------------

    fun abaValid(routing: String) = routing.length == 9 && routing.all { it.isDigit() } &&
        routing.mapIndexed { i, c -> (c - '0') * intArrayOf(3, 7, 1)[i % 3] }.sum() % 10 == 0

    /** Reads the code line (the bottom quarter); a US routing number makes it a USACheck. */
    fun check(image: ImageRef?, config: CheckScannerConfiguration): Result<CheckScanningResult> = ImagePool.withPixels(image) { raster ->
        val detection = if (config.documentDetectionMode == CheckDocumentDetectionMode.DISABLED) null else Documents.detect(raster)
        val document = detection?.let { Documents.crop(raster, it) } ?: raster
        val band = document.crop(0, document.height * 3 / 4, document.width, document.height)
        val line = Ocr.recognize(band).text.lines().lastOrNull { line -> line.any { it.isDigit() } } ?: ""
        val groups = Regex("\\d+").findAll(line).map { it.value }.toList()
        val cropped = if (config.documentDetectionMode == CheckDocumentDetectionMode.DETECT_AND_CROP_DOCUMENT && document !== raster)
            ImagePool.add(document) else null
        if (groups.isEmpty()) {
            return@withPixels Result.Success(CheckScanningResult(CheckMagneticInkStripScanningStatus.ERROR_NOTHING_FOUND, null, detection, cropped))
        }
        val raw = Docs.field("Check", "RawString", line)
        val transit = groups.indexOfFirst(::abaValid)
        val check = if (transit < 0) Docs.document("UnknownCheck", listOf(raw)) else {
            val others = groups.filterIndexed { i, _ -> i != transit }
            val account = others.getOrNull(if (transit == 0) 0 else 1) ?: ""
            val number = others.firstOrNull { it != account } ?: ""
            Docs.document("USACheck", listOf(raw,
                Docs.field("USACheck", "TransitNumber", groups[transit], FieldValidationStatus.VALID),
                Docs.field("USACheck", "AccountNumber", account),
                Docs.field("USACheck", "CheckNumber", number)))
        }
        val complete = transit >= 0 && check.fields.size == 4 && check.fields.all { it.value?.text?.isNotEmpty() == true }
        Result.Success(CheckScanningResult(
            if (complete) CheckMagneticInkStripScanningStatus.SUCCESS else CheckMagneticInkStripScanningStatus.INCOMPLETE_VALIDATION,
            check, detection, cropped))
    }

    // Credit cards ------------------------------------------------------------------------------------

    fun luhnValid(number: String) = number.length in 13..19 && number.all { it.isDigit() } &&
        number.reversed().mapIndexed { i, c -> (c - '0').let { d -> if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d } }.sum() % 10 == 0

    fun creditCard(image: ImageRef?, config: CreditCardScannerConfiguration): Result<CreditCardScanningResult> = ImagePool.withPixels(image) { raster ->
        val detection = if (config.useDocumentDetector) Documents.detect(raster) else null
        val card = detection?.let { Documents.crop(raster, it) } ?: raster
        val lines = Ocr.recognize(card).text.lines()
        val number = lines.map { it.replace(" ", "") }.firstOrNull(::luhnValid)
        val expiry = lines.firstNotNullOfOrNull { Regex("\\b(0[1-9]|1[0-2])/(\\d{2})\\b").find(it)?.value }
        val name = lines.firstOrNull { line -> line.none { it.isDigit() } && Regex("[A-Z]+( [A-Z]+)+").matches(line.trim()) }?.trim()
        val status = when {
            number == null -> CreditCardScanningStatus.ERROR_NOTHING_FOUND
            config.requireExpiryDate && expiry == null || config.requireCardholderName && name == null -> CreditCardScanningStatus.INCOMPLETE
            else -> CreditCardScanningStatus.SUCCESS
        }
        val document = number?.let {
            Docs.document("CreditCard", listOfNotNull(Docs.field("CreditCard", "CardNumber", it, FieldValidationStatus.VALID),
                expiry?.let { e -> Docs.field("CreditCard", "ExpiryDate", e) }, name?.let { n -> Docs.field("CreditCard", "CardholderName", n) }))
        }
        val quad = detection?.points ?: emptyList()
        Result.Success(CreditCardScanningResult(detection?.status ?: DocumentDetectionStatus.OK, status, document, quad,
            quad.map { PointF(it.x.toFloat() / raster.width, it.y.toFloat() / raster.height) }))
    }

    // Text patterns and VINs --------------------------------------------------------------------------

    fun wildcard(pattern: String): Regex {
        val out = StringBuilder()
        var i = 0
        while (i < pattern.length) {
            val c = pattern[i]
            when {
                c == '\\' && i + 1 < pattern.length -> out.append(Regex.escape(pattern[++i].toString()))
                c == '?' -> out.append('.')
                c == '*' -> out.append(".*")
                c == '#' -> out.append("\\d")
                else -> out.append(Regex.escape(c.toString()))
            }
            i++
        }
        return Regex(out.toString())
    }

    /** The part of the text that the validator accepts, or null. */
    fun validate(text: String, validator: ContentValidator): String? = when (validator) {
        is DefaultContentValidator ->
            text.takeIf { it.isNotBlank() && (validator.allowedCharacters.isEmpty() || it.all { c -> c == ' ' || c in validator.allowedCharacters }) }
        is PatternContentValidator -> {
            val regex = if (validator.patternGrammar == PatternGrammar.REGEX) Regex(validator.pattern) else wildcard(validator.pattern)
            if (validator.matchSubstring) regex.find(text)?.value else text.takeIf { regex.matches(it) }
        }
    }

    /** Word and symbol boxes (in pixels) of the OCR page's words that make up the text. */
    fun textResult(page: Page, raster: Raster, text: String, valid: Boolean): TextPatternScannerResult {
        fun rect(roi: List<PointF>) = Rect((roi[0].x * raster.width).toInt(), (roi[0].y * raster.height).toInt(),
            (roi[2].x * raster.width).toInt(), (roi[2].y * raster.height).toInt())
        val words = page.blocks.flatMap { it.lines }.flatMap { it.words }.filter { it.text.isNotEmpty() && it.text in text }
        return TextPatternScannerResult(
            text, words.map { WordBox(it.text, rect(it.roi), it.confidence) },
            words.flatMap { it.glyphs }.map { SymbolBox(it.text, rect(it.roi), it.confidence) },
            if (words.isEmpty()) 0.0 else words.map { it.confidence }.average(), valid
        )
    }

    fun textPattern(raster: Raster, validator: ContentValidator, singleLine: Boolean): TextPatternScannerResult {
        val page = Ocr.recognize(raster)
        val candidates = if (singleLine) page.text.lines() else listOf(page.text)
        val match = candidates.firstNotNullOfOrNull { validate(it, validator) }
        return textResult(page, raster, match ?: page.text, match != null)
    }

    private const val VIN_CHARS = "0123456789ABCDEFGHJKLMNPRSTUVWXYZ"

    fun vinValid(vin: String): Boolean {
        if (vin.length != 17 || vin.any { it !in VIN_CHARS }) return false
        val values = VIN_CHARS.toList().zip(listOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 1, 2, 3, 4, 5, 6, 7, 8, 1, 2, 3, 4, 5, 7, 9, 2, 3,
            4, 5, 6, 7, 8, 9)).toMap()
        val weights = intArrayOf(8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2)
        val remainder = vin.indices.sumOf { values.getValue(vin[it]) * weights[it] } % 11
        return vin[8] == if (remainder == 10) 'X' else '0' + remainder
    }

    private val VIN = Regex("[A-HJ-NPR-Z0-9]{17}")

    fun vin(image: ImageRef?, config: VinScannerConfiguration): Result<VinScannerResult> = ImagePool.withPixels(image) { raster ->
        val page = Ocr.recognize(raster)
        val found = page.text.lines().map { it.replace(" ", "") }.flatMap { VIN.findAll(it).map { m -> m.value }.toList() }.firstOrNull(::vinValid)
        val text = textResult(page, raster, found ?: page.text, found != null)
        val barcode = if (!config.extractVINFromBarcode) VinBarcodeResult("", emptyList(), VinBarcodeExtractionStatus.BARCODE_EXTRACTION_DISABLED) else {
            val codes = BarcodeScanner.decode(raster, listOf(BarcodeFormat.CODE_39, BarcodeFormat.DATA_MATRIX, BarcodeFormat.QR_CODE))
            val hit = codes.firstNotNullOfOrNull { code -> VIN.findAll(code.text.uppercase()).map { it.value }.firstOrNull(::vinValid)?.let { it to code } }
            when {
                hit != null -> VinBarcodeResult(hit.first, hit.second.resultPoints.filterNotNull().map { Point(it.x.toInt(), it.y.toInt()) },
                    VinBarcodeExtractionStatus.SUCCESS)
                codes.isNotEmpty() -> VinBarcodeResult("", emptyList(), VinBarcodeExtractionStatus.BARCODE_WITHOUT_VIN)
                else -> VinBarcodeResult("", emptyList(), VinBarcodeExtractionStatus.NO_BARCODE_FOUND)
            }
        }
        Result.Success(VinScannerResult(text, barcode))
    }

    // Medical certificates ----------------------------------------------------------------------------

    private val DATE = Regex("\\b\\d{2}\\.\\d{2}\\.\\d{2,4}\\b")

    fun medicalCertificate(image: ImageRef?, parameters: MedicalCertificateScanningParameters): Result<MedicalCertificateScanningResult> =
        ImagePool.withPixels(image) { raster ->
            val detection = if (parameters.shouldCropDocument) Documents.detect(raster) else null
            val document = detection?.let { Documents.crop(raster, it) } ?: raster
            val page = Ocr.recognize(document)
            val dates = page.blocks.flatMap { it.lines }.flatMap { it.words }.filter { DATE.matches(it.text) }.map {
                MedicalCertificateDateRecord(it.roi, it.text, it.text, recognitionConfidence = it.confidence)
            }
            val barcode = if (parameters.recognizeBarcode) BarcodeScanner.decode(document, listOf(BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE,
                BarcodeFormat.DATA_MATRIX)).firstOrNull() else null
            val box = MedicalCertificatePatientInfoBox(emptyList(), emptyList(), barcode != null)
            Result.Success(MedicalCertificateScanningResult(
                dates.isNotEmpty() || barcode != null, box, emptyList(), dates,
                croppedImage = if (parameters.extractCroppedImage) ImagePool.add(document) else null,
                documentDetectionResult = detection
            ))
        }

    // Document data -----------------------------------------------------------------------------------

    /** A document with a readable machine readable zone, as its MRZ document. */
    fun documentData(image: ImageRef?, returnCrops: Boolean): Result<DocumentDataExtractionResult> = ImagePool.withPixels(image) { raster ->
        val detection = Documents.detect(raster)
        val document = Documents.crop(raster, detection) ?: raster
        val mrz = Mrz.scan(document, MrzIncompleteResultHandling.ACCEPT).document
            ?: Mrz.scan(raster, MrzIncompleteResultHandling.ACCEPT).document
        val status = when {
            mrz == null && detection.points.isEmpty() -> DocumentDataExtractionStatus.ERROR_NOTHING_FOUND
            mrz == null -> DocumentDataExtractionStatus.ERROR_UNKNOWN_DOCUMENT
            mrz.fields.any { it.validationStatus == FieldValidationStatus.INVALID } -> DocumentDataExtractionStatus.OK_BUT_INVALID_DOCUMENT
            else -> DocumentDataExtractionStatus.OK
        }
        Result.Success(DocumentDataExtractionResult(status, mrz, detection, if (returnCrops && document !== raster) ImagePool.add(document) else null))
    }

    /** Cross-checks the parts of one document: equal values under equal field names, valid check digits, plausible dates. */
    fun verify(parts: List<GenericDocument>): Result<DocumentVerificationReport> {
        fun all(document: GenericDocument): List<io.gallero.sdk.genericdocument.Field> = document.fields + document.children.flatMap(::all)
        val fields = parts.flatMap(::all)
        val consistency = fields.filter { it.type.commonType != null }.groupBy { it.type.commonType!! }.filter { it.value.size > 1 }.map { (type, group) ->
            val values = group.map { it.value?.text?.uppercase()?.filter(Char::isLetterOrDigit) }.distinct()
            FieldConsistencyVerificationReport(type, if (values.size == 1) ValueConsistency.OK else ValueConsistency.INCONSISTENT,
                group.map { it.type.fullName })
        }
        val invalid = fields.map { FieldInvalidDataVerificationReport(it.type.fullName, it.validationStatus == FieldValidationStatus.INVALID) }
        fun semantics(name: String): CompositeFieldValueSemantics {
            val dates = fields.filter { it.type.name == name }
            val bad = dates.filter { f -> f.value?.text?.let { it.length != 6 || it.substring(2, 4).toIntOrNull() !in 1..12 || it.substring(4, 6).toIntOrNull() !in 1..31 } ?: true }
            return CompositeFieldValueSemantics(
                if (dates.isEmpty()) ValueSemantics.SKIPPED else if (bad.isEmpty()) ValueSemantics.VALID else ValueSemantics.INVALID,
                dates.map { io.gallero.sdk.documentdata.FieldValueSemantics(it.type.fullName, it in bad) })
        }
        val expiry = semantics("ExpiryDate")
        val issue = semantics("DateOfIssuance")
        val birth = semantics("BirthDate")
        val invalidSemantics = listOf(expiry, issue, birth).any { it.overallFieldValueSemantics == ValueSemantics.INVALID }
        val semanticsReport = SemanticsVerificationReport(invalidSemantics, expiry, issue, birth, ValueSemantics.SKIPPED, ValueSemantics.SKIPPED,
            ValueSemantics.SKIPPED)
        val inconsistent = consistency.any { it.consistency == ValueConsistency.INCONSISTENT }
        val anyInvalid = invalid.any { it.isInvalid }
        val status = when {
            anyInvalid || invalidSemantics -> DocumentVerificationStatus.INVALID
            inconsistent -> DocumentVerificationStatus.OK_WITH_WARNINGS
            else -> DocumentVerificationStatus.OK
        }
        return Result.Success(DocumentVerificationReport(
            status,
            ConsistencyVerificationReport(if (inconsistent) ValueConsistency.INCONSISTENT else ValueConsistency.OK, consistency),
            semanticsReport,
            SuspiciousDataVerificationReport(false, fields.map { FieldSuspiciousDataVerificationReport(it.type.fullName, false) }),
            InvalidDataVerificationReport(anyInvalid, invalid)
        ))
    }
}
