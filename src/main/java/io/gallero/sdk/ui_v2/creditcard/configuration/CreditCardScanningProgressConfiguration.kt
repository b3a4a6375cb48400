/*
 * Holds the settings for the scanning progress indicator (an on/off flag, a color and an animation
 * duration) and converts them to and from maps, JSON and parcels. The map constructor fills each
 * missing key with the same defaults as the primary constructor: true, "#40A9FF" and 1000. The
 * parcel write and the parcel read must handle the fields in the same order.
 */
package io.gallero.sdk.ui_v2.creditcard.configuration

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor

import org.json.JSONObject

/**
 * Configuration to define if the "Scanning Progress Indicator" should be shown.
 */
public data class CreditCardScanningProgressConfiguration (
    var enabled: Boolean = true,
    var progressColor: GalleroColor = GalleroColor("#40A9FF", false),
    var animationDuration: Int = 1000
) : Parcelable {

    /** @suppress */
    public constructor(source: Map<String, Any?>) : this(
        enabled = if (source.containsKey("enabled")) source["enabled"] as Boolean else true,
        progressColor = if (source.containsKey("progressColor")) GalleroColor(source["progressColor"] as String, false) else
            GalleroColor("#40A9FF", false),
        animationDuration = if (source.containsKey("animationDuration")) (source["animationDuration"] as Number).toInt() else 1000
    )

    /** @suppress */
    public constructor(json: JSONObject) : this(json.toMap())


    /**
     * Create a deep copy of this Object.
     */
    public fun clone(): CreditCardScanningProgressConfiguration = CreditCardScanningProgressConfiguration(
        enabled = enabled,
        progressColor = GalleroColor(progressColor.value),
        animationDuration = animationDuration
    )

    /**
     * Writes the same three keys that the map constructor reads, and the color is serialized
     * through its own toJson.
     */
    public fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().also {
        it.put("enabled", enabled)
        it.put("progressColor", progressColor.toJson())
        it.put("animationDuration", animationDuration)
    }

    /** @suppress */
    override fun describeContents(): Int = 0

    /** @suppress */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as 1 or 0, and createFromParcel treats any nonzero value as true.
        // The order here (enabled, color, duration) must match the reads in createFromParcel.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeParcelable(progressColor, flags)
        dest.writeInt(animationDuration)
    }

    /** @suppress */
    public companion object CREATOR : Parcelable.Creator<CreditCardScanningProgressConfiguration> {
        /**
         * JvmStatic lets Java callers call default() on the class itself, and the result holds
         * every default value.
         */
        @JvmStatic
        public fun default() : CreditCardScanningProgressConfiguration = CreditCardScanningProgressConfiguration()

        /**
         * Reads the fields in the order they were written, and the !! throws if the parcel holds a
         * null color.
         */
        override fun createFromParcel(parcel: Parcel) = CreditCardScanningProgressConfiguration(
            enabled = parcel.readInt() != 0,
            progressColor = parcel.readParcelable(CreditCardScanningProgressConfiguration::class.java.classLoader)!!,
            animationDuration = parcel.readInt()
        )

        override fun newArray(size: Int): Array<CreditCardScanningProgressConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
