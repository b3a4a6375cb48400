/*
 * Holds the look of one barcode item as two style sets, one for the selected state and one for the
 * deselected state, plus whether its image is shown. Each style set has a title, a subtitle and a
 * background. An instance can be built from defaults, a map or a JSON object, and turned back into
 * JSON with the same keys. It can be written to and read from an Android Parcel in a fixed field
 * order. It can be deep-copied by cloning each nested style, and equality and hashing compare all
 * seven fields.
 */
package io.gallero.sdk.ui_v2.barcode.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.PolygonStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import org.json.JSONException
import org.json.JSONObject

/**
 * The defaults declared here are repeated as the fallbacks in the map constructor, so a change to
 * a default must be made in both places or the two ways of building an instance will disagree.
 */
data class BarcodeItemConfiguration(
    var imageVisible: Boolean = true,
    var titleSelected: StyledText = StyledText(
        text = "BARCODE_TITLE",
        color = GalleroColor("?sbColorOnSurface", false),
    ),
    var subtitleSelected: StyledText = StyledText(
        text = "BARCODE_SUBTITLE",
        color = GalleroColor("?sbColorOnSurfaceVariant", false),
    ),
    var titleDeselected: StyledText = StyledText(
        text = "BARCODE_TITLE",
        color = GalleroColor("?sbColorOnSurface", false),
    ),
    var subtitleDeselected: StyledText = StyledText(
        text = "BARCODE_SUBTITLE",
        color = GalleroColor("?sbColorOnSurfaceVariant", false),
    ),
    var backgroundSelected: PolygonStyle = PolygonStyle(
        strokeColor = GalleroColor("?sbColorPositive", false),
        fillColor = GalleroColor("?sbColorPositive", false),
        strokeWidth = 0.toDouble(),
        cornerRadius = 10.toDouble(),
    ),
    var backgroundDeselected: PolygonStyle = PolygonStyle(
        strokeColor = GalleroColor("?sbColorSurface", false),
        fillColor = GalleroColor("?sbColorSurface", false),
        strokeWidth = 0.toDouble(),
        cornerRadius = 10.toDouble(),
    )
) : Parcelable {

    companion object {

        @JvmStatic
        fun default(): BarcodeItemConfiguration = BarcodeItemConfiguration()

        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeItemConfiguration> = object : Parcelable.Creator<BarcodeItemConfiguration> {
            override fun createFromParcel(parcel: Parcel): BarcodeItemConfiguration {
                // Fields are read in exactly the order writeToParcel writes them: the int flag
                // first, then the six nested styles. The !! throws NullPointerException if the
                // parcel yields null for any nested style.
                return BarcodeItemConfiguration(
                    imageVisible = parcel.readInt() != 0,
                    titleSelected = parcel.readParcelable(BarcodeItemConfiguration::class.java.classLoader)!!,
                    subtitleSelected = parcel.readParcelable(BarcodeItemConfiguration::class.java.classLoader)!!,
                    titleDeselected = parcel.readParcelable(BarcodeItemConfiguration::class.java.classLoader)!!,
                    subtitleDeselected = parcel.readParcelable(BarcodeItemConfiguration::class.java.classLoader)!!,
                    backgroundSelected = parcel.readParcelable(BarcodeItemConfiguration::class.java.classLoader)!!,
                    backgroundDeselected = parcel.readParcelable(BarcodeItemConfiguration::class.java.classLoader)!!,
                )
            }

            override fun newArray(size: Int): Array<BarcodeItemConfiguration?> {
                // Each slot starts as null, as Parcelable.Creator expects for typed array
                // allocation.
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * For each key, a value in the map is cast and used, and a missing key gets the default. For
     * example, {"imageVisible": false} gives imageVisible false and default styles for the other
     * six fields. If a key is present but holds null or a value of the wrong type, the cast
     * throws, so a bad entry does not fall back to the default.
     */
    constructor(source: Map<String, Any?>): this(
        imageVisible = if (source.containsKey("imageVisible")) source["imageVisible"] as Boolean else true,
        titleSelected = if (source.containsKey("titleSelected")) {
            StyledText(source["titleSelected"] as Map<String, Any?>)
        } else {
            StyledText(
                text = "BARCODE_TITLE",
                color = GalleroColor("?sbColorOnSurface", false),
            )
        },
        subtitleSelected = if (source.containsKey("subtitleSelected")) {
            StyledText(source["subtitleSelected"] as Map<String, Any?>)
        } else {
            StyledText(
                text = "BARCODE_SUBTITLE",
                color = GalleroColor("?sbColorOnSurfaceVariant", false),
            )
        },
        titleDeselected = if (source.containsKey("titleDeselected")) {
            StyledText(source["titleDeselected"] as Map<String, Any?>)
        } else {
            StyledText(
                text = "BARCODE_TITLE",
                color = GalleroColor("?sbColorOnSurface", false),
            )
        },
        subtitleDeselected = if (source.containsKey("subtitleDeselected")) {
            StyledText(source["subtitleDeselected"] as Map<String, Any?>)
        } else {
            StyledText(
                text = "BARCODE_SUBTITLE",
                color = GalleroColor("?sbColorOnSurfaceVariant", false),
            )
        },
        backgroundSelected = if (source.containsKey("backgroundSelected")) {
            PolygonStyle(source["backgroundSelected"] as Map<String, Any?>)
        } else {
            PolygonStyle(
                strokeColor = GalleroColor("?sbColorPositive", false),
                fillColor = GalleroColor("?sbColorPositive", false),
                strokeWidth = 0.toDouble(),
                cornerRadius = 10.toDouble(),
            )
        },
        backgroundDeselected = if (source.containsKey("backgroundDeselected")) {
            PolygonStyle(source["backgroundDeselected"] as Map<String, Any?>)
        } else {
            PolygonStyle(
                strokeColor = GalleroColor("?sbColorSurface", false),
                fillColor = GalleroColor("?sbColorSurface", false),
                strokeWidth = 0.toDouble(),
                cornerRadius = 10.toDouble(),
            )
        }
    )

    /**
     * Turns the JSON object into a map with toMap and passes it to the map constructor, so JSON
     * input follows the same key and fallback rules.
     */
    constructor(json: JSONObject): this(json.toMap())

    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        put("imageVisible", imageVisible)
        put("titleSelected", titleSelected.toJson(config))
        put("subtitleSelected", subtitleSelected.toJson(config))
        put("titleDeselected", titleDeselected.toJson(config))
        put("subtitleDeselected", subtitleDeselected.toJson(config))
        put("backgroundSelected", backgroundSelected.toJson(config))
        put("backgroundDeselected", backgroundDeselected.toJson(config))
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as 1 or 0 because it is written as an int. createFromParcel turns
        // any nonzero value back into true.
        dest.writeInt(if (imageVisible) 1 else 0)
        // The write order of the nested styles must match the read order in createFromParcel,
        // because a Parcel carries no field names.
        dest.writeParcelable(titleSelected, flags)
        dest.writeParcelable(subtitleSelected, flags)
        dest.writeParcelable(titleDeselected, flags)
        dest.writeParcelable(subtitleDeselected, flags)
        dest.writeParcelable(backgroundSelected, flags)
        dest.writeParcelable(backgroundDeselected, flags)
    }

    /**
     * Returns a copy of this instance.
     */
    fun deepCopy(): BarcodeItemConfiguration = BarcodeItemConfiguration(
        imageVisible = imageVisible,
        titleSelected = titleSelected.clone(),
        subtitleSelected = subtitleSelected.clone(),
        titleDeselected = titleDeselected.clone(),
        subtitleDeselected = subtitleDeselected.clone(),
        backgroundSelected = backgroundSelected.clone(),
        backgroundDeselected = backgroundDeselected.clone(),
    )

    override fun hashCode(): Int {
        // Folds the fields in declaration order with the usual multiplier of 31. The result
        // depends on the hash codes of the nested styles, which keeps it in line with equals.
        var result = imageVisible.hashCode()
        result = 31 * result + titleSelected.hashCode()
        result = 31 * result + subtitleSelected.hashCode()
        result = 31 * result + titleDeselected.hashCode()
        result = 31 * result + subtitleDeselected.hashCode()
        result = 31 * result + backgroundSelected.hashCode()
        result = 31 * result + backgroundDeselected.hashCode()
        return result
    }

    /**
     * Compares the flag and then each nested style with !=, which calls their equals. It returns
     * false at the first field that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BarcodeItemConfiguration) return false

        if (imageVisible != other.imageVisible) return false
        if (titleSelected != other.titleSelected) return false
        if (subtitleSelected != other.subtitleSelected) return false
        if (titleDeselected != other.titleDeselected) return false
        if (subtitleDeselected != other.subtitleDeselected) return false
        if (backgroundSelected != other.backgroundSelected) return false
        if (backgroundDeselected != other.backgroundDeselected) return false

        return true
    }
}
