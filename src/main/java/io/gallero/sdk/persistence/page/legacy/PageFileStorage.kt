package io.gallero.sdk.persistence.page.legacy

import annotations.ExperimentalZoomApi
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import pagesource.PageImageSource
import io.gallero.sdk.exceptions.crypto.SourceFileDoesNotExistException
import io.gallero.sdk.imageprocessing.ParametricFilter
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.PageFileType
import java.io.File
import java.io.IOException

/**
 * Each page lives in its own directory under the legacy pages directory, named by its page ID.
 * This class picks the file for a page and a PageFileType and hands reading and writing to the
 * processors.
 */
@ExperimentalZoomApi
open class PageFileStorage(
        pageStorageProcessor: PageStorageProcessor,
        pageStorage: LegacyPageStorage,
        fileIOProcessor: FileIOProcessor
) {
  private val pageProcessor = pageStorageProcessor
  private val legacyStorage = pageStorage
  private val fileProcessor = fileIOProcessor

  /**
   * Create new [Page] in storage from the original image with the default configuration.
   *
   * @param image Byte array of the bitmap
   * @return ID of the newly created [Page]
   */
  @Throws(IOException::class)
  fun add(image: ByteArray): String {
    // The Page is created by the Page-returning overload, and this form keeps only its ID.
    return add(image, PageStorageProcessor.Configuration.DEFAULT()).pageId
  }

  /**
   * Create new [Page] in storage from the original image.
   *
   * @param image Byte array of the bitmap
   * @param pageImageSource The source of the image
   * @return ID of the newly created [Page]
   */
  @Throws(IOException::class)
  fun add(
          image: ByteArray,
          pageImageSource: PageImageSource
  ): String {
    return add(
            image,
            PageStorageProcessor.Configuration(pageImageSource = pageImageSource)
    ).pageId
  }

  /**
   * Create new [Page] in storage from the original image.
   *
   * @param image Byte array of the bitmap
   * @param configuration Configuration for the processed images and the source type.
   * @return The newly created [Page]
   */
  @Throws(IOException::class)
  fun add(
          image: ByteArray,
          configuration: PageStorageProcessor.Configuration = PageStorageProcessor.Configuration.DEFAULT(),
  ): Page {
    return pageProcessor.createPage(
            image,
            configuration
    )
  }

  /**
   * Create new [Page] in storage from the original image with the default configuration.
   *
   * @param image Bitmap to store
   * @return ID of the newly created [Page]
   */
  @Throws(IOException::class)
  fun add(image: Bitmap): String {
    return add(image, PageStorageProcessor.Configuration.DEFAULT()).pageId
  }

  /**
   * Create new [Page] in storage from the original image.
   *
   * @param image Bitmap to store
   * @param pageImageSource The source of the image
   * @return ID of the newly created [Page]
   */
  @Throws(IOException::class)
  fun add(
          image: Bitmap,
          pageImageSource: PageImageSource
  ): String {
    return add(
            image,
            PageStorageProcessor.Configuration(pageImageSource = pageImageSource)
    ).pageId
  }

  /**
   * Create new [Page] in storage from the original image.
   *
   * @param image Bitmap to store
   * @param configuration Configuration for the processed images and the source type.
   * @return The newly created [Page]
   */
  @Throws(IOException::class)
  fun add(
          image: Bitmap,
          configuration: PageStorageProcessor.Configuration = PageStorageProcessor.Configuration.DEFAULT(),
  ): Page {
    return pageProcessor.createPage(
            image,
            configuration
    )
  }

  /**
   * Remove [Page]
   *
   * @param pageId Target page to remove
   * @return Whether the operation was successful
   */
  fun remove(pageId: String): Boolean {
    val pageDir = legacyStorage.getPageDir(pageId)
    // A page with no directory counts as removed, so removing the same ID twice returns true both
    // times. deleteRecursively returns false if any entry could not be deleted, and part of the
    // page may remain.
    return if (!pageDir.exists()) {
      true
    } else {
      pageDir.deleteRecursively()
    }
  }

  /**
   * Remove all stored [Page]s
   *
   * @return Whether the operation was successful
   */
  fun removeAll(): Boolean {
    val pagesDir = legacyStorage.getPagesDirectory()
    // Same rule as remove: a missing pages directory is reported as success.
    return if (!pagesDir.exists()) {
      true
    } else {
      pagesDir.deleteRecursively()
    }
  }

  /**
   * Removes all stored pages except [pageIds].
   *
   * @param pageIds List of the pages to keep.
   */
  fun removeAllExcept(pageIds: List<String>) {
    // Every entry in the pages directory whose name is not in pageIds is deleted, plain files as
    // well as page directories. An empty pageIds deletes everything. If the directory is missing
    // or cannot be listed, listFiles returns null and nothing is removed.
    legacyStorage.getPagesDirectory().listFiles()
      ?.filter { f -> !pageIds.contains(f.name) }
      ?.forEach { it.deleteRecursively() }
  }

  /**
   * Removes the stored pages with the given IDs.
   *
   * @param pageIds List of the pages to remove.
   */
  fun removeAll(pageIds: List<String>) {
    val pagesDir = legacyStorage.getPagesDirectory()
    // IDs with no matching directory are ignored and duplicates are harmless. Failed deletions are
    // not reported.
    if (pagesDir.exists()) {
      pagesDir.listFiles()
        ?.filter { f -> pageIds.contains(f.name) }
        ?.forEach { it.deleteRecursively() }
    }
  }

  /**
   * Remove filtered preview images for specific page
   *
   * @param pageId target page remove
   */
  fun removeFilteredPreviewImages(pageId: String) {
    val previews = legacyStorage.getFilteredImagePreviews(pageId)
    // This covers every file whose name starts with the filtered-preview prefix, so the previews
    // for all filters of the page go at once. Failed deletes are ignored.
    previews.forEach {
      if (it.exists()) {
        it.delete()
      }
    }
  }

  /**
   * Set the image file to the stored [Page].
   * Updates the thumb-nail preview image.
   *
   * @param image Image as byte array.
   * @param existingPageId associated page
   * @param type Type of image file
   */
  fun setImageForId(image: ByteArray, existingPageId: String, type: PageFileType) {
    val imageFile = when (type) {
      PageFileType.ORIGINAL -> legacyStorage.getOriginalImage(existingPageId)
      PageFileType.DOCUMENT -> legacyStorage.getDocumentImage(existingPageId)
      PageFileType.UNFILTERED_DOCUMENT -> legacyStorage.getUnfilteredDocumentImage(existingPageId)
    }

    val previewFile = when (type) {
      PageFileType.ORIGINAL -> legacyStorage.getOriginalImagePreview(existingPageId)
      PageFileType.DOCUMENT -> legacyStorage.getDocumentImagePreview(existingPageId)
      PageFileType.UNFILTERED_DOCUMENT -> legacyStorage.getUnfilteredDocumentImagePreview(existingPageId)
    }
    // The full image is written before its preview. If writing the image throws, the old preview
    // stays unchanged. The preview is built from the given data, not read back from disk.
    pageProcessor.saveByteArrayTo(imageFile, image)
    pageProcessor.createPreviewTo(previewFile, image)

  }

  /**
   * Set image file for the stored [Page].
   * Updates the thumb-nail preview image.
   *
   * @param image Bitmap to store.
   * @param existingPageId associated page
   * @param type Type of image file
   */
  fun setImageForId(image: Bitmap, existingPageId: String, type: PageFileType) {
    val imageFile = when (type) {
      PageFileType.ORIGINAL -> legacyStorage.getOriginalImage(existingPageId)
      PageFileType.DOCUMENT -> legacyStorage.getDocumentImage(existingPageId)
      PageFileType.UNFILTERED_DOCUMENT -> legacyStorage.getUnfilteredDocumentImage(existingPageId)
    }

    val previewFile = when (type) {
      PageFileType.ORIGINAL -> legacyStorage.getOriginalImagePreview(existingPageId)
      PageFileType.DOCUMENT -> legacyStorage.getDocumentImagePreview(existingPageId)
      PageFileType.UNFILTERED_DOCUMENT -> legacyStorage.getUnfilteredDocumentImagePreview(existingPageId)
    }
    pageProcessor.saveBitmapTo(imageFile, image)
    pageProcessor.createPreviewTo(previewFile, image)
  }

  /**
   * Generates a preview image for the given [filteredImage], associates the preview with given
   * page (by page-id) and its filter (by [ParametricFilter]) and saves it in persistent storage.
   *
   * @param filteredImage already filtered image as byte array.
   * @param existingPageId ID of the page, for which the preview will be generated.
   * @param parametricFilter ParametricFilter applied to the original image.
   * @return The [Bitmap] of the generated filtered preview.
   */
  fun generateAndSetFilteredPreviewForId(
          filteredImage: ByteArray,
          existingPageId: String,
          parametricFilter: ParametricFilter
  ): Bitmap {
    // The preview file depends only on the filter's class. A later call with another filter of the
    // same class overwrites this preview.
    val preview =
            legacyStorage.getFilteredImagePreview(
                    pageId = existingPageId,
                    parametricFilter = parametricFilter
            )
    return pageProcessor.createPreviewTo(preview, filteredImage)
  }

  /**
   * Generates a preview image for the given [filteredImage], associates the preview with given
   * page (by page-id) and its filter (by [ParametricFilter]) and saves it in persistent storage.
   *
   * @param filteredImage already filtered image.
   * @param existingPageId ID of the page, for which the preview will be generated.
   * @param parametricFilter ParametricFilter applied to the original image.
   * @return The [Bitmap] of the generated filtered preview.
   */
  fun generateAndSetFilteredPreviewForId(
          filteredImage: Bitmap,
          existingPageId: String,
          parametricFilter: ParametricFilter
  ): Bitmap {
    val preview =
            legacyStorage.getFilteredImagePreview(
                    pageId = existingPageId,
                    parametricFilter = parametricFilter
            )
    return pageProcessor.createPreviewTo(preview, filteredImage)
  }

  /**
   * Saves a [filteredPreview] image file (byte array) for the given [existingPageId] and
   * [ParametricFilter].
   */
  fun setFilteredPreviewForId(
          filteredPreview: ByteArray,
          existingPageId: String,
          parametricFilter: ParametricFilter
  ) {
    val preview =
            legacyStorage.getFilteredImagePreview(
                    pageId = existingPageId,
                    parametricFilter = parametricFilter
            )
    // The bytes are written as given, with none of the preview generation that
    // generateAndSetFilteredPreviewForId performs.
    pageProcessor.saveByteArrayTo(preview, filteredPreview)
  }

  /**
   * Saves a [filteredPreview] bitmap for the given [existingPageId] and
   * [ParametricFilter].
   */
  fun setFilteredPreviewForId(
          filteredPreview: Bitmap,
          existingPageId: String,
          parametricFilter: ParametricFilter
  ) {
    val preview =
            legacyStorage.getFilteredImagePreview(
                    pageId = existingPageId,
                    parametricFilter = parametricFilter
            )
    pageProcessor.saveBitmapTo(preview, filteredPreview)
  }

  /**
   * Return a list of known IDs of stored pages
   */
  fun getStoredPages(): List<String> {
    // Every entry name in the pages directory is listed, so stray files there also appear as IDs.
    // A missing directory gives an empty list.
    return legacyStorage.getStoredPages()
  }

  /**
   * Read Bitmap from the given image file.
   */
  @Throws(SourceFileDoesNotExistException::class)
  fun getImage(
          imageFile: File,
          options: BitmapFactory.Options? = null
  ): Bitmap? {
    return fileProcessor.readImage(imageFile, options)
  }

  /**
   * Get [Bitmap] for given page and [PageFileType]
   *
   * @param pageId ID of the target page
   * @param type which file to return the [Bitmap] from
   */
  @Throws(SourceFileDoesNotExistException::class)
  fun getImage(
          pageId: String,
          type: PageFileType,
          options: BitmapFactory.Options? = null
  ): Bitmap? {
    // Only the path is chosen here. The declared SourceFileDoesNotExistException for a missing
    // file comes from readImage.
    val imageFile = when (type) {
      PageFileType.ORIGINAL -> legacyStorage.getOriginalImage(pageId)
      PageFileType.DOCUMENT -> legacyStorage.getDocumentImage(pageId)
      PageFileType.UNFILTERED_DOCUMENT -> legacyStorage.getUnfilteredDocumentImage(pageId)
    }
    return fileProcessor.readImage(imageFile, options)
  }

  /**
   * Get preview [Bitmap].
   *
   * @param pageId ID of the target page
   * @param type which file to return the [Bitmap] from
   */
  @Throws(SourceFileDoesNotExistException::class)
  fun getPreviewImage(
          pageId: String,
          type: PageFileType,
          options: BitmapFactory.Options? = null
  ): Bitmap? {
    val file = when (type) {
      PageFileType.ORIGINAL -> legacyStorage.getOriginalImagePreview(pageId)
      PageFileType.DOCUMENT -> legacyStorage.getDocumentImagePreview(pageId)
      PageFileType.UNFILTERED_DOCUMENT -> legacyStorage.getUnfilteredDocumentImagePreview(pageId)
    }
    return fileProcessor.readImage(file, options)
  }

  /**
   * Return a preview image (with filter) for given page and filter.
   */
  @Throws(SourceFileDoesNotExistException::class)
  fun getFilteredPreviewImage(
          pageId: String,
          parametricFilter: ParametricFilter,
          options: BitmapFactory.Options? = null
  ): Bitmap? {
    val preview = legacyStorage.getFilteredImagePreview(pageId, parametricFilter)
    return fileProcessor.readImage(preview, options)
  }

  /**
   * Return URI for a preview image (with filter) for given page and filter.
   *
   * @return [Uri] of the given preview image, associated with the specified [ParametricFilter].
   */
  fun getFilteredPreviewImageURI(
          pageId: String,
          parametricFilter: ParametricFilter
  ): Uri {
    // Uri.fromFile does not check that the file exists. This returns a file URI even before any
    // preview has been generated.
    return Uri.fromFile(legacyStorage.getFilteredImagePreview(pageId, parametricFilter))
  }

  /**
   * Get the [Uri] for given page and [PageFileType].
   */
  fun getImageURI(pageId: String, type: PageFileType): Uri {
    // Like the preview URIs, this resolves the path whether or not the page or file exists.
    return Uri.fromFile(when (type) {
      PageFileType.ORIGINAL -> legacyStorage.getOriginalImage(pageId)
      PageFileType.DOCUMENT -> legacyStorage.getDocumentImage(pageId)
      PageFileType.UNFILTERED_DOCUMENT -> legacyStorage.getUnfilteredDocumentImage(pageId)
    })
  }

  /**
   * Get the [Uri] for given page and [PageFileType].
   */
  fun getPreviewImageURI(pageId: String, type: PageFileType): Uri {
    return Uri.fromFile(when (type) {
      PageFileType.ORIGINAL -> legacyStorage.getOriginalImagePreview(pageId)
      PageFileType.DOCUMENT -> legacyStorage.getDocumentImagePreview(pageId)
      PageFileType.UNFILTERED_DOCUMENT -> legacyStorage.getUnfilteredDocumentImagePreview(pageId)
    })
  }
}
