/*
 * Holds the badge styles for partially scanned, rejected and completed items in the Find and Pick
 * scanner. It can be built from a map or a JSON object, and any missing key falls back to a
 * default style. All defaults come from one template and differ only in their background color
 * reference. toJson, the Parcelable methods and clone handle the three styles in the same fixed
 * order.
 */
package io.gallero.sdk.ui_v2.barcode.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.BadgeStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import org.json.JSONObject

/**
 * Badge styles used in the Find and Pick scanner.
 *
 * @param partiallyScanned Style of the badge for partially scanned items
 * @param rejected         Style of the badge for rejected items
 * @param completed        Style of the badge for completed items
 */
data class FindAndPickBadgeConfiguration(
        var partiallyScanned: BadgeStyle = defaultStyle("?sbColorWarning"),
        var rejected: BadgeStyle = defaultStyle("?sbColorNegative"),
        var completed: BadgeStyle = defaultStyle("?sbColorPositive")
) : Parcelable {

    /**
     * Each key is resolved on its own, so a map that holds only "rejected" keeps the default
     * partially scanned and completed styles.
     */
    constructor(source: Map<String, Any?>) : this(
            styleOf(source, "partiallyScanned", "?sbColorWarning"),
            styleOf(source, "rejected", "?sbColorNegative"),
            styleOf(source, "completed", "?sbColorPositive")
    )

    constructor(json: JSONObject)
            : this(json.toMap())


    /**
     * Each style serializes itself with the same config, nested under its property name.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()) = JSONObject().apply {
        put("partiallyScanned", this@FindAndPickBadgeConfiguration.partiallyScanned.toJson(config))
        put("rejected", this@FindAndPickBadgeConfiguration.rejected.toJson(config))
        put("completed", this@FindAndPickBadgeConfiguration.completed.toJson(config))
    }

    /**
     * copy alone would reuse the same BadgeStyle instances, so each style is cloned as well.
     */
    fun clone() = this.copy(
            partiallyScanned = partiallyScanned.clone(),
            rejected = rejected.clone(),
            completed = completed.clone()
    )

    /**
     * The write order must match the read order in CREATOR.createFromParcel, because parcels carry
     * no keys.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(partiallyScanned, flags)
        parcel.writeParcelable(rejected, flags)
        parcel.writeParcelable(completed, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FindAndPickBadgeConfiguration> {
            // Reads the three styles in the order writeToParcel wrote them, and the !! throws if
            // any style reads as null.
            override fun createFromParcel(parcel: Parcel) = FindAndPickBadgeConfiguration(
                    parcel.readParcelable<BadgeStyle>(FindAndPickBadgeConfiguration::class.java.classLoader)!!,
                    parcel.readParcelable<BadgeStyle>(FindAndPickBadgeConfiguration::class.java.classLoader)!!,
                    parcel.readParcelable<BadgeStyle>(FindAndPickBadgeConfiguration::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<FindAndPickBadgeConfiguration?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun default() = FindAndPickBadgeConfiguration()

        /**
         * Builds the default badge: a visible badge whose background color is the given theme
         * reference, with the other colors fixed.
         */
        private fun defaultStyle(backgroundColor: String) = BadgeStyle(
                true,
                BackgroundStyle(
                        GalleroColor("#FFFFFF30", false),
                        GalleroColor(backgroundColor, false),
                        0.0
                ),
                GalleroColor("?sbColorOnSurface", false)
        )

        /**
         * A value stored under a key that is not a map fails the cast with ClassCastException.
         */
        private fun styleOf(source: Map<String, Any?>, key: String, backgroundColor: String) =
                if (source.containsKey(key)) BadgeStyle(source[key] as Map<String, Any?>)
                else defaultStyle(backgroundColor)
    }
}
