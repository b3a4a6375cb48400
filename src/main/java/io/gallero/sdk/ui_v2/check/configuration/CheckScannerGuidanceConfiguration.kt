/*
 * Configures the guidance banner of the check scanner: whether it shows, its title, its background
 * and the per-state titles. Instances come from constructor defaults, from a map or JSON, or from
 * a Parcel, and they serialize back to JSON and Parcel. clone() gives copies that share no nested
 * style objects with the original.
 */
package io.gallero.sdk.ui_v2.check.configuration

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import org.json.JSONObject

/**
 * The default title and colors are theme or localization references written as strings. The same
 * defaults appear again in the map constructor and must be kept in step with it.
 */
data class CheckScannerGuidanceConfiguration(
    var visibility: Boolean = true,
    var title: StyledText = StyledText(
        text = "?checkUserGuidanceNoCheckFound",
        color = GalleroColor("?sbColorOnPrimary", false),
    ),
    var background: BackgroundStyle = BackgroundStyle(
        GalleroColor("#00000000", false),
        GalleroColor("?sbColorSurfaceLow", false),
    ),
    var statesTitles: CheckScannerGuidanceStates = CheckScannerGuidanceStates(),
) : Parcelable {

    /**
     * Calls clone() on every nested object so that editing the copy's title, background or state
     * titles does not change the original.
     */
    fun clone(): CheckScannerGuidanceConfiguration = CheckScannerGuidanceConfiguration(
        visibility = visibility,
        title = title.clone(),
        background = background.clone(),
        statesTitles = statesTitles.clone(),
    )

    /**
     * A key that is absent falls back to the matching constructor default. A key that is present
     * but null, or of the wrong type, makes its cast throw. For example, {"visibility": false}
     * gives a hidden banner with every other field at its default.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
        visibility = if (source.containsKey("visibility")) source["visibility"] as Boolean else true,
        title = if (source.containsKey("title")) StyledText(source = source["title"] as Map<String, Any?>) else StyledText(
            text = "?checkUserGuidanceNoCheckFound",
            color = GalleroColor("?sbColorOnPrimary", false),
        ),
        background = if (source.containsKey("background")) BackgroundStyle(source = source["background"] as Map<String, Any?>) else BackgroundStyle(
            GalleroColor("#00000000", false),
            GalleroColor("?sbColorSurfaceLow", false),
        ),
        statesTitles = if (source.containsKey("statesTitles")) CheckScannerGuidanceStates(source = source["statesTitles"] as Map<String, Any?>) else CheckScannerGuidanceStates(),
    )

    constructor(json: JSONObject) : this(
        source = json.toMap()
    )

    /**
     * Passes the same config down to each nested object so the whole tree is serialized
     * consistently.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        return JSONObject().apply {
            put("visibility", visibility)
            put("title", title.toJson(config = config))
            put("background", background.toJson(config = config))
            put("statesTitles", statesTitles.toJson(config = config))
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Write order is visibility as 0 or 1, title, background, then the state titles. The state
     * titles are written inline and not through writeParcelable, so the Creator reads them with
     * their own creator, not readParcelable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (visibility) 1 else 0)
        dest.writeParcelable(title, flags)
        dest.writeParcelable(background, flags)
        statesTitles.writeToParcel(dest, flags)
    }

    companion object {

        @JvmStatic
        fun default(): CheckScannerGuidanceConfiguration = CheckScannerGuidanceConfiguration()

        @JvmField
        val CREATOR: Parcelable.Creator<CheckScannerGuidanceConfiguration> = Creator()
    }

    class Creator : Parcelable.Creator<CheckScannerGuidanceConfiguration> {

        override fun newArray(size: Int): Array<CheckScannerGuidanceConfiguration?> = arrayOfNulls(size)

        /**
         * Reads fields in the exact order writeToParcel wrote them. The `!!` throws if title or
         * background comes back null.
         */
        override fun createFromParcel(parcel: Parcel): CheckScannerGuidanceConfiguration = CheckScannerGuidanceConfiguration(
            visibility = parcel.readInt() != 0,
            title = parcel.readParcelable<StyledText>(CheckScannerGuidanceConfiguration::class.java.classLoader)!!,
            background = parcel.readParcelable<BackgroundStyle>(CheckScannerGuidanceConfiguration::class.java.classLoader)!!,
            statesTitles = parcelableCreator<CheckScannerGuidanceStates>().createFromParcel(parcel),
        )
    }
}
