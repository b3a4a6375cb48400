/*
 * Converts a legacy Page to and from JSON for Gson by going through the flat SBDLegacyPageWrapper
 * data class. On write, the page's fields are copied into the wrapper together with image and
 * preview URIs looked up in the shared SBDWrapper.legacyPageFileStorage, and the result is
 * serialized with SBWrapper.gson. On read, the nested object is decoded back into the wrapper and
 * rebuilt into a Page. The URI fields are only output: toNativePage never reads them.
 */
package io.gallero.sdk_wrapper.document.json_helpers

import android.graphics.PointF
import android.net.Uri
import androidx.annotation.Keep
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import pagesource.PageImageSource
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.imageprocessing.LegacyFilter
import io.gallero.sdk.imageprocessing.ParametricFilter
import io.gallero.sdk.persistence.page.PageFileType
import io.gallero.sdk.persistence.page.legacy.Page
import io.gallero.sdk.process.ImageFilterType
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.document.extensions.withHash
import com.google.gson.JsonParser
import app.ui.FileUris

internal class SBDLegacyPageTypeAdapter : TypeAdapter<Page>() {

    override fun write(writer: JsonWriter?, value: Page?) {
        val json = value?.let { page ->
            SBDLegacyPageWrapper.fromNativePage(page).let {
                // Serializing through SBWrapper.gson means the wrapper's nested fields (polygon,
                // filters, image source) use whatever adapters that Gson instance has registered.
                SBWrapper.gson.toJson(
                    it
                )
            }
        }

        // The wrapper is written as a nested JSON object, as read expects; a null page becomes
        // JSON null.
        json?.let { writer?.jsonValue(it) } ?: run {
            writer?.nullValue()
        }
    }

    override fun read(reader: JsonReader?): Page? {

        reader?.let {
            // Advance reader past the null value
            if (it.peek() == JsonToken.NULL) {
                it.nextNull()
                return null
            }

            // Parsing into a tree consumes the whole value, so the reader ends up just past the
            // page. A value that is not an object makes asJsonObject throw.
            val jsonElement = JsonParser.parseReader(reader).asJsonObject
            val wrapperPage = SBWrapper.gson.fromJson(
                jsonElement,
                SBDLegacyPageWrapper::class.java
            )

            return wrapperPage.toNativePage()
        }

        return null
    }

    @Keep
    data class SBDLegacyPageWrapper(
        val pageId: String,
        val polygon: List<PointF>,
        val detectionResult: DocumentDetectionStatus,
        val pageImageSource: PageImageSource,
        val filter: ImageFilterType,
        val parametricFilters: List<ParametricFilter>?,
        val documentImageSizeLimit: Page.Size?,
        val originalImageFileUri: String,
        val documentImageFileUri: String?,
        val originalPreviewImageFileUri: String,
        val documentPreviewImageFileUri: String?
    ) {
        companion object {
            fun fromNativePage(page: Page): SBDLegacyPageWrapper {
                val storage = SBDWrapper.legacyPageFileStorage
                val originalImageFileUri =
                    storage.getImageURI(page.pageId, PageFileType.ORIGINAL)
                val originalPreviewImageFileUri = storage.getPreviewImageURI(
                    page.pageId, PageFileType.ORIGINAL
                )

                // The document image URI is dropped when its file does not exist, and its preview
                // URI is looked up only when the file does exist. So either both document URIs are
                // set, or both are null.
                var documentImageFileUri: Uri? =
                    storage.getImageURI(page.pageId, PageFileType.DOCUMENT)
                val exists = FileUris.toFile(documentImageFileUri!!).exists()
                var documentPreviewImageFileUri: Uri? = null

                if (exists) {
                    documentPreviewImageFileUri =
                        storage.getPreviewImageURI(page.pageId, PageFileType.DOCUMENT)
                } else {
                    documentImageFileUri = null
                }

                return SBDLegacyPageWrapper(
                    page.pageId,
                    page.polygon,
                    page.detectionStatus,
                    page.pageImageSource,
                    page.filter,
                    page.parametricFilters,
                    page.documentImageSizeLimit,

                    originalImageFileUri.withHash(),
                    documentImageFileUri?.withHash(),

                    originalPreviewImageFileUri.withHash(),
                    documentPreviewImageFileUri?.withHash()
                )
            }

        }

        /**
         * When parametricFilters is absent, it is derived from the filter type. For example, NONE
         * gives an empty list, while any other type gives one LegacyFilter built from filter.code.
         * A missing size limit becomes a default Page.Size().
         */
        fun toNativePage() = Page(
            pageId,
            polygon,
            detectionResult,
            filter,
            parametricFilters
                ?: if (filter == ImageFilterType.NONE) emptyList() else listOf(LegacyFilter(filter.code)),
            documentImageSizeLimit ?: Page.Size(),
            pageImageSource
                                 )
    }

    companion object {
        /**
         * These keys equal the property names of the wrapper's two nullable document URI fields,
         * which are null when no document image exists.
         */
        const val DOCUMENT_PREVIEW_IMAGE_FILE_URI_KEY = "documentPreviewImageFileUri"
        const val DOCUMENT_IMAGE_FILE_URI_KEY = "documentImageFileUri"
    }
}
