/*
 * Holds the state of one scanned page (image URIs, detected polygon, filters, and quality and
 * detection results) and converts it between a string-keyed map, a JSONObject and an Android
 * Parcel. The map constructor parses leniently: enum-like fields that are missing, JSON null or
 * unparseable become null. Only uuid, originalImageURI and malformed filters or polygon data make
 * it throw. toJson writes every key the map constructor reads, putting JSONObject.NULL where a
 * value is absent. clone deep-copies the mutable parts and shares the immutable ones.
 */
package io.gallero.page

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import analytics.sink.ParcelCreatorFactory
import pagesource.PageImageSource
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.documentqualityanalyzer.DocumentQuality
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAssessment
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.documentscanner.DocumentStraighteningParameters
import io.gallero.sdk.imageprocessing.ParametricFilter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * A PageData implementation which is supporting JSON serialization / de-serialization.
 */
data class PageData(
    var uuid: String,
    var filters: List<ParametricFilter>? = null,
    var polygon: List<PointF> = emptyList(),
    var documentDetectionStatus: DocumentDetectionStatus? = null,
    var documentQuality: DocumentQuality? = null,
    var documentQualityAssessment: DocumentQualityAssessment? = null,
    var straighteningParameters: DocumentStraighteningParameters? = null,
    var source: PageImageSource? = null,

    var originalImageURI: String,
    var documentImageURI: String? = null,
    var unfilteredDocumentImageURI: String? = null,
    var documentImagePreviewURI: String? = null,
) : Parcelable {

    /**
     * Converts the object to a map first, so JSON input and map input go through the same parsing
     * rules.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * uuid must be present and a String, and originalImageURI is read with getValue, which throws
     * NoSuchElementException when the key is missing, so these two fields are the required ones.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
        uuid = source["uuid"] as String,
        filters = source.nullableValue("filters")?.let { value ->
            (value as List<Map<String, Any?>>).map { item -> ParametricFilter(item) }.toMutableList()
        },
        polygon = if (source.containsKey("polygon")) {
            // A present polygon key must hold a list of maps. A JSONObject.NULL value here fails
            // the cast instead of becoming empty, unlike most other fields.
            source["polygon"].let { it as List<Map<String, Any?>> }.map {
                // Any numeric type is accepted, for example {"x": 1, "y": 0.5} gives PointF(1.0f,
                // 0.5f).
                PointF((it["x"] as Number).toFloat(), (it["y"] as Number).toFloat())
            }.toMutableList()
        } else {
            // A missing polygon key yields an empty list, never null.
            emptyList()
        },
        documentDetectionStatus = source.parsed("documentDetectionStatus") {
            DocumentDetectionStatus.fromJson(it)
        },
        documentQuality = source.parsed("documentQuality") {
            DocumentQuality.fromJson(it)
        },
        documentQualityAssessment = source.parsed("documentQualityAssessment") {
            DocumentQualityAssessment.fromJson(it)
        },
        straighteningParameters = source.nullableValue("straighteningParameters")
            ?.let { it as Map<String, Any?> }
            ?.let { DocumentStraighteningParameters(it) },
        source = source.parsed("source") { PageImageSource.valueOf(it) },

        originalImageURI = source.getValue("originalImageURI") as String,
        documentImageURI = source.nullableValue("documentImageURI") as String?,
        unfilteredDocumentImageURI = source.nullableValue("unfilteredDocumentImageURI") as String?,
        documentImagePreviewURI = source.nullableValue("documentImagePreviewURI") as String?,
    )

    /**
     * Filters, polygon points and straightening parameters are copied, so changing them on the
     * clone leaves this page untouched. The enum-like fields and strings are shared.
     */
    fun clone(): PageData {
        return PageData(
            uuid,
            filters = filters?.map { it.clone() },
            polygon = polygon.map { PointF(it.x, it.y) },
            documentDetectionStatus = documentDetectionStatus,
            documentQuality = documentQuality,
            documentQualityAssessment = documentQualityAssessment,
            straighteningParameters = straighteningParameters?.clone(),
            source = source,

            originalImageURI,
            documentImageURI,
            unfilteredDocumentImageURI,
            documentImagePreviewURI,
        )
    }

    /**
     * config is passed only to the filter and straightening parameter serializers. The remaining
     * fields ignore it.
     */
    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        return JSONObject().apply {
            put("uuid", uuid)
            put("filters", filters?.let { filters ->
                JSONArray(filters.map { it.toJson(config) })
            } ?: JSONObject.NULL)
            // Always written as an array, possibly empty, matching the constructor's emptyList
            // default.
            put("polygon", JSONArray(polygon.map { polygon ->
                JSONObject().put("x", polygon.x).put("y", polygon.y)
            }))
            put("documentDetectionStatus", documentDetectionStatus?.toJson() ?: JSONObject.NULL)
            put("documentQuality", documentQuality?.toJson() ?: JSONObject.NULL)
            put("documentQualityAssessment", documentQualityAssessment?.toJson() ?: JSONObject.NULL)
            put("straighteningParameters", straighteningParameters?.toJson(config) ?: JSONObject.NULL)
            // Written by enum name so that PageImageSource.valueOf in the map constructor can read
            // it back.
            put("source", source?.name ?: JSONObject.NULL)

            put("originalImageURI", originalImageURI)
            put("documentImageURI", documentImageURI ?: JSONObject.NULL)
            put("unfilteredDocumentImageURI", unfilteredDocumentImageURI ?: JSONObject.NULL)
            put("documentImagePreviewURI", documentImagePreviewURI ?: JSONObject.NULL)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageData> = ParcelCreatorFactory(12)

        /**
         * Returns null in three cases: the key is absent, its value is JSON null, or parseValue
         * throws. A non-String value also lands in the third case, because the cast fails inside
         * runCatching.
         */
        private inline fun <T> Map<String, Any?>.parsed(key: String, parseValue: (String) -> T): T? {
            return if (containsKey(key)) {
                runCatching { nullableValue(key)?.let { value -> parseValue(value as String) } }
                    .getOrNull()
            } else {
                null
            }
        }

        /**
         * Treats JSONObject.NULL like a missing key, so JSON nulls and absent entries read the
         * same.
         */
        private fun Map<String, Any?>.nullableValue(key: String): Any? =
            get(key).takeIf { it != JSONObject.NULL }
    }

    override fun describeContents(): Int {
        return 0;
    }

    /**
     * Each nullable field is preceded by an int flag, 0 for null and 1 for present. Any reader
     * must consume fields in exactly this order and check these flags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.uuid);
        if (this.filters == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.filters!!.size)
            for (value in this.filters!!) {
                dest.writeParcelable(value, flags)
            }
        }

        // No presence flag is written because the polygon is never null. A count is followed by
        // that many points.
        dest.writeInt(this.polygon.size)
        for (value in this.polygon) {
            dest.writeParcelable(value, flags)
        }

        if (this.documentDetectionStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Enum-like values are stored by name, not ordinal.
            dest.writeString(this.documentDetectionStatus!!.name)
        }

        if (this.documentQuality == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.documentQuality!!.name)
        }

        if (this.documentQualityAssessment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.documentQualityAssessment!!.name)
        }
        // writeParcelable accepts null itself, so no presence flag is written for this field.
        dest.writeParcelable(this.straighteningParameters, flags)

        if (this.source == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.source!!.name)
        }

        // writeString accepts null, so the nullable URIs need no flag.
        dest.writeString(this.originalImageURI);
        dest.writeString(this.documentImageURI)
        dest.writeString(this.unfilteredDocumentImageURI)
        dest.writeString(this.documentImagePreviewURI)
    }
}
