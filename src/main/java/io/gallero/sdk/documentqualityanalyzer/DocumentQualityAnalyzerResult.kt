/*
 * Holds the outcome of one document quality analysis and converts it from a string-keyed map or
 * JSONObject, to a JSONObject, and to and from an Android Parcel. The map constructor casts each
 * entry, turning names into DocumentQualityAssessment and DocumentQuality constants and a nested
 * map into an ImageRef, and toJson writes the same keys back. The optional heatmap ImageRef is the
 * only resource that close releases, and the private _closed flag makes a second call do nothing.
 * deepCopy, equals and hashCode cover every constructor field, and doubles are compared with
 * compareTo.
 */
package io.gallero.sdk.documentqualityanalyzer

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.image.ImageRef
import org.json.JSONArray
import org.json.JSONObject

data class DocumentQualityAnalyzerResult(
    val quality: DocumentQualityAssessment,
    val documentFound: Boolean,
    val qualityLevel: DocumentQuality?,
    val orientation: Double,
    val orientationConfidence: Double,
    val cumulativeQualityHistogram: List<Int>,
    val qualityHeatmap: ImageRef? = null,
    val bestInputScale: Double
) : AutoCloseable, android.os.Parcelable {
    /**
     * Required keys are read with getValue, which throws NoSuchElementException when a key is
     * missing, and a value of the wrong type throws ClassCastException. qualityLevel is wrapped in
     * runCatching, so a missing key, null, JSONObject.NULL or an unknown name all give null
     * instead of throwing. Numeric keys accept any Number, so an integer orientation of 90 becomes
     * 90.0, and histogram entries are truncated by toInt, so 3.7 becomes 3. The suppression covers
     * the unchecked Map cast for the heatmap.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
        quality = source.getValue("quality")
            .let { it as String }
            .let { io.gallero.sdk.documentqualityanalyzer.DocumentQualityAssessment.fromJson(it) },
        documentFound = source.getValue("documentFound")
            .let { it as Boolean },
        qualityLevel = kotlin.runCatching { source.getValue("qualityLevel") ?: JSONObject.NULL }
            .mapCatching { it ?: JSONObject.NULL }
            .mapCatching { if (it != JSONObject.NULL) { source.getValue("qualityLevel") as String } else null }
            .mapCatching { it as String }
            .mapCatching { it?.let { io.gallero.sdk.documentqualityanalyzer.DocumentQuality.fromJson(it) } }
            .getOrNull(),
        orientation = source.getValue("orientation")
            .let { (it as Number).toDouble() },
        orientationConfidence = source.getValue("orientationConfidence")
            .let { (it as Number).toDouble() },
        cumulativeQualityHistogram = source.getValue("cumulativeQualityHistogram")
            .let { it as List<*> }
            .mapTo(mutableListOf()) { (it as Number).toInt() }
            .toList(),
        qualityHeatmap = if (source.containsKey("qualityHeatmap") && (source["qualityHeatmap"] ?: JSONObject.NULL) != JSONObject.NULL) {
            // This branch is reached only when the key is present and its value is neither null
            // nor JSONObject.NULL, and the value must then be a map.
            io.gallero.sdk.image.ImageRef.fromJson(source["qualityHeatmap"] as Map<String, Any?>)
        } else {
            // An absent key also ends up here, which is how toJson output written with
            // serializeImages off is read back.
            null
        },
        bestInputScale = source.getValue("bestInputScale")
            .let { (it as Number).toDouble() }
    )

    /**
     * The JSONObject is first turned into a map by toMap and then parsed by the map constructor,
     * so both inputs follow the same rules.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * The call is idempotent, and closing the result also closes its heatmap, so a caller should
     * not close that ImageRef separately.
     */
    override fun close() {
        if (this._closed) return
        this.qualityHeatmap?.close()
        this._closed = true
    }
    /**
     * The copy gets its own histogram list and a new ImageRef built from the same uniqueId. Its
     * _closed flag starts at false, so the copy is unaffected by an earlier close of the original.
     */
    fun deepCopy(): DocumentQualityAnalyzerResult {
        return DocumentQualityAnalyzerResult(
            quality = io.gallero.sdk.documentqualityanalyzer.DocumentQualityAssessment.values().first { it == this.quality},
            documentFound = this.documentFound,
            qualityLevel = this.qualityLevel?.let { io.gallero.sdk.documentqualityanalyzer.DocumentQuality.values().first { it == this.qualityLevel } },
            orientation = this.orientation,
            orientationConfidence = this.orientationConfidence,
            cumulativeQualityHistogram = this.cumulativeQualityHistogram.mapTo(mutableListOf()) { it },
            qualityHeatmap = this.qualityHeatmap?.let { ImageRef(it.uniqueId, true) },
            bestInputScale = this.bestInputScale
        )
    }

    /**
     * A null qualityLevel is written as JSONObject.NULL, so that key is always present. The
     * heatmap key is left out entirely when serializeImages is false.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        this.put("quality", this@DocumentQualityAnalyzerResult.quality.toJson())
        this.put("documentFound", this@DocumentQualityAnalyzerResult.documentFound)
        this.put("qualityLevel", this@DocumentQualityAnalyzerResult.qualityLevel?.toJson() ?: JSONObject.NULL)
        this.put("orientation", this@DocumentQualityAnalyzerResult.orientation)
        this.put("orientationConfidence", this@DocumentQualityAnalyzerResult.orientationConfidence)
        this.put("cumulativeQualityHistogram", JSONArray().apply { this@DocumentQualityAnalyzerResult.cumulativeQualityHistogram.forEach { put(it) } })
        if (config.serializeImages) {
            this.put("qualityHeatmap", this@DocumentQualityAnalyzerResult.qualityHeatmap?.toJson(config.imageSerializationMode) ?: JSONObject.NULL)
        }
        this.put("bestInputScale", this@DocumentQualityAnalyzerResult.bestInputScale)
    }

    override fun toString() =
        "DocumentQualityAnalyzerResult(quality=$quality, documentFound=$documentFound, qualityLevel=$qualityLevel, orientation=$orientation, orientationConfidence=$orientationConfidence, cumulativeQualityHistogram=$cumulativeQualityHistogram, qualityHeatmap=$qualityHeatmap, bestInputScale=$bestInputScale)"

    /**
     * The doubles are compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0. This
     * agrees with Double.hashCode in hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentQualityAnalyzerResult) return false

        if (this.quality != other.quality) return false
        if (this.documentFound != other.documentFound) return false
        if (this.qualityLevel != other.qualityLevel) return false
        if (this.orientation.compareTo(other.orientation) != 0) return false
        if (this.orientationConfidence.compareTo(other.orientationConfidence) != 0) return false
        if (this.cumulativeQualityHistogram != other.cumulativeQualityHistogram) return false
        if (this.qualityHeatmap != other.qualityHeatmap) return false
        if (this.bestInputScale.compareTo(other.bestInputScale) != 0) return false
        return true
    }

    /**
     * The hash mixes every field used by equals with the factor 31, and a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = quality.hashCode()
        result = 31 * result + documentFound.hashCode()
        result = 31 * result + (qualityLevel?.hashCode() ?: 0)
        result = 31 * result + orientation.hashCode()
        result = 31 * result + orientationConfidence.hashCode()
        result = 31 * result + cumulativeQualityHistogram.hashCode()
        result = 31 * result + (qualityHeatmap?.hashCode() ?: 0)
        result = 31 * result + bestInputScale.hashCode()
        return result
    }

    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel exactly. The nullable
     * qualityLevel is written as a 1/0 marker followed by its name, and the histogram is written
     * as its size followed by each entry.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(this.quality.name)
        dest.writeInt(if (this.documentFound) 1 else 0)
        if (this.qualityLevel != null) {
            dest.writeInt(1)
            dest.writeString(this.qualityLevel.name)
        } else {
            dest.writeInt(0)
        }
        dest.writeDouble(this.orientation)
        dest.writeDouble(this.orientationConfidence)
        dest.writeInt(this.cumulativeQualityHistogram.size)
        for (item in this.cumulativeQualityHistogram) {
            dest.writeInt(item.toInt())
        }
        // writeParcelable also accepts a null heatmap, and readParcelable returns it as null.
        dest.writeParcelable(this.qualityHeatmap, flags)
        dest.writeDouble(this.bestInputScale)
    }

    companion object {
        @JvmField val CREATOR: android.os.Parcelable.Creator<DocumentQualityAnalyzerResult> = object: android.os.Parcelable.Creator<DocumentQualityAnalyzerResult> {
            override fun createFromParcel(source: android.os.Parcel): DocumentQualityAnalyzerResult {
                // Fields are read in the same order writeToParcel wrote them, and a missing enum
                // name fails through the !! checks.
                return DocumentQualityAnalyzerResult(
                    quality = io.gallero.sdk.documentqualityanalyzer.DocumentQualityAssessment.valueOf(source.readString()!!),
                    documentFound = source.readInt() != 0,
                    qualityLevel = if (source.readInt() != 0) {
                        io.gallero.sdk.documentqualityanalyzer.DocumentQuality.valueOf(source.readString()!!)
                    } else {
                        null
                    },
                    orientation = source.readDouble(),
                    orientationConfidence = source.readDouble(),
                    cumulativeQualityHistogram = List(source.readInt()) { source.readInt() },
                    qualityHeatmap = source.readParcelable(DocumentQualityAnalyzerResult::class.java.classLoader),
                    bestInputScale = source.readDouble()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DocumentQualityAnalyzerResult?>(size)
        }
    }

    /** Whether the native resources held by this result have already been released. */
    private var _closed: Boolean = false
}
