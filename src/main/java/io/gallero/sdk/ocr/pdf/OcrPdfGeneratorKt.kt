/*
 * Extension functions that let code holding a plain PdfGenerator ask for a searchable, OCR-backed
 * PDF. Each one checks at runtime whether the receiver also implements OcrPdfGenerator and, if so,
 * forwards every argument unchanged to the matching interface overload. Otherwise it returns a
 * ComponentUnavailableError without touching the inputs or any file. The JvmName annotation fixes
 * the class name Java callers see, with the receiver passed as the first argument.
 */
@file:JvmName("OcrPdfGeneratorKt")

package io.gallero.sdk.ocr.pdf

import annotations.ExperimentalZoomApi
import android.net.Uri
import io.gallero.common.Result
import io.gallero.sdk.docprocessing.Document
import io.gallero.sdk.ocr.Page
import io.gallero.sdk.pdf.PdfGenerator
import io.gallero.sdk.pdfgeneration.PdfConfiguration
import java.io.File

/**
 * The defaults declared here, not the interface's, are the ones that apply, because every argument
 * is passed explicitly when forwarding.
 */
fun PdfGenerator.generate(
    document: Document,
    outputFile: File,
    pdfConfig: PdfConfiguration = PdfConfiguration.default(),
    sourceOcrPages: List<Page> = emptyList()
): Result<Unit> {
    // The smart cast after the is check makes the OcrPdfGenerator overload reachable; on the error
    // branch no OCR runs and nothing is written.
    return when (this) {
        is OcrPdfGenerator -> this.generate(document, outputFile, pdfConfig, sourceOcrPages)
        else -> Result.ComponentUnavailableError("PdfGenerator is not an instance of OcrPdfGenerator")
    }
}

fun PdfGenerator.generate(
    document: Document,
    pdfConfig: PdfConfiguration = PdfConfiguration.default(),
    sourceOcrPages: List<Page> = emptyList()
): Result<Unit> {
    return when (this) {
        is OcrPdfGenerator -> this.generate(document, pdfConfig, sourceOcrPages)
        else -> Result.ComponentUnavailableError("PdfGenerator is not an instance of OcrPdfGenerator")
    }
}

/**
 * Legacy pages use the fully qualified type so they don't clash with the OCR Page type used for
 * sourceOcrPages.
 */
@ExperimentalZoomApi
fun PdfGenerator.generate(
    pages: List<io.gallero.sdk.persistence.page.legacy.Page>,
    outputFile: File,
    pdfConfig: PdfConfiguration = PdfConfiguration.default(),
    sourceOcrPages: List<Page> = emptyList()
): Result<Unit> {
    return when (this) {
        is OcrPdfGenerator -> this.generate(pages, outputFile, pdfConfig, sourceOcrPages)
        else -> Result.ComponentUnavailableError("PdfGenerator is not an instance of OcrPdfGenerator")
    }
}

/**
 * With no outputFile argument, the success value is the File the implementation produced.
 */
@ExperimentalZoomApi
fun PdfGenerator.generate(
    pages: List<io.gallero.sdk.persistence.page.legacy.Page>,
    pdfConfig: PdfConfiguration = PdfConfiguration.default(),
    sourceOcrPages: List<Page> = emptyList()
): Result<File> {
    return when (this) {
        is OcrPdfGenerator -> this.generate(pages, pdfConfig, sourceOcrPages)
        else -> Result.ComponentUnavailableError("PdfGenerator is not an instance of OcrPdfGenerator")
    }
}

fun PdfGenerator.generate(
    imageFileUris: List<Uri>,
    outputFile: File,
    sourceFilesEncrypted: Boolean = false,
    pdfConfig: PdfConfiguration = PdfConfiguration.default(),
    sourceOcrPages: List<Page> = emptyList()
): Result<Unit> {
    // The arguments keep the interface's order, with sourceFilesEncrypted before pdfConfig, so
    // positional calls match both.
    return when (this) {
        is OcrPdfGenerator -> this.generate(imageFileUris, outputFile, sourceFilesEncrypted, pdfConfig, sourceOcrPages)
        else -> Result.ComponentUnavailableError("PdfGenerator is not an instance of OcrPdfGenerator")
    }
}

fun PdfGenerator.generate(
    imageFileUris: List<Uri>,
    sourceFilesEncrypted: Boolean = false,
    pdfConfig: PdfConfiguration = PdfConfiguration.default(),
    sourceOcrPages: List<Page> = emptyList()
): Result<File> {
    return when (this) {
        is OcrPdfGenerator -> this.generate(imageFileUris, sourceFilesEncrypted, pdfConfig, sourceOcrPages)
        else -> Result.ComponentUnavailableError("PdfGenerator is not an instance of OcrPdfGenerator")
    }
}
