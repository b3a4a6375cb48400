/*
 * Recreates SDK model objects from a Parcel, choosing the type by the kind given to the
 * constructor. createFromParcel dispatches on that kind. Composite types reuse the private
 * readers, so a DocumentData reads each page through readPageData and a LicenseInfo reads its
 * errors through readDeviceDeregistrationError. Optional values follow one of two patterns: an int
 * presence flag, where 0 means null, before the value, or a nullable string read directly. A kind
 * without a branch throws IllegalArgumentException.
 */
package analytics.sink

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import app.ocr.DocumentType
import app.ocr.OcrLanguage
import app.ocr.OcrStatus
import io.gallero.page.DocumentData
import io.gallero.page.PageData
import io.gallero.sdk.analytics.AnalyticsCategory
import io.gallero.sdk.analytics.AnalyticsEvent
import io.gallero.sdk.analytics.AnalyticsEventFactory
import io.gallero.sdk.analytics.AnalyticsEventName
import io.gallero.sdk.analytics.AnalyticsFeature
import io.gallero.sdk.documentqualityanalyzer.DocumentQuality
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAssessment
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.documentscanner.DocumentStraighteningParameters
import io.gallero.sdk.entity.Document
import io.gallero.sdk.entity.DocumentDraft
import io.gallero.sdk.imageprocessing.ParametricFilter
import io.gallero.sdk.licensing.DeviceDeregistrationError
import io.gallero.sdk.licensing.LicenseInfo
import io.gallero.sdk.licensing.LicenseStatus
import io.gallero.sdk.pdfgeneration.PdfConfiguration
import io.gallero.sdk.persistence.page.legacy.Page
import pagesource.PageImageSource

/**
 * The Parcelable creator shared by the SDK's parcelable types; [kind] tells which type it reads.
 * Each branch reads the fields in the order that the type's writeToParcel writes them.
 */
class ParcelCreatorFactory<T>(private val kind: Int) : Parcelable.Creator<T> {

    /**
     * The cast to T is unchecked, so a creator whose kind does not match T fails only where the
     * caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = when (kind) {
        // These marker types consume one int and discard it, which keeps every later read aligned.
        0 -> AnalyticsEventName().also { source.readInt() }
        1 -> AnalyticsFeature().also { source.readInt() }
        11 -> readDocumentData(source)
        12 -> readPageData(source)
        15 -> readDocument(source)
        // The Document fields come first, then a count followed by that many pages from
        // Page.CREATOR, then a PdfConfiguration. The !! throws if the parcel holds null there.
        16 -> DocumentDraft(
            readDocument(source),
            List(source.readInt()) { Page.CREATOR.createFromParcel(source) },
            source.readParcelable(PdfConfiguration::class.java.classLoader)!!,
        )
        20 -> readDeviceDeregistrationError(source)
        // Booleans are ints compared with 1, so any other value reads as false. The optional int
        // uses a flag: the ints 1 then 42 give 42, while a single 0 gives null and no further int
        // is read.
        21 -> LicenseInfo(
            LicenseStatus.valueOf(source.readString()!!),
            source.readInt() == 1,
            source.readString()!!,
            source.readDouble(),
            source.readString()!!,
            source.readString()!!,
            source.readInt() == 1,
            source.readString()!!,
            if (source.readInt() == 0) null else source.readInt(),
            source.readDouble(),
            List(source.readInt()) { readDeviceDeregistrationError(source) },
        )
        27 -> AnalyticsCategory().also { source.readInt() }
        // Three non-null strings come first, then the string list; a list written as null makes
        // the !! throw.
        28 -> AnalyticsEvent(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.createStringArrayList()!!,
        )
        29 -> AnalyticsEventFactory().also { source.readInt() }
        else -> throw IllegalArgumentException("No parcelable type of kind $kind")
    } as T

    /**
     * Type erasure makes this an array of Object at runtime, whatever T is.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = arrayOfNulls<Any>(size) as Array<T?>

    private fun readDeviceDeregistrationError(source: Parcel) =
        DeviceDeregistrationError(source.readInt(), source.readString()!!)

    /**
     * The language has a presence flag, but thumbnailUri and ocrText are nullable strings without
     * one. Reordering any field shifts every read after it.
     */
    private fun readDocument(source: Parcel) = Document(
        id = source.readString()!!,
        name = source.readString()!!,
        date = source.readLong(),
        pagesCount = source.readInt(),
        size = source.readLong(),
        thumbnailUri = source.readString(),
        ocrStatus = OcrStatus.valueOf(source.readString()!!),
        language = if (source.readInt() == 0) null else OcrLanguage.valueOf(source.readString()!!),
        ocrText = source.readString(),
        documentType = DocumentType.valueOf(source.readString()!!),
    )

    /**
     * Pages are read as a count and then inline through readPageData, not through a creator, so no
     * class name sits before each page.
     */
    private fun readDocumentData(source: Parcel) = DocumentData(
        uuid = source.readString()!!,
        creationTimestamp = source.readLong(),
        pages = List(source.readInt()) { readPageData(source) },
        documentImageSizeLimit = source.readInt(),
        pdfURI = source.readString()!!,
        tiffURI = source.readString()!!,
    )

    private fun readPageData(source: Parcel): PageData {
        val loader = PageData::class.java.classLoader
        // Filters take two ints: the flag, then the count. For example, 1 then 2 reads two
        // filters, while 0 gives null and reads no count.
        return PageData(
            uuid = source.readString()!!,
            filters = if (source.readInt() == 0) null else List(source.readInt()) {
                source.readParcelable<ParametricFilter>(loader)!!
            },
            polygon = List(source.readInt()) { source.readParcelable<PointF>(loader)!! },
            documentDetectionStatus = source.readEnum { DocumentDetectionStatus.valueOf(it) },
            documentQuality = source.readEnum { DocumentQuality.valueOf(it) },
            documentQualityAssessment = source.readEnum { DocumentQualityAssessment.valueOf(it) },
            straighteningParameters = source.readParcelable<DocumentStraighteningParameters>(loader),
            source = source.readEnum { PageImageSource.valueOf(it) },
            originalImageURI = source.readString()!!,
            documentImageURI = source.readString(),
            unfilteredDocumentImageURI = source.readString(),
            documentImagePreviewURI = source.readString(),
        )
    }

    /** Reads a presence flag, then the constant's name if it is present. */
    private fun <E> Parcel.readEnum(valueOf: (String) -> E): E? =
        if (readInt() == 0) null else valueOf(readString()!!)
}
