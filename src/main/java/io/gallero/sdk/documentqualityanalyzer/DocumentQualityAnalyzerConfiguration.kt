/*
 * Holds the tuning settings of the document quality analysis pipeline and converts them to and
 * from a key-value map, a JSONObject and an Android Parcel. The map constructor falls back, for
 * each missing key, to the same defaults as the primary constructor, and the JSONObject
 * constructor goes through that map path. toJson writes the same key names back out, and clone
 * copies the nested settings objects. writeToParcel and CREATOR must read and write fields in the
 * same order, with list lengths before their elements and a 0/1 marker before the optional
 * compatibility mode.
 */
package io.gallero.sdk.documentqualityanalyzer

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONArray
import org.json.JSONObject

/**
 * This settings aims to provide a way to fine tune document quality analyzer pipeline
 *
 * @property qualityAnalysisModel model name to be used for quality analysis
 * @property qualityAcceptableUncertainThreshold [0-1] threshold to consider an input image quality acceptable
 * @property qualityUnacceptableUncertainThreshold [0-1] threshold to consider an input image quality unacceptable
 * @property qualityLevelThresholds Thresholds that define the minimum probability required for a given image quality level to be considered.
 * In other words, they “threshold” the quality levels: only the values that exceed the threshold will be selected.
 * @property qualityLevelIndices Image quality levels, available to detect by given model
 * @property inputScales Defines input scale a given image should be rescaled before processing
 * @property inputScaleThresholdToProcessEntireImage scale to downscale given image before processing for top-down pipeline
 * @property maxImageSize [0-N] defines maximum image contour size
 * @property minEstimatedNumberOfSymbolsForDocument [0-N] minimum number of symbols to be inferred on a given tile image.
 * @property processByTileConfiguration configuration defining the process by tile pipeline
 * @property minRequiredOrientationConfidence [0-1] threshold to consider image rotation well detected
 * @property returnQualityHeatmap Defines whether quality heatmap should be returned for given image
 * @property compatibilityMode Compatibility mode configuration
 */
data class DocumentQualityAnalyzerConfiguration(
    var qualityAnalysisModel: String = "",
    var qualityAcceptableUncertainThreshold: Double = 0.5,
    var qualityUnacceptableUncertainThreshold: Double = 0.5,
    var qualityLevelThresholds: List<DocumentQualityThreshold> = listOf(
        DocumentQualityThreshold(0.5, 0.5),
        DocumentQualityThreshold(0.7, 0.3),
        DocumentQualityThreshold(0.85, 0.3),
        DocumentQualityThreshold(0.9, 0.1)
    ),
    var qualityLevelIndices: List<DocumentQuality> = listOf(
        DocumentQuality.VERY_POOR,
        DocumentQuality.POOR,
        DocumentQuality.REASONABLE,
        DocumentQuality.GOOD,
        DocumentQuality.EXCELLENT
    ),
    var inputScales: List<Double> = listOf(1.0),
    var inputScaleThresholdToProcessEntireImage: Double = 0.25,
    var maxImageSize: Int = 2000,
    var minEstimatedNumberOfSymbolsForDocument: Int = 20,
    var processByTileConfiguration: ProcessByTileConfiguration = ProcessByTileConfiguration(),
    var minRequiredOrientationConfidence: Double = 0.9,
    var returnQualityHeatmap: Boolean = false,
    var compatibilityMode: DocumentQualityAnalyzerCompatibilityModeConfiguration? = null
) : Parcelable {
    /**
     * A key counts as set only if containsKey finds it; if it is absent, the default is used. A
     * key that is present must hold a non-null value of the expected kind, or the cast throws.
     * Numeric keys accept any Number, so an Int 1 becomes 1.0 and a Double 2000.7 for maxImageSize
     * becomes 2000. Only compatibilityMode accepts null or JSONObject.NULL as a value, and both
     * become null.
     */
    constructor(source: Map<String, Any?>) : this(
        qualityAnalysisModel = source["qualityAnalysisModel"].let { if (source.containsKey("qualityAnalysisModel")) it as String else "" },
        qualityAcceptableUncertainThreshold = source["qualityAcceptableUncertainThreshold"].let { if (source.containsKey("qualityAcceptableUncertainThreshold")) ((it as Number).toDouble()) else 0.5 },
        qualityUnacceptableUncertainThreshold = source["qualityUnacceptableUncertainThreshold"].let { if (source.containsKey("qualityUnacceptableUncertainThreshold")) ((it as Number).toDouble()) else 0.5 },
        qualityLevelThresholds = source["qualityLevelThresholds"].let {
            // Each element must be a map, which goes to DocumentQualityThreshold's map
            // constructor. The fallback repeats the primary constructor's four thresholds, so both
            // places must be edited together.
            if (source.containsKey("qualityLevelThresholds")) (((it as List<Any?>).map { DocumentQualityThreshold(it as Map<String, Any?>) }).toMutableList()) else listOf(
                DocumentQualityThreshold(0.5, 0.5),
                DocumentQualityThreshold(0.7, 0.3),
                DocumentQualityThreshold(0.85, 0.3),
                DocumentQualityThreshold(0.9, 0.1)
            )
        },
        qualityLevelIndices = source["qualityLevelIndices"].let {
            // Each element must be a String passed to DocumentQuality.fromJson. The fallback
            // repeats the primary constructor's five levels, from VERY_POOR to EXCELLENT.
            if (source.containsKey("qualityLevelIndices")) (((it as List<Any?>).map { DocumentQuality.fromJson(it as String) }).toMutableList()) else listOf(
                DocumentQuality.VERY_POOR,
                DocumentQuality.POOR,
                DocumentQuality.REASONABLE,
                DocumentQuality.GOOD,
                DocumentQuality.EXCELLENT
            )
        },
        inputScales = source["inputScales"].let { if (source.containsKey("inputScales")) ((it as List<Any?>).map { (it as Number).toDouble() }.toMutableList()) else listOf(1.0) },
        inputScaleThresholdToProcessEntireImage = source["inputScaleThresholdToProcessEntireImage"].let { if (source.containsKey("inputScaleThresholdToProcessEntireImage")) ((it as Number).toDouble()) else 0.25 },
        maxImageSize = source["maxImageSize"].let { if (source.containsKey("maxImageSize")) ((it as Number).toInt()) else 2000 },
        minEstimatedNumberOfSymbolsForDocument = source["minEstimatedNumberOfSymbolsForDocument"].let { if (source.containsKey("minEstimatedNumberOfSymbolsForDocument")) ((it as Number).toInt()) else 20 },
        processByTileConfiguration = source["processByTileConfiguration"].let { if (source.containsKey("processByTileConfiguration")) (ProcessByTileConfiguration(it as Map<String, Any?>)) else ProcessByTileConfiguration() },
        minRequiredOrientationConfidence = source["minRequiredOrientationConfidence"].let { if (source.containsKey("minRequiredOrientationConfidence")) ((it as Number).toDouble()) else 0.9 },
        returnQualityHeatmap = source["returnQualityHeatmap"].let { if (source.containsKey("returnQualityHeatmap")) it as Boolean else false },
        compatibilityMode = source["compatibilityMode"].let { if (source.containsKey("compatibilityMode")) if (it != null && it != JSONObject.NULL) (DocumentQualityAnalyzerCompatibilityModeConfiguration(it as Map<String, Any?>)) else null else null }
    )

    /**
     * Flattens the JSON with toMap and reuses the map constructor, so JSON input follows the same
     * key names, defaults and cast rules.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Nested thresholds are copied with deepCopy, and the tile and compatibility configurations
     * with clone. The two plain lists are rebuilt with map, so the copy gets new list objects
     * while reusing the same elements.
     */
    fun clone() = DocumentQualityAnalyzerConfiguration(
        qualityAnalysisModel,
        qualityAcceptableUncertainThreshold,
        qualityUnacceptableUncertainThreshold,
        qualityLevelThresholds.map { it.deepCopy() },
        qualityLevelIndices.map { it },
        inputScales.map { it },
        inputScaleThresholdToProcessEntireImage,
        maxImageSize,
        minEstimatedNumberOfSymbolsForDocument,
        processByTileConfiguration.clone(),
        minRequiredOrientationConfidence,
        returnQualityHeatmap,
        compatibilityMode?.clone()
    )

    /**
     * Writes every field under the key the map constructor reads, and passes config on to each
     * nested toJson call.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
        JSONObject().apply {
            put("qualityAnalysisModel", qualityAnalysisModel)
            put("qualityAcceptableUncertainThreshold", qualityAcceptableUncertainThreshold)
            put("qualityUnacceptableUncertainThreshold", qualityUnacceptableUncertainThreshold)
            // fold starts from one empty JSONArray, and put returns that same array, so elements
            // are appended in list order. An empty list still writes the key with an empty array.
            qualityLevelThresholds.fold(JSONArray()) { acc, v ->
                acc.put(v.toJson(config))
            }.also { put("qualityLevelThresholds", it) }
            qualityLevelIndices.fold(JSONArray()) { acc, v ->
                acc.put(v.toJson())
            }.also { put("qualityLevelIndices", it) }
            inputScales.fold(JSONArray()) { acc, v ->
                acc.put(v.toDouble())
            }.also { put("inputScales", it) }
            put("inputScaleThresholdToProcessEntireImage", inputScaleThresholdToProcessEntireImage)
            put("maxImageSize", maxImageSize)
            put("minEstimatedNumberOfSymbolsForDocument", minEstimatedNumberOfSymbolsForDocument)
            put("processByTileConfiguration", processByTileConfiguration.toJson(config))
            put("minRequiredOrientationConfidence", minRequiredOrientationConfidence)
            put("returnQualityHeatmap", returnQualityHeatmap)
            // A null compatibility mode is written as JSONObject.NULL, so the key is always
            // present. The map constructor turns both null and JSONObject.NULL back into null.
            put("compatibilityMode", compatibilityMode?.toJson(config) ?: JSONObject.NULL)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentQualityAnalyzerConfiguration) return false
        if (qualityAnalysisModel != other.qualityAnalysisModel) return false
        // Double.compareTo gives a total order: NaN equals NaN, and 0.0 differs from -0.0. This
        // agrees with Double.hashCode in hashCode, so equal objects always hash alike.
        if (qualityAcceptableUncertainThreshold.compareTo(other.qualityAcceptableUncertainThreshold) != 0) return false
        if (qualityUnacceptableUncertainThreshold.compareTo(other.qualityUnacceptableUncertainThreshold) != 0) return false
        if (qualityLevelThresholds != other.qualityLevelThresholds) return false
        if (qualityLevelIndices != other.qualityLevelIndices) return false
        if (inputScales != other.inputScales) return false
        if (inputScaleThresholdToProcessEntireImage.compareTo(other.inputScaleThresholdToProcessEntireImage) != 0) return false
        if (maxImageSize != other.maxImageSize) return false
        if (minEstimatedNumberOfSymbolsForDocument != other.minEstimatedNumberOfSymbolsForDocument) return false
        if (processByTileConfiguration != other.processByTileConfiguration) return false
        if (minRequiredOrientationConfidence.compareTo(other.minRequiredOrientationConfidence) != 0) return false
        if (returnQualityHeatmap != other.returnQualityHeatmap) return false
        if (compatibilityMode != other.compatibilityMode) return false
        return true
    }

    /**
     * Combines the same fields equals compares, in the same order, using a multiplier of 31. A
     * null compatibility mode adds 0.
     */
    override fun hashCode(): Int {
        var result = qualityAnalysisModel.hashCode()
        result = 31 * result + qualityAcceptableUncertainThreshold.hashCode()
        result = 31 * result + qualityUnacceptableUncertainThreshold.hashCode()
        result = 31 * result + qualityLevelThresholds.hashCode()
        result = 31 * result + qualityLevelIndices.hashCode()
        result = 31 * result + inputScales.hashCode()
        result = 31 * result + inputScaleThresholdToProcessEntireImage.hashCode()
        // Int fields are added directly, since an Int's hash is its own value.
        result = 31 * result + maxImageSize
        result = 31 * result + minEstimatedNumberOfSymbolsForDocument
        result = 31 * result + processByTileConfiguration.hashCode()
        result = 31 * result + minRequiredOrientationConfidence.hashCode()
        result = 31 * result + returnQualityHeatmap.hashCode()
        result = 31 * result + (compatibilityMode?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field in declaration order; the nested settings print through their own
     * toString.
     */
    override fun toString(): String {
        return "DocumentQualityAnalyzerConfiguration(" +
                "qualityAnalysisModel=$qualityAnalysisModel, " +
                "qualityAcceptableUncertainThreshold=$qualityAcceptableUncertainThreshold, " +
                "qualityUnacceptableUncertainThreshold=$qualityUnacceptableUncertainThreshold, " +
                "qualityLevelThresholds=$qualityLevelThresholds, " +
                "qualityLevelIndices=$qualityLevelIndices, " +
                "inputScales=$inputScales, " +
                "inputScaleThresholdToProcessEntireImage=$inputScaleThresholdToProcessEntireImage, " +
                "maxImageSize=$maxImageSize, " +
                "minEstimatedNumberOfSymbolsForDocument=$minEstimatedNumberOfSymbolsForDocument, " +
                "processByTileConfiguration=$processByTileConfiguration, " +
                "minRequiredOrientationConfidence=$minRequiredOrientationConfidence, " +
                "returnQualityHeatmap=$returnQualityHeatmap, " +
                "compatibilityMode=$compatibilityMode" +
                ")"
    }

    companion object {
        /**
         * JvmStatic lets Java call default() on the class itself; the result carries every
         * primary-constructor default.
         */
        @JvmStatic
        fun default() = DocumentQualityAnalyzerConfiguration()

        /**
         * Android looks up a Parcelable's creator through a public static CREATOR field, which
         * JvmField provides.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentQualityAnalyzerConfiguration> = object : Parcelable.Creator<DocumentQualityAnalyzerConfiguration> {
            // Reads the values in exactly the order writeToParcel wrote them; any change to one
            // side must be matched on the other. The non-null assertion holds because
            // qualityAnalysisModel is non-null when written.
            override fun createFromParcel(parcel: Parcel): DocumentQualityAnalyzerConfiguration {
                return DocumentQualityAnalyzerConfiguration(
                    qualityAnalysisModel = parcel.readString()!!,
                    qualityAcceptableUncertainThreshold = parcel.readDouble(),
                    qualityUnacceptableUncertainThreshold = parcel.readDouble(),
                    qualityLevelThresholds = List<DocumentQualityThreshold>(parcel.readInt()) {
                        // The List factory runs this lambda once per index, in order, so each call
                        // reads the next threshold from the parcel.
                        DocumentQualityThreshold.CREATOR.createFromParcel(parcel)
                    },
                    qualityLevelIndices = List<DocumentQuality>(parcel.readInt()) {
                        // Levels travel by enum name. valueOf throws IllegalArgumentException if
                        // the name matches no constant.
                        DocumentQuality.valueOf(parcel.readString()!!)
                    },
                    inputScales = List<Double>(parcel.readInt()) {
                        // Reads the number of doubles given by the count read just before.
                        parcel.readDouble()
                    },
                    inputScaleThresholdToProcessEntireImage = parcel.readDouble(),
                    maxImageSize = parcel.readInt(),
                    minEstimatedNumberOfSymbolsForDocument = parcel.readInt(),
                    processByTileConfiguration = ProcessByTileConfiguration.CREATOR.createFromParcel(parcel),
                    minRequiredOrientationConfidence = parcel.readDouble(),
                    returnQualityHeatmap = if (parcel.readInt() != 0) true else false,
                    compatibilityMode = if (parcel.readInt() == 0) null else DocumentQualityAnalyzerCompatibilityModeConfiguration.CREATOR.createFromParcel(parcel)
                )
            }

            // Creator contract: returns a null-filled array of the requested size.
            override fun newArray(size: Int): Array<DocumentQualityAnalyzerConfiguration?> = arrayOfNulls(size)
        }
    }

    /**
     * The write order is the wire format. With the defaults it is: the model string, two doubles,
     * 4 and then four thresholds, 5 and then five level names, 1 and then 1.0, 0.25, 2000, 20, the
     * tile configuration, 0.9, 0, and finally 0 for the absent compatibility mode.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(qualityAnalysisModel)
        dest.writeDouble(qualityAcceptableUncertainThreshold)
        dest.writeDouble(qualityUnacceptableUncertainThreshold)
        // Each size is written before its elements so that createFromParcel knows how many entries
        // to read.
        dest.writeInt(qualityLevelThresholds.size)
        qualityLevelThresholds.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(qualityLevelIndices.size)
        // Writes the enum name, which createFromParcel restores with valueOf.
        qualityLevelIndices.forEach { dest.writeString(it.name) }
        dest.writeInt(inputScales.size)
        inputScales.forEach { dest.writeDouble(it) }
        dest.writeDouble(inputScaleThresholdToProcessEntireImage)
        dest.writeInt(maxImageSize)
        dest.writeInt(minEstimatedNumberOfSymbolsForDocument)
        // Written inline with no presence marker, because this field is never null.
        processByTileConfiguration.writeToParcel(dest, flags)
        dest.writeDouble(minRequiredOrientationConfidence)
        // Booleans are stored as 1 or 0; the reader treats any non-zero value as true.
        dest.writeInt(if (returnQualityHeatmap) 1 else 0)
        // The 0/1 marker tells createFromParcel whether compatibility-mode data follows. A 0 ends
        // the record here.
        if (compatibilityMode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            compatibilityMode?.writeToParcel(dest, flags)
        }
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
