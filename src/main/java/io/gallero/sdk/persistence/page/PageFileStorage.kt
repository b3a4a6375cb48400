/*
 * Resolves a page's image files through DocumentPageStorage, given a page id, a document id and a
 * PageFileType, and then reads them as bitmaps through FileIOProcessor or turns them into file
 * URIs. Every add overload ends in one of DocumentPageStorageProcessor.createPage's variants, with
 * a Configuration that is either the default or carries only a PageImageSource. The setImageForId
 * overloads overwrite an existing page's full-size image and regenerate a preview only for
 * DOCUMENT. The remove methods delete whole entries under the document's pages directory, where
 * each page's entry is named by its page id.
 */
package io.gallero.sdk.persistence.page

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import pagesource.PageImageSource

import io.gallero.page.PageData
import io.gallero.sdk.exceptions.crypto.SourceFileDoesNotExistException
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.persistence.fileio.FileIOProcessor

import java.io.File
import java.io.IOException

/**
 * PageFileStorage can be used to create, retrieve and delete the image files of pages.
 */
class PageFileStorage internal constructor(
    private val pageStorageProcessor: DocumentPageStorageProcessor,
    private val pageStorage: DocumentPageStorage,
    private val fileIOProcessor: FileIOProcessor
) {

    /**
     * Returns the same DocumentPageStorage instance this class uses to resolve paths, so callers
     * see the same file layout.
     */
    fun getPageStorage(): DocumentPageStorage = pageStorage

    fun getPreviewImageURI(
        pageId: String,
        documentId: String,
        type: PageFileType
    ): Uri {
        // Picks the preview file for the type; Uri.fromFile only builds a file URI and does not
        // check that the file exists.
        val imageFile = when (type) {
            PageFileType.ORIGINAL -> pageStorage.getOriginalImagePreview(pageId, documentId)
            PageFileType.DOCUMENT -> pageStorage.getDocumentImagePreview(pageId, documentId)
            PageFileType.UNFILTERED_DOCUMENT -> pageStorage.getUnfilteredDocumentImagePreview(pageId, documentId)
        }
        return Uri.fromFile(imageFile)
    }

    /**
     * Reads the full-size file for the type, passing options unchanged to readImage; the result is
     * whatever readImage returns for that file.
     */
    @Throws(SourceFileDoesNotExistException::class)
    fun getImage(pageId: String, documentId: String, type: PageFileType, options: BitmapFactory.Options? = null): Bitmap? {
        val imageFile = when (type) {
            PageFileType.ORIGINAL -> pageStorage.getOriginalImage(pageId, documentId)
            PageFileType.DOCUMENT -> pageStorage.getDocumentImage(pageId, documentId)
            PageFileType.UNFILTERED_DOCUMENT -> pageStorage.getUnfilteredDocumentImage(pageId, documentId)
        }
        return fileIOProcessor.readImage(imageFile, options)
    }

    /**
     * Same as getImage, but it resolves the smaller preview file for each type instead of the
     * full-size one.
     */
    @Throws(SourceFileDoesNotExistException::class)
    fun getPreviewImage(pageId: String, documentId: String, type: PageFileType, options: BitmapFactory.Options? = null): Bitmap? {
        val imageFile = when (type) {
            PageFileType.ORIGINAL -> pageStorage.getOriginalImagePreview(pageId, documentId)
            PageFileType.DOCUMENT -> pageStorage.getDocumentImagePreview(pageId, documentId)
            PageFileType.UNFILTERED_DOCUMENT -> pageStorage.getUnfilteredDocumentImagePreview(pageId, documentId)
        }
        return fileIOProcessor.readImage(imageFile, options)
    }

    /**
     * Returns the full-size file's URI for the type without reading or checking the file.
     */
    fun getImageURI(pageId: String, documentId: String, type: PageFileType): Uri {
        val imageFile = when (type) {
            PageFileType.ORIGINAL -> pageStorage.getOriginalImage(pageId, documentId)
            PageFileType.DOCUMENT -> pageStorage.getDocumentImage(pageId, documentId)
            PageFileType.UNFILTERED_DOCUMENT -> pageStorage.getUnfilteredDocumentImage(pageId, documentId)
        }
        return Uri.fromFile(imageFile)
    }

    /**
     * Return the image stored under the specified [imageFile]
     */
    @Throws(SourceFileDoesNotExistException::class)
    fun getImage(imageFile: File, options: BitmapFactory.Options? = null): Bitmap? {
        // Bypasses page and document lookup entirely; the caller supplies the exact file to
        // decode.
        return fileIOProcessor.readImage(imageFile, options)
    }

    @Throws(IOException::class)
    internal fun add(
        imageUri: Uri,
        configuration: PageStorageProcessor.Configuration = PageStorageProcessor.Configuration.DEFAULT(),
        documentId: String
    ): PageData {
        // Page creation, including where the files go and the returned PageData, is left entirely
        // to the processor.
        return pageStorageProcessor.createPage(imageUri, configuration, documentId)
    }

    @Throws(IOException::class)
    internal fun add(
        image: ImageRef,
        configuration: PageStorageProcessor.Configuration = PageStorageProcessor.Configuration.DEFAULT(),
        documentId: String
    ): PageData {
        return pageStorageProcessor.createPage(image, configuration, documentId)
    }

    internal fun add(image: Bitmap, documentId: String): PageData {
        // Forwards to the Bitmap overload that takes a Configuration, using the default
        // configuration.
        return add(image, PageStorageProcessor.Configuration.DEFAULT(), documentId)
    }

    internal fun add(
        image: ByteArray,
        documentId: String
    ): PageData {
        // Forwards to the ByteArray overload that takes a Configuration, using the default
        // configuration.
        return add(image, PageStorageProcessor.Configuration.DEFAULT(), documentId)
    }

    internal fun add(
        image: ByteArray,
        pageImageSource: PageImageSource,
        documentId: String
    ): PageData {
        // Named argument sets only pageImageSource, so every other Configuration field keeps its
        // declared default value.
        return add(image, PageStorageProcessor.Configuration(pageImageSource = pageImageSource), documentId)
    }

    internal fun add(
        image: Bitmap,
        pageImageSource: PageImageSource,
        documentId: String
    ): PageData {
        // Same as the ByteArray variant above, but forwarding to the Bitmap overload that takes a
        // Configuration.
        return add(image, PageStorageProcessor.Configuration(pageImageSource = pageImageSource), documentId)
    }

    @Throws(IOException::class)
    internal fun add(
        image: ImageRef,
        pageImageSource: PageImageSource,
        documentId: String
    ): PageData {
        // Forwards to the ImageRef overload that takes a Configuration, which can throw
        // IOException.
        return add(image, PageStorageProcessor.Configuration(pageImageSource = pageImageSource), documentId)
    }

    internal fun add(
        image: ByteArray,
        configuration: PageStorageProcessor.Configuration = PageStorageProcessor.Configuration.DEFAULT(),
        documentId: String
    ): PageData {
        return pageStorageProcessor.createPage(image, configuration, documentId)
    }

    internal fun add(
        image: Bitmap,
        configuration: PageStorageProcessor.Configuration = PageStorageProcessor.Configuration.DEFAULT(),
        documentId: String
    ): PageData {
        return pageStorageProcessor.createPage(image, configuration, documentId)
    }

    /**
     * A missing pages directory counts as success and returns true; otherwise it returns
     * deleteRecursively's result, which is false if any entry could not be deleted, possibly after
     * a partial delete.
     */
    internal fun removeAll(documentId: String): Boolean {
        val pagesDirectory = pageStorage.getPagesDirectory(documentId)
        return if (pagesDirectory.exists()) {
            pagesDirectory.deleteRecursively()
        } else {
            true
        }
    }

    internal fun removeAll(pageIds: List<String>, documentId: String) {
        val pagesDirectory = pageStorage.getPagesDirectory(documentId)
        if (!pagesDirectory.exists()) {
            return
        }
        // Keeps only entries whose name equals a listed id; e.g. entries a, b, c with pageIds [a,
        // x] deletes only a. Duplicate ids are harmless, and a null from listFiles deletes
        // nothing.
        pagesDirectory.listFiles()?.filter { pageIds.contains(it.name) }?.forEach { it.deleteRecursively() }
    }

    /**
     * Without an existence check, a missing directory makes listFiles return null, so the safe
     * call makes this a no-op; an empty pageIds deletes every entry, and delete failures are not
     * reported.
     */
    internal fun removeAllExcept(pageIds: List<String>, documentId: String) {
        val pagesDirectory = pageStorage.getPagesDirectory(documentId)
        pagesDirectory.listFiles()?.filter { pageIds.contains(it.name).not() }?.forEach { it.deleteRecursively() }
    }

    /**
     * Same contract as removeAll(documentId), but for a single page's directory.
     */
    internal fun remove(pageId: String, documentId: String): Boolean {
        val pageDirectory = pageStorage.getPageDir(pageId, documentId)
        return if (pageDirectory.exists()) {
            pageDirectory.deleteRecursively()
        } else {
            true
        }
    }

    /**
     * Overwrites the full-size file for the type first, then rebuilds the preview from the same
     * bytes; ORIGINAL and UNFILTERED_DOCUMENT preview files are not rewritten here.
     */
    internal fun setImageForId(
        image: ByteArray,
        existingPageId: String,
        documentId: String,
        type: PageFileType,
        compressionEnabled: Boolean = true
    ) {

        val imageFile = when (type) {
            PageFileType.ORIGINAL -> pageStorage.getOriginalImage(existingPageId, documentId)
            PageFileType.DOCUMENT -> pageStorage.getDocumentImage(existingPageId, documentId)
            PageFileType.UNFILTERED_DOCUMENT -> pageStorage.getUnfilteredDocumentImage(existingPageId, documentId)
        }
        // Only DOCUMENT gets a new preview; null for the other types skips preview creation below.
        val imagePreviewFile = when (type) {
            PageFileType.ORIGINAL -> null
            PageFileType.DOCUMENT -> pageStorage.getDocumentImagePreview(existingPageId, documentId)
            PageFileType.UNFILTERED_DOCUMENT -> null
        }
        pageStorageProcessor.saveByteArrayTo(imageFile, image, compressionEnabled)
        if (imagePreviewFile != null) {
            pageStorageProcessor.createPreviewTo(imagePreviewFile, image)
        }
    }

    /**
     * Same sequence as the ByteArray variant, writing through saveImageRefTo.
     */
    internal fun setImageForId(
        image: ImageRef,
        existingPageId: String,
        documentId: String,
        type: PageFileType,
        compressionEnabled: Boolean = true
    ) {

        val imageFile = when (type) {
            PageFileType.ORIGINAL -> pageStorage.getOriginalImage(existingPageId, documentId)
            PageFileType.DOCUMENT -> pageStorage.getDocumentImage(existingPageId, documentId)
            PageFileType.UNFILTERED_DOCUMENT -> pageStorage.getUnfilteredDocumentImage(existingPageId, documentId)
        }
        val imagePreviewFile = when (type) {
            PageFileType.ORIGINAL -> null
            PageFileType.DOCUMENT -> pageStorage.getDocumentImagePreview(existingPageId, documentId)
            PageFileType.UNFILTERED_DOCUMENT -> null
        }
        pageStorageProcessor.saveImageRefTo(imageFile, image, compressionEnabled)
        if (imagePreviewFile != null) {
            pageStorageProcessor.createPreviewTo(imagePreviewFile, image)
        }
    }

    /**
     * Same sequence as the ByteArray variant, writing through saveBitmapTo.
     */
    internal fun setImageForId(
        image: Bitmap,
        existingPageId: String,
        documentId: String,
        type: PageFileType,
        compressionEnabled: Boolean = true
    ) {

        val imageFile = when (type) {
            PageFileType.ORIGINAL -> pageStorage.getOriginalImage(existingPageId, documentId)
            PageFileType.DOCUMENT -> pageStorage.getDocumentImage(existingPageId, documentId)
            PageFileType.UNFILTERED_DOCUMENT -> pageStorage.getUnfilteredDocumentImage(existingPageId, documentId)
        }

        val imagePreviewFile = when (type) {
            PageFileType.ORIGINAL -> null
            PageFileType.DOCUMENT -> pageStorage.getDocumentImagePreview(existingPageId, documentId)
            PageFileType.UNFILTERED_DOCUMENT -> null
        }

        pageStorageProcessor.saveBitmapTo(imageFile, image, compressionEnabled)
        if (imagePreviewFile != null) {
            pageStorageProcessor.createPreviewTo(imagePreviewFile, image)
        }
    }

    /**
     * The list of stored page ids comes entirely from DocumentPageStorage.
     */
    internal fun getStoredPages(documentId: String): List<String> = pageStorage.getStoredPages(documentId)
}
