/*
 * Maps page and document IDs to file locations; only the two listing methods read the disk. Every
 * per-page path is nested as document dir/pages/pageId/image name. The document dir comes from
 * DocumentStorage. The image name is an ImageType file name, which withImageExtension may suffix
 * with the configured format extension. Filtered previews append the filter's class name, so each
 * filter class gets its own file, and getFilteredImagePreviews finds those files again by their
 * shared prefix.
 */
package io.gallero.sdk.persistence.page

import io.gallero.sdk.imageprocessing.ParametricFilter
import io.gallero.sdk.persistence.document.DocumentStorage
import io.gallero.sdk.persistence.page.PageStorage.ImageType
import java.io.File

class DocumentPageStorageImpl(
    private val pageStorageSettings: PageStorageSettings,
    private val documentStorage: DocumentStorage
) : DocumentPageStorage {

    override fun getPagesDirectory(documentId: String): File {
        val document = documentStorage.getDocumentDir(documentId)
        return File(document, "pages")
    }

    override fun getPageDir(pageId: String, documentId: String): File {
        val pages = getPagesDirectory(documentId)
        return File(pages, pageId)
    }

    override fun getOriginalImage(pageId: String, documentId: String): File {
        return File(getPageDir(pageId, documentId), withImageExtension(ImageType.ORIGINAL_IMAGE.fileName))
    }

    override fun getOriginalImagePreview(pageId: String, documentId: String): File {
        return File(
            getPageDir(pageId, documentId),
            withImageExtension(ImageType.ORIGINAL_IMAGE_PREVIEW.fileName)
        )
    }

    override fun getDocumentImage(pageId: String, documentId: String): File {
        return File(getPageDir(pageId, documentId), withImageExtension(ImageType.DOCUMENT_IMAGE.fileName))
    }

    override fun getDocumentImagePreview(pageId: String, documentId: String): File {
        return File(
            getPageDir(pageId, documentId),
            withImageExtension(ImageType.DOCUMENT_IMAGE_PREVIEW.fileName)
        )
    }

    override fun getFilteredImagePreview(
        pageId: String,
        documentId: String,
        parametricFilter: ParametricFilter
    ): File {
        // The fully qualified class name is used, so the file is per filter class: two filters of
        // the same class with different parameters resolve to one path.
        val filterName = parametricFilter.javaClass.name
        return File(
            getPageDir(pageId, documentId), withImageExtension(ImageType.FILTERED_PREVIEW.fileName + filterName)
        )
    }

    override fun getFilteredImagePreviews(pageId: String, documentId: String): List<File> {
        // Matching is on the prefix alone, so it finds every filtered preview whatever the filter
        // class or extension setting.
        val allFiles = getPageDir(pageId, documentId).listFiles { _, name ->
            name.startsWith(ImageType.FILTERED_PREVIEW.fileName)
        }
        // listFiles yields null when the page directory is missing or unreadable, and that case
        // becomes an empty list.
        return allFiles?.asList() ?: emptyList()
    }

    override fun getUnfilteredDocumentImage(pageId: String, documentId: String): File {
        return File(
            getPageDir(pageId, documentId), withImageExtension(ImageType.UNFILTERED_DOCUMENT_IMAGE.fileName)
        )
    }

    override fun getUnfilteredDocumentImagePreview(pageId: String, documentId: String): File {
        return File(
            getPageDir(pageId, documentId),
            withImageExtension(ImageType.UNFILTERED_DOCUMENT_IMAGE_PREVIEW.fileName)
        )
    }

    override fun getStoredPages(documentId: String): List<String> {
        // Raw entry names are returned, so any entry in the pages directory counts as a page ID; a
        // missing directory gives null and then an empty list.
        val allFiles = getPagesDirectory(documentId).list()
        return allFiles?.asList() ?: emptyList()
    }

    /**
     * With the setting on, a name X and format extension E give XE; with it off the bare name is
     * used, so writers and readers must share one PageStorageSettings to resolve the same files.
     */
    private fun withImageExtension(fileName: String) =
        if (pageStorageSettings.addImageFileFormatExtension) fileName + pageStorageSettings.imageFormat.formatExtension else fileName
}
