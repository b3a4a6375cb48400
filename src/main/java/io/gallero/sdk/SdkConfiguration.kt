/*
 * Holds the settings that GalleroSDKImpl turns into an SdkModule and ServiceLocator, with equals
 * comparing all four fields.
 */
package io.gallero.sdk

import io.gallero.sdk.documentscanner.DocumentScannerConfiguration
import io.gallero.sdk.ocr.intelligence.OcrSettings
import io.gallero.sdk.pdf.PdfImagesExtractorSettings
import java.io.File

@Suppress("MemberVisibilityCanBePrivate")
class SdkConfiguration(
    @JvmField val sdkFilesDirectory: File?,
    @JvmField val ocrSettings: OcrSettings?,
    @JvmField val pdfImagesExtractorSettings: PdfImagesExtractorSettings,
    @JvmField val documentScannerConfiguration: DocumentScannerConfiguration
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdkConfiguration) return false

        return sdkFilesDirectory == other.sdkFilesDirectory
                && ocrSettings == other.ocrSettings
                && pdfImagesExtractorSettings == other.pdfImagesExtractorSettings
                && documentScannerConfiguration == other.documentScannerConfiguration
    }

    override fun hashCode(): Int {
        // 961 == 31 * 31
        var result = (sdkFilesDirectory?.hashCode() ?: 0) * 961

        result += ocrSettings?.hashCode() ?: 0
        // Only the extractor type of the PDF settings enters the hash, while equals compares the
        // whole settings objects.
        result = 31 * result + pdfImagesExtractorSettings.extractorType.hashCode()
        result = 31 * result + documentScannerConfiguration.hashCode()

        return result
    }

    override fun toString(): String {
        return "Configuration(" +
                "ocrBlobsPath=${null}, " +
                "sdkFilesDirectory=$sdkFilesDirectory, " +
                "documentDraftExtractor=${null}, " +
                "ocrSettings=$ocrSettings, " +
                "pdfImagesExtractorSettings=$pdfImagesExtractorSettings, " +
                "documentScannerConfiguration=$documentScannerConfiguration" +
                ")"
    }
}
