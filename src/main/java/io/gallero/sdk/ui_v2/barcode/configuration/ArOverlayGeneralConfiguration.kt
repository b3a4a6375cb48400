/*
 * Holds the AR overlay settings for a barcode scanning screen and moves them between three forms:
 * a Kotlin object, a key/value map or JSONObject, and an Android Parcel. The map constructor fills
 * each property through its own private companion helper, and each helper falls back to the same
 * default as the primary constructor when its key is absent. The JSON constructor only converts to
 * a map and delegates. toJson writes the same six keys back out. writeToParcel and CREATOR must
 * handle the fields in one shared order.
 */
package io.gallero.sdk.ui_v2.barcode.configuration

import android.os.Parcel
import android.os.Parcelable

import json.ToJsonHelper

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.BadgeStyle
import io.gallero.sdk.ui_v2.common.PolygonStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText

import org.json.JSONObject

/**
 * The defaults here are repeated in the companion helpers, so a changed default must be changed in
 * both places or map-built and directly built instances will differ.
 */
data class ArOverlayGeneralConfiguration(
    var visible: Boolean = false,
    var counterBadge: BadgeStyle = BadgeStyle(
        background = BackgroundStyle(),
        foregroundColor = GalleroColor("?sbColorOnSurface", false),
    ),
    var automaticSelectionEnabled: Boolean = false,
    var barcodeItemInfoPosition: BarcodeItemInfoPosition = BarcodeItemInfoPosition.DISABLED,
    var polygon: ArOverlayPolygonConfiguration = ArOverlayPolygonConfiguration(true, PolygonStyle(), PolygonStyle()),
    var barcodeItemConfiguration: BarcodeItemConfiguration = BarcodeItemConfiguration(
        true,
        StyledText(text = "BARCODE_TITLE", color = GalleroColor("?sbColorOnSurface", false)),
        StyledText(text = "BARCODE_SUBTITLE", color = GalleroColor("?sbColorOnSurfaceVariant", false)),
        StyledText(text = "BARCODE_TITLE", color = GalleroColor("?sbColorOnSurface", false)),
        StyledText(text = "BARCODE_SUBTITLE", color = GalleroColor("?sbColorOnSurfaceVariant", false)),
        PolygonStyle(GalleroColor("?sbColorPositive", false), GalleroColor("?sbColorPositive", false), 1.0, 5.0),
        PolygonStyle(GalleroColor("?sbColorSurface", false), GalleroColor("?sbColorSurface", false), 1.0, 5.0),
    ),
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ArOverlayGeneralConfiguration> {
            // Reads fields in exactly the order writeToParcel writes them; a nonzero int becomes
            // true, and a null badge or enum string throws through the non-null assertions.
            override fun createFromParcel(parcel: Parcel): ArOverlayGeneralConfiguration {
                return ArOverlayGeneralConfiguration(
                    parcel.readInt() != 0,
                    parcel.readParcelable<BadgeStyle>(ArOverlayGeneralConfiguration::class.java.classLoader)!!,
                    parcel.readInt() != 0,
                    BarcodeItemInfoPosition.valueOf(parcel.readString()!!),
                    ArOverlayPolygonConfiguration.CREATOR.createFromParcel(parcel),
                    BarcodeItemConfiguration.CREATOR.createFromParcel(parcel),
                )
            }

            // Slots start null and are filled by the Parcelable framework.
            override fun newArray(size: Int): Array<ArOverlayGeneralConfiguration?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns a new instance on every call, with every property at its constructor default.
         */
        @JvmStatic
        fun default() = ArOverlayGeneralConfiguration()

        /**
         * A present key must hold a non-null Boolean, or the cast throws; only an absent key
         * yields false.
         */
        private fun visibleOf(source: Map<String, Any?>) =
            if (source.containsKey("visible")) source["visible"] as Boolean else false

        /**
         * The nested map is handed to the map constructor of BadgeStyle, so its missing keys are
         * defaulted there.
         */
        private fun counterBadgeOf(source: Map<String, Any?>) =
            if (source.containsKey("counterBadge")) BadgeStyle(source["counterBadge"] as Map<String, Any?>) else BadgeStyle(
                background = BackgroundStyle(),
                foregroundColor = GalleroColor("?sbColorOnSurface", false),
            )

        private fun automaticSelectionEnabledOf(source: Map<String, Any?>) =
            if (source.containsKey("automaticSelectionEnabled")) source["automaticSelectionEnabled"] as Boolean else false

        /**
         * Decoded with fromJson, the counterpart of the enum's toJson, while the parcel path uses
         * valueOf on the constant name.
         */
        private fun barcodeItemInfoPositionOf(source: Map<String, Any?>) =
            if (source.containsKey("barcodeItemInfoPosition")) BarcodeItemInfoPosition.fromJson(
                source["barcodeItemInfoPosition"] as String
            ) else BarcodeItemInfoPosition.DISABLED

        private fun polygonOf(source: Map<String, Any?>) =
            if (source.containsKey("polygon")) ArOverlayPolygonConfiguration(source["polygon"] as Map<String, Any?>) else ArOverlayPolygonConfiguration(
                true,
                PolygonStyle(),
                PolygonStyle(),
            )

        private fun barcodeItemConfigurationOf(source: Map<String, Any?>) =
            if (source.containsKey("barcodeItemConfiguration")) BarcodeItemConfiguration(source["barcodeItemConfiguration"] as Map<String, Any?>) else BarcodeItemConfiguration(
                true,
                StyledText(text = "BARCODE_TITLE", color = GalleroColor("?sbColorOnSurface", false)),
                StyledText(text = "BARCODE_SUBTITLE", color = GalleroColor("?sbColorOnSurfaceVariant", false)),
                StyledText(text = "BARCODE_TITLE", color = GalleroColor("?sbColorOnSurface", false)),
                StyledText(text = "BARCODE_SUBTITLE", color = GalleroColor("?sbColorOnSurfaceVariant", false)),
                PolygonStyle(GalleroColor("?sbColorPositive", false), GalleroColor("?sbColorPositive", false), 1.0, 5.0),
                PolygonStyle(GalleroColor("?sbColorSurface", false), GalleroColor("?sbColorSurface", false), 1.0, 5.0),
            )
    }

    /**
     * Each key is resolved independently; for example {"visible": true} gives visible true with
     * the other five properties at their defaults, and keys not listed here are ignored.
     */
    constructor(source: Map<String, Any?>) : this(
        visible = visibleOf(source),
        counterBadge = counterBadgeOf(source),
        automaticSelectionEnabled = automaticSelectionEnabledOf(source),
        barcodeItemInfoPosition = barcodeItemInfoPositionOf(source),
        polygon = polygonOf(source),
        barcodeItemConfiguration = barcodeItemConfigurationOf(source),
    )

    /**
     * Constructor that initializes this instance from JSON config.
     *
     * @param json JSON object representing the configuration that is used for initialization
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Booleans and the enum value are reused as they are, while the three nested objects are
     * copied through their own clone or deepCopy, so editing the copy's nested styles leaves this
     * instance unchanged.
     */
    fun clone() = ArOverlayGeneralConfiguration(
        visible = visible,
        counterBadge = counterBadge.clone(),
        automaticSelectionEnabled = automaticSelectionEnabled,
        barcodeItemInfoPosition = barcodeItemInfoPosition,
        polygon = polygon.clone(),
        barcodeItemConfiguration = barcodeItemConfiguration.deepCopy(),
    )

    /**
     * Starts from the object built by ToJsonHelper for this config and passes the same config to
     * every nested toJson, so one setting governs the whole tree.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()) = ToJsonHelper.newJsonObject(config, "config").apply {
        put("visible", visible)
        put("counterBadge", counterBadge.toJson(config))
        put("automaticSelectionEnabled", automaticSelectionEnabled)
        // Written with the enum's own toJson so that barcodeItemInfoPositionOf can read it back
        // through fromJson.
        put("barcodeItemInfoPosition", barcodeItemInfoPosition.toJson())
        put("polygon", polygon.toJson(config))
        put("barcodeItemConfiguration", barcodeItemConfiguration.toJson(config))
    }

    /**
     * Combines the same six properties that equals compares, using the usual multiply-by-31 fold,
     * so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = visible.hashCode()
        result = 31 * result + counterBadge.hashCode()
        result = 31 * result + automaticSelectionEnabled.hashCode()
        result = 31 * result + barcodeItemInfoPosition.hashCode()
        result = 31 * result + polygon.hashCode()
        result = 31 * result + barcodeItemConfiguration.hashCode()
        return result
    }

    /**
     * Zero flags no special objects, such as file descriptors, in the parcel.
     */
    override fun describeContents() = 0
    /**
     * Two instances are equal when all six properties are equal, with nested objects compared by
     * their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArOverlayGeneralConfiguration) return false

        if (visible != other.visible) return false
        if (counterBadge != other.counterBadge) return false
        if (automaticSelectionEnabled != other.automaticSelectionEnabled) return false
        if (barcodeItemInfoPosition != other.barcodeItemInfoPosition) return false
        if (polygon != other.polygon) return false
        if (barcodeItemConfiguration != other.barcodeItemConfiguration) return false

        return true
    }

    /**
     * Booleans are stored as 1 or 0. The badge goes through writeParcelable, but polygon and item
     * configuration are written inline, which is why CREATOR reads them through their CREATORs
     * directly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (visible) 1 else 0)
        dest.writeParcelable(counterBadge, flags)
        dest.writeInt(if (automaticSelectionEnabled) 1 else 0)
        // Stores the constant name, not the JSON form, because createFromParcel rebuilds it with
        // valueOf.
        dest.writeString(barcodeItemInfoPosition.name)
        polygon.writeToParcel(dest, flags)
        barcodeItemConfiguration.writeToParcel(dest, flags)
    }
}
