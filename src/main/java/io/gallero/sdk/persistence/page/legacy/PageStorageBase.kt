/*
 * Maps a page ID to file paths under the directory returned by getPagesDirectory, with one
 * subdirectory per page named by its ID and one file per image kind named from
 * PageStorage.ImageType. All names pass through withFormatExtension, so files written under one
 * setting are found only while the settings stay unchanged. Most methods only build File objects;
 * only getFilteredImagePreviews and getStoredPages read the disk.
 */
package io.gallero.sdk.persistence.page.legacy

import annotations.ExperimentalZoomApi
import io.gallero.sdk.imageprocessing.ParametricFilter
import io.gallero.sdk.persistence.page.PageStorage
import io.gallero.sdk.persistence.page.PageStorageSettings
import java.io.File

/**
 * File storage for scanned and processed images. On default implementation file name represents
 * [PageStorage.ImageType], but it's possible to overwrite it
 */
@ExperimentalZoomApi
abstract class PageStorageBase(pageStorageSettings: PageStorageSettings) :
  LegacyPageStorage {

  private val settings = pageStorageSettings

  override fun getDocumentImage(pageId: String): File = getPagesDirectory().resolve(pageId)
    .resolve(withFormatExtension(PageStorage.ImageType.DOCUMENT_IMAGE.fileName))

  override fun getDocumentImagePreview(pageId: String): File = getPagesDirectory().resolve(pageId)
    .resolve(withFormatExtension(PageStorage.ImageType.DOCUMENT_IMAGE_PREVIEW.fileName))

  /**
   * One file per filter class: the name is the FILTERED_PREVIEW prefix plus the filter's class
   * name, so filter parameters do not change it.
   */
  override fun getFilteredImagePreview(
    pageId: String,
    parametricFilter: ParametricFilter
  ): File = getPagesDirectory().resolve(pageId)
    .resolve(
      withFormatExtension(
        PageStorage.ImageType.FILTERED_PREVIEW.fileName + parametricFilter
          .javaClass.name
      )
    )

  override fun getFilteredImagePreviews(pageId: String): List<File> {
    val pageDir = getPagesDirectory().resolve(pageId)
    return if (!pageDir.exists()) {
      emptyList()
    } else {
      // The prefix match finds previews of every filter class and is case-sensitive because
      // ignoreCase is false; a null from listFiles becomes an empty list.
      pageDir.listFiles { _, name ->
        name.startsWith(PageStorage.ImageType.FILTERED_PREVIEW.fileName, false)
      }?.toList() ?: emptyList()
    }
  }

  override fun getOriginalImage(pageId: String): File = getPagesDirectory().resolve(pageId)
    .resolve(withFormatExtension(PageStorage.ImageType.ORIGINAL_IMAGE.fileName))

  override fun getOriginalImagePreview(pageId: String) = getPagesDirectory().resolve(pageId)
    .resolve(withFormatExtension(PageStorage.ImageType.ORIGINAL_IMAGE_PREVIEW.fileName))

  override fun getPageDir(pageId: String): File = getPagesDirectory().resolve(pageId)

  override fun getStoredPages(): List<String> {
    // Returns every entry name in the pages directory, not only directories; null becomes an empty
    // list.
    return getPagesDirectory().list()?.toList() ?: listOf()
  }

  override fun getUnfilteredDocumentImage(pageId: String): File = getPagesDirectory().resolve(pageId)
    .resolve(withFormatExtension(PageStorage.ImageType.UNFILTERED_DOCUMENT_IMAGE.fileName))

  override fun getUnfilteredDocumentImagePreview(pageId: String): File = getPagesDirectory()
    .resolve(
      pageId
    )
    .resolve(
      withFormatExtension(
        PageStorage.ImageType.UNFILTERED_DOCUMENT_IMAGE_PREVIEW
          .fileName
      )
    )

  private fun withFormatExtension(magicFileName: String): String {
    // The extension is appended as is, with no separator added here.
    return if (settings.addImageFileFormatExtension) magicFileName + settings.imageFormat
      .formatExtension else magicFileName
  }
}
