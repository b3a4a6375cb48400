/*
 * Declares ways to build a PDF from a Document, from image files given by Uri, from ImageRef
 * objects, or from Page objects. Forms that take an outputFile return Unit. The image and Page
 * forms without one return the created File.
 */
package io.gallero.sdk.pdf

import annotations.ExperimentalZoomApi

import android.net.Uri

import io.gallero.common.Result
import io.gallero.sdk.docprocessing.Document
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.pdfgeneration.PdfConfiguration
import io.gallero.sdk.persistence.page.legacy.Page

import java.io.File

interface PdfGenerator {

    /**
     * Unlike the other forms without an outputFile, this one returns Unit, so the result gives no
     * file location.
     */
    fun generate(
        document: Document,
        pdfConfig: PdfConfiguration
    ): Result<Unit>

    fun generate(
        document: Document,
        outputFile: File,
        pdfConfig: PdfConfiguration
    ): Result<Unit>

    /**
     * The flag tells the generator whether the files behind the Uris are encrypted.
     */
    fun generate(
        imageFileUris: List<Uri>,
        sourceFilesEncrypted: Boolean,
        pdfConfig: PdfConfiguration
    ): Result<File>

    fun generateFromImageRefs(
        images: List<ImageRef>,
        pdfConfig: PdfConfiguration
    ): Result<File>

    fun generate(
        imageFileUris: List<Uri>,
        outputFile: File,
        sourceFilesEncrypted: Boolean,
        pdfConfig: PdfConfiguration
    ): Result<Unit>

    fun generateFromImageRefs(
        images: List<ImageRef>,
        outputFile: File,
        pdfConfig: PdfConfiguration
    ): Result<Unit>

    @ExperimentalZoomApi
    fun generate(
        pages: List<Page>,
        pdfConfig: PdfConfiguration
    ): Result<File>

    @ExperimentalZoomApi
    fun generate(
        pages: List<Page>,
        outputFile: File,
        pdfConfig: PdfConfiguration
    ): Result<Unit>
}
