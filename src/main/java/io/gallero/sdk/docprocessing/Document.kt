package io.gallero.sdk.docprocessing

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.net.toFile
import androidx.core.net.toUri
import io.gallero.common.Result
import io.gallero.common.ReturnBlockScope
import io.gallero.page.DocumentData
import io.gallero.page.PageData
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.persistence.document.DocumentStorage
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.PageFileStorage
import io.gallero.sdk.persistence.page.PageFileType
import io.gallero.sdk.persistence.page.PageStorageProcessor
import io.gallero.sdk.ui.result.ResultWrapper
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import org.json.JSONObject

public class Document private constructor(
    private val documentStorage: DocumentStorage,
    private val pageFileStorage: PageFileStorage,
    private val fileIOProcessor: FileIOProcessor,
    private val documentRepository: DocumentRepository,
    documentId: String,
    documentImageSizeLimit: Int
) {

    /**
     * @see pagesFlow
     * @see pages
     */
    private val _pagesFlow = MutableStateFlow<List<Page>>(emptyList())

    /**
     * A [StateFlow] with the pages of the document. This flow is updated every time pages
     * are added to, removed from, moved or sorted in the document.
     */
    public val pagesFlow: StateFlow<List<Page>> = _pagesFlow

    /**
     * The document data
     */
    private var documentData: DocumentData = createEmptyDocumentData(documentId, documentImageSizeLimit)

    /**
     * Document was created in time from 1970 in milliseconds.
     */
    public var creationTimeStamp: Long
        get() = documentData.creationTimestamp
        set(value) = processAndSave {
            documentData.creationTimestamp = value
        }

    /**
     * Document image size limit.
     * Notes :
     * 1. Images will be resized to fit this size in pixels.
     * 2. After setting this property, all pages of the document will be reapplied.
     *
     * @see Page.apply
     */
    public var documentImageSizeLimit: Int
        get() = documentData.documentImageSizeLimit
        set(value) {
            // Pages share this DocumentData instance through createPage, so the new limit is
            // already stored and saved when each page is reapplied below.
            processAndSave {
                documentData.documentImageSizeLimit = value
            }
            // reapply all pages
            pages.forEach { page ->
                page.apply()
            }
        }

    /**
     * Document Uuid
     */
    public var uuid: String
        get() = documentData.uuid
        set(value) {
            // overwrite takes its default of true here, so an existing directory under the new
            // uuid is replaced.
            if (value == uuid) return
            changeDocumentId(value).getOrThrow()
        }

    /**
     * Document page count
     */
    public val pageCount: Int
        get() = pages.size

    /**
     * Document `List<Page>`
     */
    public val pages: List<Page>
        get() = pagesFlow.value

    /**
     * All document pages are saved as pdf
     */
    public val pdfUri: Uri
        get() = Uri.fromFile(this.documentStorage.getDocumentPdfFile(uuid))

    /**
     * All document images are saved as tiff file.
     */
    public val tiffUri: Uri
        get() = Uri.fromFile(this.documentStorage.getDocumentTiffFile(uuid))

    /**
     * Create a new document with a random Uuid.
     *
     * @param documentStorage Document storage that holds all the JSON files of the documents.
     * @param pageFileStorage Page file storage that holds all the image files for each page of the documents.
     * @param fileIOProcessor File processor used to access the (optionally encrypted) file storage.
     * @param documentRepository Document repository to save this document to.
     */
    public constructor(
        documentStorage: DocumentStorage,
        pageFileStorage: PageFileStorage,
        fileIOProcessor: FileIOProcessor,
        documentRepository: DocumentRepository
    ) : this(documentStorage, pageFileStorage, fileIOProcessor, documentRepository, UUID.randomUUID().toString(), DEFAULT_DOCUMENT_IMAGE_SIZE_LIMIT)

    /**
     * Create a new document with a random Uuid.
     *
     * @param documentStorage Document storage that holds all the JSON files of the documents.
     * @param pageFileStorage Page file storage that holds all the image files for each page of the documents.
     * @param documentImageSizeLimit The value which will be used to resize the images of the pages.
     * @param fileIOProcessor File processor used to access the (optionally encrypted) file storage.
     * @param documentRepository Document repository to save this document to.
     */
    public constructor(
        documentStorage: DocumentStorage,
        pageFileStorage: PageFileStorage,
        fileIOProcessor: FileIOProcessor,
        documentImageSizeLimit: Int,
        documentRepository: DocumentRepository
    ) : this(documentStorage, pageFileStorage, fileIOProcessor, documentRepository, UUID.randomUUID().toString(), documentImageSizeLimit)

    /**
     * Create a new document with the specified parameters and load its content from the document storage if it is present.
     *
     * @param documentStorage Document storage that holds all the JSON files of the documents.
     * @param pageFileStorage Page file storage that holds all the image files for each page of the documents.
     * @param fileIOProcessor File processor used to access the (optionally encrypted) file storage.
     * @param documentRepository Document repository to save this document to.
     * @param documentId The uuid of the document to create and load. This can be a serialized java.util.UUID.
     * @param createIfNotExist `true` if in case there is no document present in the document storage with such id then the document should be created else `false`.
     * @param documentImageSizeLimit The value which will be used to resize the images of the pages.
     * If set to value `0`, no resizing will be done at all on the images (is the default when using the constructor without `documentImageSizeLimit`) of the page.
     */
    public constructor(
        documentStorage: DocumentStorage,
        pageFileStorage: PageFileStorage,
        fileIOProcessor: FileIOProcessor,
        documentRepository: DocumentRepository,
        documentId: String,
        createIfNotExist: Boolean = false,
        documentImageSizeLimit: Int
    ) : this(documentStorage, pageFileStorage, fileIOProcessor, documentRepository, documentId, documentImageSizeLimit) {
        // A missing JSON file only fails here when createIfNotExist is false. Otherwise the empty
        // document data is saved as the new document.
        loadSync(createIfNotExist).getOrThrow() // This will throw an exception if the load fails
    }

    /**
     * The default limit of 0 maps to an empty Size, meaning no resizing. Any other limit bounds
     * both sides equally; for example, 2000 gives Size(2000, 2000).
     */
    private fun buildPageConfiguration(): PageStorageProcessor.Configuration =
        PageStorageProcessor.Configuration.DEFAULT().copy(
            documentImageSizeLimit = if (documentImageSizeLimit == DEFAULT_DOCUMENT_IMAGE_SIZE_LIMIT)
                PageStorageProcessor.Configuration.Size()
            else
                PageStorageProcessor.Configuration.Size(documentImageSizeLimit, documentImageSizeLimit)
        )

    /**
     * Changes the Uuid of this document by deleting the document storage for the old uuid
     * and saving a new copy with the given `newUuid` to the document storage.
     *
     * Note, if [overwrite] is set to `true` (by default) and the [newUuid] refers to an existing
     * directory, the contents of the existing directory will be replaced with this document copy.
     * If [overwrite] is set to `false` and the [newUuid] refers to an existing directory, the operation fails.
     * If the [newUuid] refers to an existing file, the operation always fails.
     *
     * @param newUuid The new Uuid of the document. This can be a serialized java.util.UUID.
     * @param overwrite `true` if in case of an existing `newUuid` in the document storage should be overwritten, otherwise `false`.
     *
     * @return Result with the repository result of the changed document if successful, error otherwise.
     */
    private fun changeDocumentId(newUuid: String, overwrite: Boolean = true): Result<ResultWrapper<Document>> {
        return result {
            val newDocumentDir = documentStorage.getDocumentDir(newUuid)

            // A file under the new name fails regardless of overwrite, so this check must come
            // before the directory cases.
            if (newDocumentDir.exists() && newDocumentDir.isFile) {
                throw FileAlreadyExistsException(newDocumentDir, reason = "New document uuid {$newUuid} is already taken by a file and cannot be used: ${newDocumentDir.absolutePath}")
            } else if (newDocumentDir.exists() && overwrite) {
                // The target directory is cleared before the move or copy, so that step starts
                // from an empty location.
                newDocumentDir.deleteRecursively()
            } else if (newDocumentDir.exists()) {
                throw FileAlreadyExistsException(newDocumentDir, reason = "New document uuid {$newUuid} is already taken as a directory name: ${newDocumentDir.absolutePath}. Use 'overwrite = true' to replace it.")
            }

            // Saving after the uuid change writes the JSON under the new document directory.
            processAndSave {
                changeDocumentIdInternal(newDocumentDir, overwrite, newUuid)
            }
        }
    }

    /**
     * Changes the Uuid of this document by moving (or, with encryption, copying) the existing document data
     * to the new document directory and re-registering the document in the repository with `newUuid`.
     *
     * @param newDocumentDir The new document directory to move the existing document data to
     * @param overwrite `true` if in case of an existing `newUuid` in the document storage should be overwritten, otherwise `false`.
     * @param newUuid The new Uuid of the document. This can be a serialized java.util.UUID.
     *
     * @return The result of adding the document with `newUuid` to the document repository.
     */
    private fun changeDocumentIdInternal(newDocumentDir: File, overwrite: Boolean, newUuid: String): ResultWrapper<Document> {
        // changing Uuid of document
        if (fileIOProcessor.useEncryption) {
            // With encryption the files are copied through the fileIOProcessor, JSON files
            // excepted, and the old directory is deleted afterwards. Without encryption the
            // directory is renamed in one step.
            if (!copyRecursively(documentStorage.getDocumentDir(this.uuid), newDocumentDir, overwrite, setOf("json"), fileIOProcessor)) {
                throw Result.IoError("Failed to copy document files to ${newDocumentDir.absolutePath}")
            }
            documentStorage.delete(this.uuid)
            // The repository entry is removed under the old uuid, so this must run before
            // documentData.uuid is reassigned.
            documentRepository.removeResult(documentData.uuid)
            documentData.uuid = newUuid
            return documentRepository.addResult(this)
        } else {
            if (!documentStorage.getDocumentDir(this.uuid).renameTo(newDocumentDir)) {
                throw Result.IoError("Failed to move document files to ${newDocumentDir.absolutePath}")
            }
            documentRepository.removeResult(documentData.uuid)
            documentData.uuid = newUuid
            return documentRepository.addResult(this)
        }
    }

    /**
     * Copies the content of the [source] File to the [target] File.
     *
     * If the source is a directory all its content including all sub-directories and files will get
     * copied too. Existing files or directories in the target are replaced only if [overwrite] is "true";
     * existing directories are kept when the source entry is a directory too.
     * Files whose extension is in [ignoreEncryptionForExt] are copied as they are, all other files
     * are copied through the [fileIOProcessor].
     *
     * Also note that if some error occurs in the middle of the copying, the [target] may be left
     * with only some files or directories copied.
     *
     * @return "true" if the whole copying operation finished (or the source doesn't exist and [onError]
     * didn't return the TERMINATE action), or "false" if some I/O error occurred or the copying was
     * terminated because of [onError] returning the TERMINATE action.
     *
     * @see File.copyRecursively
     */
    private fun copyRecursively(
        source: File,
        target: File,
        overwrite: Boolean,
        ignoreEncryptionForExt: Set<String>,
        fileIOProcessor: FileIOProcessor,
        onError: (File, IOException) -> OnErrorAction = { _, _ -> OnErrorAction.TERMINATE }
    ): Boolean {
        // With the default onError, which returns TERMINATE, a missing source yields false.
        if (!source.exists())
            return onError(source, NoSuchFileException(source, reason = "The source file doesn't exist.")) != OnErrorAction.TERMINATE

        try {
            // We cannot break for loop from inside a lambda, so we have to use an exception here
            for (src in source.walkTopDown().onFail { f, e -> if (onError(f, e) == OnErrorAction.TERMINATE) throw e }) {
                if (!src.exists()) {
                    if (onError(src, NoSuchFileException(src, reason = "The source file doesn't exist.")) == OnErrorAction.TERMINATE)
                        return false
                } else {
                    val relPath = src.relativeTo(source).path
                    val dstFile = File(target, relPath)
                    // An existing directory is kept when the source entry is also a directory, so
                    // the copy merges into it instead of replacing it.
                    if (dstFile.exists() && !(src.isDirectory && dstFile.isDirectory)) {
                        // Without overwrite every conflict stands. With overwrite, the existing
                        // entry is deleted, and the conflict stands only if the deletion fails.
                        val stillExists = if (!overwrite) true else if (dstFile.isDirectory) !dstFile.deleteRecursively() else !dstFile.delete()
                        if (stillExists) {
                            if (onError(dstFile, FileAlreadyExistsException(src, dstFile, "The destination file already exists.")) == OnErrorAction.TERMINATE) return false
                            // Skipping a directory entry does not skip its children; the walk
                            // still visits them.
                            continue
                        }
                    }

                    if (src.isDirectory) {
                        dstFile.mkdirs()
                    } else {
                        if (ignoreEncryptionForExt.contains(src.extension)) {
                            src.copyTo(dstFile, overwrite)
                            // Only plain copies are checked by length. Files written through the
                            // fileIOProcessor may legitimately differ in size from their source.
                            if (dstFile.length() != src.length()) {
                                if (onError(src, IOException("Source file wasn't copied completely, length of destination file differs.")) == OnErrorAction.TERMINATE)
                                    return false
                            }
                        } else {
                            fileIOProcessor.copy(src, dstFile)
                        }
                    }
                }
            }
            return true
        } catch (e: IOException) {
            return false
        }
    }

    /**
     * Returns an empty [DocumentData].
     */
    private fun createEmptyDocumentData(documentId: String, documentImageSizeLimit: Int) = DocumentData(
        uuid = documentId,
        creationTimestamp = System.currentTimeMillis(),
        pages = emptyList(),
        documentImageSizeLimit = documentImageSizeLimit,
        pdfURI = documentStorage.getDocumentPdfFile(documentId).toUri().path.orEmpty(),
        tiffURI = documentStorage.getDocumentTiffFile(documentId).toUri().path.orEmpty()
    )

    /**
     * Each Page receives this document's processAndSave and the document's current DocumentData
     * instance.
     */
    private fun createPage(pageData: PageData): Page = Page(
        processAndSave = DocumentProcessAndSaveReference(this),
        documentData = documentData,
        pageData = pageData,
        fileIOProcessor = fileIOProcessor,
        pageFileStorage = pageFileStorage
    )

    /**
     * Add [PageData] at the end of document.
     *
     * @return [Page] which was added to the document.
     */
    internal fun addPage(pageData: PageData): Page {
        // Unlike the public addPage overloads, no applyInternal runs here. duplicate passes page
        // data whose files have already been copied.
        return processAndSave {
            val newPage = createPage(pageData)
            val pages = this.pages + newPage
            _pagesFlow.value = pages
            newPage
        }
    }

    private fun load(createIfNotExist: Boolean = false): Result<Document> {
        val documentJSONFile = this.documentStorage.getDocumentJsonFile(this.documentData.uuid)

        return if (documentJSONFile.exists()) {
            // The loaded data is assigned before the pages are built, because createPage hands
            // each Page the current documentData; mapping first would tie the pages to the
            // discarded empty instance.
            val documentData = DocumentData(JSONObject(documentJSONFile.readText()))
            this.documentData = documentData
            val pages = documentData.pages.map(::createPage)
            _pagesFlow.value = pages
            Result.Success(this)
        } else if (createIfNotExist) {
            // This persists the empty document data built in the constructor.
            save()
            Result.Success(this)
        } else {
            Result.InvalidDataError("Document JSON file doesn't exist at path: ${documentJSONFile.absolutePath}")
        }
    }

    /**
     * The pages list from the flow is the source of truth. documentData.pages, pdfURI and tiffURI
     * are refreshed from it here, so reorders applied only to the flow are persisted on the next
     * save.
     */
    private fun save(): Result<Unit> = result {
        val json = this@Document.documentStorage.getDocumentJsonFile(this@Document.documentData.uuid)
        if(json.exists()) json.delete()
        json.parentFile.mkdirs()
        documentData.pages = pages.map(Page::pageData)
        documentData.pdfURI = pdfUri.path.orEmpty()
        documentData.tiffURI = tiffUri.path.orEmpty()
        val jsonString = documentData.toJson().toString()
        json.writeBytes(jsonString.toByteArray())
    }

    /**
     * The JSON is written after every action that returns normally, including one that returns a
     * failed Result. An exception thrown by the action skips the save.
     */
    internal fun <T> processAndSave(action: () -> T): T = runSynchronized {
        action().also {
            save().getOrThrow()
        }
    }

    /**
     * runBlocking runs action on the calling thread and blocks until it returns its value.
     */
    private fun <T> runSynchronized(action: () -> T): T {
        val synchronized: T = kotlin.synchronized(this) {
            runBlocking {
                action()
            }
        }
        return synchronized
    }

    /**
     * Add a page at the end of the document from URI.
     *
     * @param imageUri The URI of the image that should added as a new page.
     *
     * @return [Result] with [Page] which was added to the document.
     */
    public fun addPage(imageUri: Uri): Result<Page> = processAndSave {
        addPageFromUri(imageUri)
    }

    /**
     * The page joins the flow before applyInternal runs. If applyInternal fails, getOrReturn ends
     * the block with that failure, but the page stays in the list and the enclosing processAndSave
     * still writes it to the JSON.
     */
    private fun addPageFromUri(imageUri: Uri): Result<Page> = result {
        val pageData = this@Document.pageFileStorage.add(imageUri, buildPageConfiguration(), documentData.uuid)
        val page = createPage(pageData)
        _pagesFlow.value = pages + page
        page.applyInternal().getOrReturn()
        page
    }

    /**
     * Add a page at the end of the document from encoded image bytes.
     *
     * @param image The image bytes to be used for the new page.
     *
     * @return [Result] with [Page] which was added to the document.
     */
    public fun addPage(image: ByteArray): Result<Page> = result {
        // Wrapping processAndSave in result turns exceptions from pageFileStorage.add into a
        // failed Result instead of throwing them.
        processAndSave { k(this@Document, image, this) }
    }

    /**
     * Add a page at the end of the document from an image bitmap.
     *
     * @param image The image bitmap to be used for the new page.
     *
     * @return [Result] with [Page] which was added to the document.
     */
    public fun addPage(image: Bitmap): Result<Page> = result {
        processAndSave { q(this@Document, image, this) }
    }

    /**
     * Add a page at the end of the document from an image ref.
     *
     * @param image The image ref to be used for the new page.
     *
     * @return [Result] with [Page] which was added to the document.
     */
    public fun addPage(image: ImageRef): Result<Page> = result {
        processAndSave { u(this@Document, image, this) }
    }

    private fun appendPage(pageData: PageData, scope: ReturnBlockScope): Page = with(scope) {
        val page = createPage(pageData)
        _pagesFlow.value = pages + page
        page.applyInternal().getOrReturn()
        page
    }

    /**
     * Clone current document
     */
    public fun clone(): Result<Document> {
        // If a directory already exists for the random uuid, a new one is drawn. The copy never
        // overwrites existing files.
        val duplicateDocumentUuid = UUID.randomUUID().toString()
        return if (documentStorage.getDocumentDir(duplicateDocumentUuid).exists()) {
            this.clone()
        } else {
            this.duplicate(duplicateDocumentUuid, false)
        }
    }

    /**
     * Delete current document.
     * This will delete the document from persistent storage completely.
     */
    public fun delete(): Result<Unit> = result {
        // In-memory state is reset only when the storage reports a successful deletion. The fresh
        // random uuid means a later save writes a new document instead of recreating the deleted
        // one.
        if (documentStorage.delete(uuid)) {
            this@Document._pagesFlow.value = emptyList()
            this@Document.documentRepository.removeResult(uuid)
            this@Document.documentData = createEmptyDocumentData(documentId = UUID.randomUUID().toString(), documentImageSizeLimit = documentImageSizeLimit)
        } else {
            throw Result.IoError("Failed to delete document $uuid")
        }
    }

    /**
     * Duplicate current document with new Uuid.
     *
     * Note, if [overwrite] is set to `true` (by default) existing files in the target storage of [newUuid] are
     * replaced with this document copy. If [overwrite] is set to `false`, existing files are kept.
     *
     * The returned [Result] can be:
     *
     * - [io.gallero.common.Result.Success]: Value is [Document] with a new document data.
     * - [io.gallero.common.Result.Failure]: Represents an error as [io.gallero.common.Result.Failure], which could be any type of subclass of [io.gallero.common.Result.Failure],
     * depending on the type of error that occurred.
     *
     * @param newUuid The Uuid of the new document copy (a random one by default). This can be a serialized java.util.UUID.
     * @param overwrite `true` if in case of an existing `newUuid` in the document storage should be overwritten, `false` otherwise.
     *
     * @return Returns [Result] with document copy with new document data if successful, otherwise [io.gallero.common.Result.Failure] error.
     */
     public fun duplicate(newUuid: String = UUID.randomUUID().toString(), overwrite: Boolean = true): Result<Document> {
        return result {
            val newDocumentDir = this@Document.documentStorage.getDocumentDir(newUuid)

            this@Document.copyRecursively(
                source = this@Document.documentStorage.getDocumentDir(this@Document.uuid),
                target = newDocumentDir,
                overwrite = overwrite,
                ignoreEncryptionForExt = setOf("json"),
                fileIOProcessor = this@Document.fileIOProcessor
            )

            // copy pdf and tiff; with encryption the files are copied as they are
            val sourcePdf = this@Document.pdfUri.toFile()
            val sourceTiff = this@Document.tiffUri.toFile()
            // The private constructor does not load from storage. processAndSave then writes the
            // new document's JSON with no pages, and each copied page is added and saved one by
            // one below.
            val newDocument = Document(documentStorage, pageFileStorage, fileIOProcessor, documentRepository, newUuid, documentImageSizeLimit)
            newDocument.processAndSave {
                newDocument.documentData.uuid = newUuid
            }
            if (fileIOProcessor.useEncryption) {
                if (sourcePdf.exists()) {
                    sourcePdf.copyTo(newDocument.pdfUri.toFile(), overwrite)
                }
                if (sourceTiff.exists()) {
                    sourceTiff.copyTo(newDocument.tiffUri.toFile(), overwrite)
                }
            } else {
                if (sourcePdf.exists()) {
                    fileIOProcessor.copy(sourcePdf, newDocument.pdfUri.toFile())
                }
                if (sourceTiff.exists()) {
                    fileIOProcessor.copy(sourceTiff, newDocument.tiffUri.toFile())
                }
            }

            // copy pages: page files and page data
            pages.forEach { page ->
                val newPageId = UUID.randomUUID().toString()
                // Every copied page gets a fresh random id, and its files are placed under the new
                // document's uuid.
                val newPageDir = pageFileStorage.getPageStorage().getPageDir(newPageId, newUuid)
                if (fileIOProcessor.useEncryption) {
                    val copied = pageFileStorage.getPageStorage().getPageDir(page.uuid, this@Document.uuid).copyRecursively(newPageDir, overwrite)
                    if (!copied) {
                        throw Result.IoError("Failed to copy page files for page ${page.uuid} to new page $newPageId")
                    }
                } else {
                    val copied = copyRecursively(pageFileStorage.getPageStorage().getPageDir(page.uuid, this@Document.uuid), newPageDir, overwrite, setOf("json"), this@Document.fileIOProcessor)
                    if (!copied) {
                        throw Result.IoError("Failed to copy page files for page ${page.uuid} to new page $newPageId")
                    }
                }
                // All image paths are rebuilt for the new page id and document, so the copy never
                // points at the source document's files.
                val newPageData = page.pageData.copy(
                    uuid = newPageId,
                    originalImageURI = pageFileStorage.getImageURI(newPageId, newDocument.uuid, PageFileType.ORIGINAL).path!!,
                    unfilteredDocumentImageURI = pageFileStorage.getImageURI(newPageId, newDocument.uuid, PageFileType.UNFILTERED_DOCUMENT).path!!,
                    documentImageURI = pageFileStorage.getImageURI(newPageId, newDocument.uuid, PageFileType.DOCUMENT).path!!,
                    documentImagePreviewURI = pageFileStorage.getPreviewImageURI(newPageId, newDocument.uuid, PageFileType.DOCUMENT).path!!
                )
                newDocument.addPage(newPageData)
            }

            // The new document is registered only after all of its pages have been copied.
            this@Document.documentRepository.addResult(newDocument)
            newDocument
        }
    }

    /**
     * Add a page at the given index of the document from an image bitmap.
     *
     * Note, the image is copied to the document storage.
     *
     * @param image  The image bitmap to be used for the new page.
     * @param index  The index where the page should be added.
     *
     * @return       [Result] with the page object of the newly added page.
     */
    public fun insertPage(
        image: Bitmap,
        index: Int
    ): Result<Page> = processAndSave {
        insertPageFromBitmap(image, index)
    }

    /**
     * Add a page at the given index of the document from an image ref.
     *
     * Note, the image is copied to the document storage.
     *
     * @param image  The image ref to be used for the new page.
     * @param index  The index where the page should be added.
     *
     * @return       [Result] with the page object of the newly added page.
     */
    public fun insertPage(
        image: ImageRef,
        index: Int
    ): Result<Page> = processAndSave {
        insertPageFromImageRef(image, index)
    }

    /**
     * Add a page at the given index of the document from encoded image bytes.
     *
     * Note, the image is copied to the document storage.
     *
     * @param image  The image bytes to be used for the new page.
     * @param index  The index where the page should be added.
     *
     * @return       [Result] with the page object of the newly added page.
     */
    public fun insertPage(
        image: ByteArray,
        index: Int
    ): Result<Page> = result {
        processAndSave {
            insertPageFromBytes(image, index)
        }
    }

    private fun insertPageFromBitmap(
        image: Bitmap,
        index: Int
    ): Result<Page> = result {
        val pageData = this@Document.pageFileStorage.add(image, buildPageConfiguration(), documentData.uuid)
        val page = createPage(pageData)

        // The copy accepts indices 0..size. For three pages, index 3 appends and index 4 throws
        // IndexOutOfBoundsException. That exception is reported as UnknownError, after
        // pageFileStorage.add has already stored the image files.
        _pagesFlow.value = ArrayList(pages).also { it.add(index, page) }

        page.applyInternal().getOrReturn()

        page
    }

    private fun insertPageFromImageRef(
        image: ImageRef,
        index: Int
    ): Result<Page> = result {
        val pageData = this@Document.pageFileStorage.add(image, buildPageConfiguration(), documentData.uuid)
        val page = createPage(pageData)

        _pagesFlow.value = ArrayList(pages).also { it.add(index, page) }

        page.applyInternal().getOrReturn()

        page
    }

    private fun ReturnBlockScope.insertPageFromBytes(
        image: ByteArray,
        index: Int
    ): Page {
        val pageData = this@Document.pageFileStorage.add(image, buildPageConfiguration(), documentData.uuid)
        val page = createPage(pageData)

        _pagesFlow.value = ArrayList(pages).also { it.add(index, page) }

        page.applyInternal().getOrReturn()

        return page
    }

    /**
     * Synchronous version of [load].
     */
    public fun loadSync(createIfNotExist: Boolean = false): Result<Document> {
        return runSynchronized {
            load(createIfNotExist)
        }
    }

    /**
     * Move a page from index position to destination position.
     */
    public fun movePage(
        sourceIndex: Int,
        destinationIndex: Int
    ): Boolean = processAndSave {
        // An equal index changes nothing and returns false, but the JSON is still saved.
        // destinationIndex counts positions after the removal, so moving 0 to 2 in [A, B, C] gives
        // [B, C, A]. An out-of-range destinationIndex throws out of this method and skips the
        // save.
        if (sourceIndex != destinationIndex) {
            val page = pages.getOrNull(sourceIndex) ?: return@processAndSave false
            _pagesFlow.value = ArrayList(pages).also {
                it.removeAt(sourceIndex)
                it.add(destinationIndex, page)
            }
            return@processAndSave true
        }
        return@processAndSave false
    }

    /**
     * Returns the [Page] at a particular index or `null` if there is no page at this index.
     */
    public fun pageAtIndex(index: Int): Page? = pages.getOrNull(index)

    /**
     * Returns a list of all page ids.
     */
    public fun pageIds(): List<String> = pages.map(Page::uuid)

    /**
     * Returns an optional [Page] with a given page id.
     */
    public fun pageWithId(uuid: String): Page? = pages.firstOrNull { it.uuid == uuid }

    /**
     * Remove all pages from the document.
     *
     * This will delete all pages from persistent storage completely.
     */
    public fun removeAllPages(): Result<Unit> = processAndSave {
        removeAllPagesInternal()
    }

    private fun removeAllPagesInternal(): Result<Unit> = result {
        this@Document.pageFileStorage.removeAll(uuid)
        this@Document._pagesFlow.value = emptyList()
    }

    /**
     * Removes the given page from the document.
     *
     * @param page The page to be removed from the document.
     * @return [Result] with the success of the removal.
     */
    public fun removePage(page: Page): Result<Unit> {
        return removePage(page.uuid)
    }

    /**
     * Removes the page at a given index position from the document.
     *
     * @param atIndex Page at given [atIndex] to be removed.
     * @return [Result] with the success of the removal.
     */
    public fun removePage(atIndex: Int): Result<Unit> = processAndSave {
        removePageAtIndex(atIndex)
    }

    /**
     * Removes the page with a given page id from the document.
     *
     * @param pageUuid Page with given [pageUuid] to be removed.
     * @return [Result] with the success of the removal.
     */
     public fun removePage(pageUuid: String): Result<Unit> = processAndSave {
        removePageWithId(pageUuid)
    }

    private fun removePageAtIndex(index: Int): Result<Unit> = result {
        val page = pages.getOrNull(index) ?: throw Result.InvalidDataError("No page at index $index")
        // This calls the public removePage, which runs processAndSave again inside the outer one,
        // so the JSON is written twice for a removal by index.
        removePage(page.uuid).getOrReturn()
    }

    private fun removePageWithId(uuid: String): Result<Unit> = result {
        val page = pages.firstOrNull { it.uuid == uuid } ?: throw Result.InvalidDataError("No page with id $uuid in this document")

        val identifier = page.uuid
        // Files are removed first, and the page leaves the list only when the storage reports
        // success.
        if (this@Document.pageFileStorage.remove(identifier, this@Document.uuid)) {
            this@Document._pagesFlow.value = ArrayList(pages).filterNot { it.uuid == uuid }
        } else {
            throw Result.IoError("Failed to remove page with id $identifier")
        }
    }

    /**
     * Synchronous version of [save].
     */
    public fun saveSync(): Result<Unit> = runSynchronized {
        save()
    }

    /**
     * Change the page order of this [Document] by providing a [List] of [pageIds].
     */
    public fun sortPagesById(pageIds: List<String>) {
        // Only the flow is updated here. The new order reaches the JSON on the next save.
        if (pageIds.size != pages.size) throw IllegalStateException("The number of page ids must be equal to the number of pages.")
        val sorted = ArrayList<Page>()
        pageIds.forEach { id ->
            val page = pages.firstOrNull { it.uuid == id }
                ?: throw IllegalArgumentException("Page with id $id not found.")
            sorted.add(page)
        }
        _pagesFlow.value = sorted
    }

    /**
     * documentData.pages is refreshed only by save, so this JSON reflects the page list as of the
     * last save.
     */
    public fun toJson(): JSONObject = runSynchronized {
        documentData.toJson()
    }

    companion object {
        internal var mutex: Mutex = Mutex()

        /** addPage's steps for encoded bytes, inside its result block ([scope]) and processAndSave. */
        @JvmStatic
        internal fun k(document: Document, image: ByteArray, scope: ReturnBlockScope): Page =
            document.appendPage(document.pageFileStorage.add(image, document.buildPageConfiguration(), document.documentData.uuid), scope)

        /** addPage's steps for a bitmap. */
        @JvmStatic
        internal fun q(document: Document, image: Bitmap, scope: ReturnBlockScope): Page =
            document.appendPage(document.pageFileStorage.add(image, document.buildPageConfiguration(), document.documentData.uuid), scope)

        /** addPage's steps for an image ref. */
        @JvmStatic
        internal fun u(document: Document, image: ImageRef, scope: ReturnBlockScope): Page =
            document.appendPage(document.pageFileStorage.add(image, document.buildPageConfiguration(), document.documentData.uuid), scope)
        /**
         * A value of 0 disables resizing of page images.
         */
        val DEFAULT_DOCUMENT_IMAGE_SIZE_LIMIT = 0
    }
}

/**
 * Runs [block] and wraps its value into [Result.Success]. A thrown [Result.Failure] is returned as it is,
 * other exceptions are mapped to the matching [Result.Failure].
 */
private inline fun <T> result(block: ReturnBlockScope.() -> T): Result<T> {
    // Result.Failure is caught first, so failures thrown inside block are returned unchanged
    // instead of being remapped. Any other Throwable becomes UnknownError.
    return try {
        Result.Success(ReturnBlockScope().block())
    } catch (failure: Result.Failure) {
        failure
    } catch (e: IOException) {
        Result.IoError(e.message ?: "IO error")
    } catch (e: IllegalStateException) {
        Result.IllegalStateError(e.message ?: "Illegal state error")
    } catch (e: IllegalArgumentException) {
        Result.InvalidArgumentError(e.message ?: "Invalid argument error")
    } catch (e: Throwable) {
        Result.UnknownError(e.message ?: "Unknown error")
    }
}
