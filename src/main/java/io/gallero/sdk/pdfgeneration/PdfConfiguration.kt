package io.gallero.sdk.pdfgeneration

import android.os.Parcel
import android.os.Parcelable
import json.ToJsonHelper
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.imageprocessing.ParametricFilter
import org.json.JSONObject

/**
 * PDF renderer configuration data.
 *
 * @property attributes optional PDF document metadata; defaults to empty.
 * @property pageSize a [PageSize] used. Default: [PageSize.A4].
 * @property pageDirection a [PageDirection] used. Default: [PageDirection.PORTRAIT].
 * @property pageFit a [PageFit] used. Default: [PageFit.FIT_IN].
 * @property dpi target resolution for image processing (rendering the image to pdf) and embedding the resulting pdf image stream(s). Default: 72.
 * @property jpegQuality the JPEG quality setting. Default: 80.
 * @property jpegOptimize flag enabling JPEG optimization. Default: false.
 * @property resamplingMethod a [ResamplingMethod] to be used during image downscaling. Default: [ResamplingMethod.NONE].
 * @property binarizationFilter optional page binarization filter. Default: null.
 */
data class PdfConfiguration(
    /**
     * Optional PDF document-metadata.
     */
    var attributes: PdfAttributes = PdfAttributes(),

    /**
     * A [PageSize] used. Default: [PageSize.A4].
     */
    var pageSize: PageSize = PageSize.A4,

    /**
     * A [PageDirection] used. Default: [PageDirection.PORTRAIT].
     */
    var pageDirection: PageDirection = PageDirection.PORTRAIT,

    /**
     * A [PageFit] used. Default: [PageFit.FIT_IN].
     */
    var pageFit: PageFit = PageFit.FIT_IN,

    /**
     * Target resolution for image processing (rendering the image to pdf) and embedding the resulting pdf image stream(s). Default: 72.
     */
    var dpi: Int = 72,

    /**
     * The JPEG quality setting. Default: 80.
     */
    var jpegQuality: Int = 80,

    /**
     * Flag enabling JPEG optimization. Default: false.
     */
    var jpegOptimize: Boolean = false,

    /**
     * A [ResamplingMethod] to be used during image downscaling. Default: [ResamplingMethod.NONE].
     */
    var resamplingMethod: ResamplingMethod = ResamplingMethod.NONE,

    /**
     * Optional page binarization filter. Default: null.
     */
    var binarizationFilter: ParametricFilter? = null

) : Parcelable {

    /**
     * Constructs an instance of [PdfConfiguration] from a provided [map representation][Map]
     *
     * e.g.
     * [code]
     * val source: [Map]<String, Any> = mapOf(
     *     "attributes" to mapOf<..>(..),
     *     "pageSize" to "A4",
     *     "pageDirection" to "PORTRAIT",
     *     "pageFit" to "FIT_IN",
     *     "dpi" to 300,
     *     "jpegQuality" to 90,
     *     "jpegOptimize" to true,
     *     "resamplingMethod" to "NONE",
     * )
     *
     * val parsed = [PdfConfiguration](source)
     * [/code]
     */
    constructor(source: Map<String, Any?>) : this(
        attributes = if (source.containsKey("attributes")) PdfAttributes(source["attributes"] as Map<String, Any?>) else PdfAttributes(),
        pageSize = if (source.containsKey("pageSize")) PageSize.fromJson(source["pageSize"] as String) else PageSize.A4,
        pageDirection = if (source.containsKey("pageDirection")) PageDirection.fromJson(source["pageDirection"] as String) else PageDirection.PORTRAIT,
        pageFit = if (source.containsKey("pageFit")) PageFit.fromJson(source["pageFit"] as String) else PageFit.FIT_IN,
        dpi = if (source.containsKey("dpi")) (source["dpi"] as Number).toInt() else 72,
        jpegQuality = if (source.containsKey("jpegQuality")) (source["jpegQuality"] as Number).toInt() else 80,
        jpegOptimize = if (source.containsKey("jpegOptimize")) source["jpegOptimize"] as Boolean else false,
        resamplingMethod = if (source.containsKey("resamplingMethod")) ResamplingMethod.fromJson(source["resamplingMethod"] as String) else ResamplingMethod.NONE,
        binarizationFilter = when {
            // A missing key, an explicit null, or JSONObject.NULL (what JSON null becomes after
            // toMap) all leave the filter null. Any other value must be a Map, or the cast throws.
            // The other keys fall back to their defaults only when absent; a present key with a
            // null or wrong-typed value throws.
            source.containsKey("binarizationFilter") && (source["binarizationFilter"] ?: JSONObject.NULL) != JSONObject.NULL ->
                ParametricFilter(source["binarizationFilter"] as Map<String, Any?>)
            else -> null
        },
    )

    /**
     * Constructs an instance of [PdfConfiguration] from a provided [JsonObject][JSONObject].
     * @see [JSONObject] for more information about how to construct.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Creates a copy of [PdfConfiguration]
     */
    fun clone(): PdfConfiguration {
        // Attributes and the filter are cloned, so changing the copy's nested objects leaves this
        // instance alone. Enums and primitives need no copy.
        return PdfConfiguration(
            this.attributes.duplicate(),
            this.pageSize,
            this.pageDirection,
            this.pageFit,
            this.dpi,
            this.jpegQuality,
            this.jpegOptimize,
            this.resamplingMethod,
            this.binarizationFilter?.clone()
        )
    }

    /**
     * Returns a JSONified version of the instance as a [JSONObject].
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json: JSONObject = ToJsonHelper.newJsonObject(config, "config")

        json.put("attributes", attributes.toJson(config))
        json.put("pageSize", pageSize.toJson())
        json.put("pageDirection", pageDirection.toJson())
        json.put("pageFit", pageFit.toJson())
        json.put("dpi", dpi)
        json.put("jpegQuality", jpegQuality)
        json.put("jpegOptimize", jpegOptimize)
        json.put("resamplingMethod", resamplingMethod.toJson())
        // A null filter is written as JSONObject.NULL so the key is always present. The JSON
        // constructor maps it back to null.
        json.put("binarizationFilter", binarizationFilter?.toJson(config) ?: JSONObject.NULL)
        return json
    }

    /**
     * Returns a computed hashcode.
     */
    override fun hashCode(): Int {
        // This covers the same nine fields that equals compares. A field added to one must be
        // added to the other. Example with two fields a=1 and b=2: (31*0+1)*31+2 = 33.
        var __result: Int = 0
        __result = 31 * __result + attributes.hashCode()
        __result = 31 * __result + pageSize.hashCode()
        __result = 31 * __result + pageDirection.hashCode()
        __result = 31 * __result + pageFit.hashCode()
        __result = 31 * __result + dpi.hashCode()
        __result = 31 * __result + jpegQuality.hashCode()
        __result = 31 * __result + jpegOptimize.hashCode()
        __result = 31 * __result + resamplingMethod.hashCode()
        // A null filter contributes 0.
        __result = 31 * __result + (binarizationFilter?.hashCode() ?: 0)
        return __result
    }

    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String =
        "PdfConfiguration(" +
            "attributes=" + attributes + ", " +
            "pageSize=" + pageSize + ", " +
            "pageDirection=" + pageDirection + ", " +
            "pageFit=" + pageFit + ", " +
            "dpi=" + dpi + ", " +
            "jpegQuality=" + jpegQuality + ", " +
            "jpegOptimize=" + jpegOptimize + ", " +
            "resamplingMethod=" + resamplingMethod + ", " +
            "binarizationFilter=" + binarizationFilter +
            ")"

    /**
     * Compares this object with another one.
     */
    override fun equals(other: Any?): Boolean {
        // Same instance short-circuits. Fields are then compared pairwise, with the filter
        // compared by its own equals.
        if (this === other) return true
        if (other !is PdfConfiguration) return false

        if (this.attributes != other.attributes) return false
        if (this.pageSize != other.pageSize) return false
        if (this.pageDirection != other.pageDirection) return false
        if (this.pageFit != other.pageFit) return false
        if (this.dpi != other.dpi) return false
        if (this.jpegQuality != other.jpegQuality) return false
        if (this.jpegOptimize != other.jpegOptimize) return false
        if (this.resamplingMethod != other.resamplingMethod) return false
        if (this.binarizationFilter != other.binarizationFilter) return false
        return true
    }

    /**
     * Empty implementation
     */
    override fun describeContents(): Int = 0

    /**
     * Writes the object to the output parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here must match the read order in CREATOR.createFromParcel exactly.
        // Attributes are written inline rather than through writeParcelable, so the reader must
        // call PdfAttributes.CREATOR directly.
        attributes.writeToParcel(dest, flags)
        // Enums travel by constant name and are read back with valueOf. Renaming or removing a
        // constant makes such parcels unreadable.
        dest.writeString(this.pageSize.name)
        dest.writeString(this.pageDirection.name)
        dest.writeString(this.pageFit.name)
        dest.writeInt(this.dpi)
        dest.writeInt(this.jpegQuality)
        // The Boolean is stored as 1 or 0. The reader treats any non-zero value as true.
        dest.writeInt(if (this.jpegOptimize) 1 else 0)
        dest.writeString(this.resamplingMethod.name)
        // A null filter is written as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(this.binarizationFilter, flags)
    }

    /**
     * Default companion object
     */
    companion object {

        /**
         * Construct a default configuration
         */
        @JvmStatic
        fun default(): PdfConfiguration = PdfConfiguration()

        @JvmField
        val CREATOR: Parcelable.Creator<PdfConfiguration> = object : Parcelable.Creator<PdfConfiguration> {
            override fun createFromParcel(parcel: Parcel): PdfConfiguration {
                // Arguments are read positionally in the same order writeToParcel wrote them.
                return PdfConfiguration(
                    PdfAttributes.CREATOR.createFromParcel(parcel),
                    PageSize.valueOf(parcel.readString()!!),
                    PageDirection.valueOf(parcel.readString()!!),
                    PageFit.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    ResamplingMethod.valueOf(parcel.readString()!!),
                    parcel.readParcelable(PdfConfiguration::class.java.classLoader)
                )
            }

            // Slots stay null until the framework fills them.
            override fun newArray(size: Int): Array<PdfConfiguration?> = arrayOfNulls(size)
        }
    }
}
