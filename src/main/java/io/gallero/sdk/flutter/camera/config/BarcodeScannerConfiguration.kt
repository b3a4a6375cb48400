package io.gallero.sdk.flutter.camera.config

import androidx.annotation.Keep
import io.gallero.sdk.barcode.BarcodeAccumulationConfiguration
import io.gallero.sdk.barcode.BarcodeDocumentFormat
import io.gallero.sdk.barcode.BarcodeScannerEngineMode

/**
 * The barcode scanner settings of the classic barcode camera view, as Dart sends them; a null
 * field keeps the scanner's default.
 */
@Keep
data class BarcodeScannerConfiguration(
    val barcodeFormatConfigurations: List<Map<String, Any?>>? = null,
    val accumulationConfig: BarcodeAccumulationConfiguration? = null,
    val engineMode: BarcodeScannerEngineMode? = null,
    val onlyAcceptDocuments: Boolean? = null,
    val returnBarcodeImage: Boolean? = null,
    val acceptedDocumentFormats: List<BarcodeDocumentFormat>? = null,
)
