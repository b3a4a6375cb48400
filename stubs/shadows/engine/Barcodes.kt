// Stand-in for the native engine's barcode scanner, handing on to ZXing: the formats of the
// configuration are decoded from the image, then the configurations' text filters apply and the
// documents of the accepted document formats are parsed from the text.
package engine

import android.graphics.Point
import android.graphics.PointF
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.ResultMetadataType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader
import com.google.zxing.multi.qrcode.QRCodeMultiReader
import io.gallero.common.Result
import io.gallero.sdk.barcode.BarcodeFormat
import io.gallero.sdk.barcode.BarcodeFormatConfigurationBase
import io.gallero.sdk.barcode.BarcodeFormatQrCodeConfiguration
import io.gallero.sdk.barcode.BarcodeFormatUpcEanConfiguration
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.barcode.BarcodeScannerConfiguration
import io.gallero.sdk.barcode.BarcodeScannerResult
import io.gallero.sdk.image.ImageRef
import com.google.zxing.BarcodeFormat as Zx

class BarcodeScanner(var configuration: BarcodeScannerConfiguration) {
    /** The tracker: each code seen (by format and text) keeps the index it got when first found, frame after frame. */
    private val trackedIndices = HashMap<Pair<BarcodeFormat, String>, Int>()

    fun run(image: ImageRef?): Result<BarcodeScannerResult> = ImagePool.withPixels(image) { raster ->
        val items = decode(raster, formats().keys).mapNotNull { toItem(raster, it) }
        Result.Success(BarcodeScannerResult(items, items.isNotEmpty()))
    }

    /** Every requested format with the configuration that requested it. */
    fun formats(): Map<BarcodeFormat, BarcodeFormatConfigurationBase> {
        val result = LinkedHashMap<BarcodeFormat, BarcodeFormatConfigurationBase>()
        for (config in configuration.barcodeFormatConfigurations) formatsOf(config).forEach { result.putIfAbsent(it, config) }
        return result
    }

    private fun formatsOf(config: BarcodeFormatConfigurationBase): List<BarcodeFormat> {
        @Suppress("UNCHECKED_CAST")
        (property(config, "getFormats") as? List<BarcodeFormat>)?.let { return it }
        if (config is BarcodeFormatUpcEanConfiguration) {
            return listOfNotNull(BarcodeFormat.EAN_8.takeIf { config.ean8 }, BarcodeFormat.EAN_13.takeIf { config.ean13 },
                BarcodeFormat.UPC_A.takeIf { config.upca }, BarcodeFormat.UPC_E.takeIf { config.upce })
        }
        if (config is BarcodeFormatQrCodeConfiguration) {
            return listOfNotNull(BarcodeFormat.QR_CODE.takeIf { config.qr }, BarcodeFormat.MICRO_QR_CODE.takeIf { config.microQr },
                BarcodeFormat.RMQR_CODE.takeIf { config.rmqr })
        }
        val name = config.javaClass.simpleName.removePrefix("BarcodeFormat").removeSuffix("Configuration").uppercase()
        return BY_CONFIG_NAME[name] ?: emptyList()
    }

    private fun property(config: Any, getter: String): Any? =
        config.javaClass.methods.firstOrNull { it.name == getter && it.parameterCount == 0 }?.invoke(config)

    private fun toItem(raster: Raster, found: com.google.zxing.Result): BarcodeItem? {
        val format = FROM_ZXING[found.barcodeFormat] ?: return null
        val config = formats()[format] ?: return null
        var text = found.text
        if (property(config, "getStripCheckDigits") == true && format in UPC_EAN) text = text.dropLast(1)
        val minLength = property(config, "getMinimumTextLength") as? Int ?: 0
        val maxLength = property(config, "getMaximumTextLength") as? Int ?: 0
        if (text.length < minLength || maxLength > 0 && text.length > maxLength) return null
        if (config.regexFilter.isNotEmpty() && !Regex(config.regexFilter).matches(text)) return null
        val points = found.resultPoints.filterNotNull()
        val left = points.minOfOrNull { it.x }?.toInt() ?: 0
        val right = points.maxOfOrNull { it.x }?.toInt() ?: 0
        val top = points.minOfOrNull { it.y }?.toInt() ?: 0
        val bottom = maxOf(points.maxOfOrNull { it.y }?.toInt() ?: 0, top + 1)
        val sizeScore = ((right - left + 1.0) * (bottom - top + 1.0) / (raster.width * raster.height)).coerceIn(0.0, 1.0)
        if (sizeScore < config.minimumSizeScore) return null
        val quad = listOf(Point(left, top), Point(right, top), Point(right, bottom), Point(left, bottom))
        val quadNormalized = quad.map { PointF(it.x.toFloat() / raster.width, it.y.toFloat() / raster.height) }
        val document = if (configuration.extractedDocumentFormats.isEmpty()) null
        else BarcodeDocuments.parse(text, configuration.extractedDocumentFormats)
        if (configuration.onlyAcceptDocuments && document == null) return null
        val symbology = found.resultMetadata?.get(ResultMetadataType.SYMBOLOGY_IDENTIFIER) as? String ?: ""
        return BarcodeItem(
            format, text, found.rawBytes ?: text.toByteArray(), emptyList(), null, quad, quadNormalized, quad, quadNormalized,
            false,
            if (configuration.returnBarcodeImage) ImagePool.add(raster.crop(left, top, right + 1, bottom + 1)) else null,
            found.resultMetadata?.get(ResultMetadataType.UPC_EAN_EXTENSION) as? String ?: "",
            symbology in setOf("]C1", "]e0", "]d2", "]Q3", "]J1"), false, 1, sizeScore, document,
            synchronized(trackedIndices) { trackedIndices.getOrPut(format to text) { trackedIndices.size } }
        )
    }

    companion object {
        private val TO_ZXING = mapOf(
            BarcodeFormat.AZTEC to Zx.AZTEC, BarcodeFormat.CODABAR to Zx.CODABAR, BarcodeFormat.CODE_39 to Zx.CODE_39,
            BarcodeFormat.CODE_93 to Zx.CODE_93, BarcodeFormat.CODE_128 to Zx.CODE_128, BarcodeFormat.DATA_MATRIX to Zx.DATA_MATRIX,
            BarcodeFormat.EAN_8 to Zx.EAN_8, BarcodeFormat.EAN_13 to Zx.EAN_13, BarcodeFormat.ITF to Zx.ITF,
            BarcodeFormat.MAXI_CODE to Zx.MAXICODE, BarcodeFormat.PDF_417 to Zx.PDF_417, BarcodeFormat.QR_CODE to Zx.QR_CODE,
            BarcodeFormat.DATABAR to Zx.RSS_14, BarcodeFormat.DATABAR_EXPANDED to Zx.RSS_EXPANDED,
            BarcodeFormat.UPC_A to Zx.UPC_A, BarcodeFormat.UPC_E to Zx.UPC_E
        )
        private val FROM_ZXING = TO_ZXING.entries.associate { it.value to it.key }
        private val UPC_EAN = setOf(BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E)

        /** The formats of the single-format configurations, by the middle of their class names. */
        private val BY_CONFIG_NAME = mapOf(
            "AZTEC" to listOf(BarcodeFormat.AZTEC), "CODABAR" to listOf(BarcodeFormat.CODABAR),
            "CODE11" to listOf(BarcodeFormat.CODE_11), "CODE39" to listOf(BarcodeFormat.CODE_39),
            "CODE93" to listOf(BarcodeFormat.CODE_93), "CODE128" to listOf(BarcodeFormat.CODE_128),
            "CODE2OF5" to listOf(BarcodeFormat.CODE_25, BarcodeFormat.IATA_2_OF_5, BarcodeFormat.INDUSTRIAL_2_OF_5),
            "DATABAR" to listOf(BarcodeFormat.DATABAR), "DATABAREXPANDED" to listOf(BarcodeFormat.DATABAR_EXPANDED),
            "DATABARLIMITED" to listOf(BarcodeFormat.DATABAR_LIMITED), "ITF" to listOf(BarcodeFormat.ITF),
            "MSIPLESSEY" to listOf(BarcodeFormat.MSI_PLESSEY), "PHARMACODE" to listOf(BarcodeFormat.PHARMA_CODE),
            "PDF417" to listOf(BarcodeFormat.PDF_417), "MICROPDF417" to listOf(BarcodeFormat.MICRO_PDF_417),
            "DATAMATRIX" to listOf(BarcodeFormat.DATA_MATRIX), "MAXICODE" to listOf(BarcodeFormat.MAXI_CODE),
            "AUSTRALIAPOST" to listOf(BarcodeFormat.AUSTRALIA_POST), "JAPANPOST" to listOf(BarcodeFormat.JAPAN_POST),
            "ROYALMAIL" to listOf(BarcodeFormat.ROYAL_MAIL), "ROYALTNTPOST" to listOf(BarcodeFormat.ROYAL_TNT_POST),
            "USPSINTELLIGENTMAIL" to listOf(BarcodeFormat.USPS_INTELLIGENT_MAIL),
            "PHARMACODETWOTRACK" to listOf(BarcodeFormat.PHARMA_CODE_TWO_TRACK), "GS1COMPOSITE" to listOf(BarcodeFormat.GS1_COMPOSITE)
        )

        /** All barcodes of the given formats that ZXing finds, each once. */
        fun decode(raster: Raster, formats: Collection<BarcodeFormat>): List<com.google.zxing.Result> {
            val wanted = formats.mapNotNull { TO_ZXING[it] }
            if (wanted.isEmpty()) return emptyList()
            val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(raster.width, raster.height, raster.opaqueGray())))
            val hints = mapOf(DecodeHintType.POSSIBLE_FORMATS to wanted, DecodeHintType.TRY_HARDER to true,
                DecodeHintType.ALSO_INVERTED to true)
            val found = mutableListOf<com.google.zxing.Result>()
            if (Zx.QR_CODE in wanted) {
                try { found += QRCodeMultiReader().decodeMultiple(bitmap, hints) } catch (_: ReaderException) {}
            }
            try { found += GenericMultipleBarcodeReader(MultiFormatReader()).decodeMultiple(bitmap, hints) } catch (_: ReaderException) {}
            return found.distinctBy { it.barcodeFormat to it.text }
        }
    }
}
