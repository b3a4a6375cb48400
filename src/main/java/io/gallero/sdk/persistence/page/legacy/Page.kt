/*
 * Page holds the settings of one scanned page as an immutable data class: its id, detected
 * polygon, detection status, classic and parametric filters, size limit and image source. The
 * secondary constructors accept shorter argument sets, fill in defaults and end in the primary
 * constructor. A Page can cross process boundaries as a Parcelable, so writeToParcel and
 * Creator.createFromParcel must handle fields in the same order. It can also go through Java
 * serialization, where writeReplace and SerialForm carry the polygon as plain floats.
 */
package io.gallero.sdk.persistence.page.legacy

import annotations.ExperimentalZoomApi
import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import pagesource.PageImageSource
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.imageprocessing.ParametricFilter
import io.gallero.sdk.process.ImageFilterType
import java.io.Serializable
import java.util.UUID

/**
 * Scanned page data.
 */
@ExperimentalZoomApi
data class Page(

    /**
     * Unique id of the page.
     */
    val pageId: String = UUID.randomUUID().toString(),

    /**
     * Polygon of detected edges or empty by default.
     */
    val polygon: List<PointF> = emptyList(),

    /**
     * Current detection status.
     */
    val detectionStatus: DocumentDetectionStatus = DocumentDetectionStatus.OK,

    /**
     * Classic filter applied to the page image
     */
    @property:ExperimentalZoomApi
    val filter: ImageFilterType = ImageFilterType.NONE,

    /**
     * Applied parametric filters.
     */
    val parametricFilters: List<ParametricFilter> = emptyList(),

    /**
     * The size limit of the resulting document image.
     */
    val documentImageSizeLimit: Size = Size(),

    /**
     * Source of image for a page
     */
    val pageImageSource: PageImageSource = PageImageSource.UNDEFINED

    ) : Parcelable, Serializable {

    /**
     * Both dimensions default to Int.MAX_VALUE, the largest Int. Size is Serializable so
     * writeToParcel can store it with writeSerializable.
     */
    data class Size(
        val width: Int = Int.MAX_VALUE,
        val height: Int = Int.MAX_VALUE
    ) : Serializable


    /**
     * Takes only a classic filter. Parametric filters start empty, and the size limit and image
     * source take the same defaults as the primary constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    @ExperimentalZoomApi
    constructor(
        pageId: String = UUID.randomUUID().toString(),
        polygon: List<PointF> = emptyList(),
        detectionStatus: DocumentDetectionStatus = DocumentDetectionStatus.OK,
        filter: ImageFilterType,
    ) : this(
        pageId = pageId,
        polygon = polygon,
        detectionStatus = detectionStatus,
        filter = filter,
        parametricFilters = listOf(),
        documentImageSizeLimit = Size(),
        pageImageSource = PageImageSource.UNDEFINED
    )

    /**
     * Passes an empty list as the fourth argument, so a page built this way starts with no
     * parametric filters.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        pageId: String = UUID.randomUUID().toString(),
        polygon: List<PointF> = emptyList(),
        detectionStatus: DocumentDetectionStatus = DocumentDetectionStatus.OK
    ) : this(
        pageId,
        polygon,
        detectionStatus,
        listOf()
    )

    /**
     * Wraps a single parametric filter in a one-element list. A null filter gives an empty list,
     * so Page(id, polygon, OK, null) has no parametric filters.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(pageId: String = UUID.randomUUID().toString(),
                polygon: List<PointF> = emptyList(),
                detectionStatus: DocumentDetectionStatus = DocumentDetectionStatus.OK,
                parametricFilter: ParametricFilter? = null) :
            this(
                pageId,
                polygon,
                detectionStatus,
                if (parametricFilter != null) listOf(parametricFilter) else listOf()

    )

    /**
     * Sets the classic filter to NONE. The size limit and image source fall back to the primary
     * constructor's defaults.
     */
    constructor(
        pageId: String = UUID.randomUUID().toString(),
        polygon: List<PointF> = emptyList(),
        detectionStatus: DocumentDetectionStatus = DocumentDetectionStatus.OK,
        parametricFilters: List<ParametricFilter> = emptyList()
    ) : this(
        pageId = pageId,
        polygon = polygon,
        detectionStatus = detectionStatus,
        filter = ImageFilterType.NONE,
        parametricFilters = parametricFilters
    )

    /**
     * The size limit has no default here, which is what separates this overload from the one
     * above. The filter is fixed to NONE and the source to UNDEFINED.
     */
    constructor(
        pageId: String = UUID.randomUUID().toString(),
        polygon: List<PointF> = emptyList(),
        detectionStatus: DocumentDetectionStatus = DocumentDetectionStatus.OK,
        parametricFilters: List<ParametricFilter> = emptyList(),
        documentImageSizeLimit: Size
    ) : this(
        pageId = pageId,
        polygon = polygon,
        detectionStatus = detectionStatus,
        filter = ImageFilterType.NONE,
        parametricFilters = parametricFilters,
        documentImageSizeLimit = documentImageSizeLimit,
        pageImageSource = PageImageSource.UNDEFINED
    )

    /**
     * Rebuilds a Page by reading values in exactly the order writeToParcel writes them. Any
     * mismatch would shift every read that follows.
     */
    class Creator : Parcelable.Creator<Page> {
        override fun createFromParcel(parcel: Parcel): Page {
            val pageId = parcel.readString()!!
            // Each list is preceded by its element count. For example, a count of 3 is followed by
            // three PointF entries.
            val polygonSize = parcel.readInt()
            val polygon = ArrayList<PointF>(polygonSize)
            repeat(polygonSize) {
                // Page's class loader is passed so the parcelable classes can be found. The !!
                // makes a null entry throw a NullPointerException.
                polygon.add(parcel.readParcelable(Page::class.java.classLoader)!!)
            }
            // Enums travel by name. valueOf throws IllegalArgumentException when the name matches
            // no constant, so renaming a constant breaks parcels written under the earlier name.
            val detectionStatus = parcel.readString()!!.run(DocumentDetectionStatus::valueOf)
            val filter = parcel.readString()!!.run(ImageFilterType::valueOf)
            val parametricFiltersSize = parcel.readInt()
            val parametricFilters = ArrayList<ParametricFilter>(parametricFiltersSize)
            repeat(parametricFiltersSize) {
                parametricFilters.add(parcel.readParcelable(Page::class.java.classLoader)!!)
            }
            // The cast throws a ClassCastException if the serialized object is not a Size.
            val documentImageSizeLimit = parcel.readSerializable() as Size
            val pageImageSource = parcel.readString()!!.run(PageImageSource::valueOf)
            return Page(
                pageId = pageId,
                polygon = polygon,
                detectionStatus = detectionStatus,
                filter = filter,
                parametricFilters = parametricFilters,
                documentImageSizeLimit = documentImageSizeLimit,
                pageImageSource = pageImageSource
            )
        }

        // Returns an array of the requested size in which every slot is null.
        override fun newArray(size: Int): Array<Page?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Page> = Creator()
    }

    /**
     * The write order here must match the read order in Creator.createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(pageId)
            writeInt(polygon.size)
            for (point in polygon) {
                writeParcelable(point, flags)
            }
            writeString(detectionStatus.name)
            writeString(filter.name)
            writeInt(parametricFilters.size)
            for (parametricFilter in parametricFilters) {
                writeParcelable(parametricFilter, flags)
            }
            // The size limit goes through Java serialization inside the parcel and is read back
            // with readSerializable.
            writeSerializable(documentImageSizeLimit)
            writeString(pageImageSource.name)
        }
    }

    /**
     * PointF is not Serializable, so Java serialization writes a page with a polygon as a
     * SerialForm, which keeps the points as x, y pairs and rebuilds them when it is read.
     */
    private fun writeReplace(): Any =
        if (polygon.isEmpty()) this else SerialForm(copy(polygon = emptyList()), polygon.flatMap { listOf(it.x, it.y) }.toFloatArray())

    private class SerialForm(val page: Page, val points: FloatArray) : Serializable {
        // Points are rebuilt from the floats two at a time. For example, [1f, 2f, 3f, 4f] becomes
        // PointF(1, 2) and PointF(3, 4).
        private fun readResolve(): Any = page.copy(polygon = points.toList().chunked(2) { PointF(it[0], it[1]) })
    }

    /**
     * Returning 0 declares that the parcel contents hold no file descriptors.
     */
    override fun describeContents(): Int = 0
    /**
     * Combines all seven properties in declaration order with the multiplier 31. The data class
     * equals compares the same properties, so equal pages get equal hashes.
     */
    override fun hashCode(): Int {
        var result = pageId.hashCode()
        result = 31 * result + polygon.hashCode()
        result = 31 * result + detectionStatus.hashCode()
        result = 31 * result + filter.hashCode()
        result = 31 * result + parametricFilters.hashCode()
        result = 31 * result + documentImageSizeLimit.hashCode()
        result = 31 * result + pageImageSource.hashCode()
        return result
    }

}
