/*
 * Holds the document scanner's user guidance settings: whether it is shown, its styled title, its
 * background and the titles for each guidance state. An instance comes from defaults, from a JSON
 * object turned into a map, or from a map in which any absent key falls back to the same defaults
 * the primary constructor declares. toJson writes the four properties under the keys the map
 * constructor reads, so its output can be read back in. writeToParcel and CREATOR must handle the
 * fields in the same order: visibility, title, background, then the state titles.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import org.json.JSONObject

/**
 * Document scanner user guidance configuration.
 *
 * @param visibility Configures if the user guidance should be visible.
 * @param title Title of the document scanner user guidance.
 * @param background Background of the user guidance.
 * @param statesTitles User guidance state titles.
 */
data class DocumentScannerUserGuidance(
    var visibility: UserGuidanceVisibility = UserGuidanceVisibility.ENABLED,
    var title: StyledText = StyledText(text = "?cameraUserGuidanceStart", color = GalleroColor("?sbColorOnPrimary", false)),
    var background: BackgroundStyle = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("?sbColorSurfaceHigh", false)),
    var statesTitles: UserGuidanceStates = UserGuidanceStates()
) : Parcelable {

    /**
     * Converts the JSON with toMap and hands the result to the map constructor, so keys missing
     * from the JSON get the defaults.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Each key is tested with containsKey, so a key that is present but holds null or a value of
     * the wrong type fails at the cast rather than falling back to the default.
     */
    constructor(source: Map<String, Any?>) : this(
        visibility = if (source.containsKey("visibility")) UserGuidanceVisibility.fromJson(source["visibility"] as String) else UserGuidanceVisibility.ENABLED,
        title = if (source.containsKey("title")) StyledText(source["title"] as Map<String, Any?>) else StyledText(text = "?cameraUserGuidanceStart", color = GalleroColor("?sbColorOnPrimary", false)),
        background = if (source.containsKey("background")) BackgroundStyle(source["background"] as Map<String, Any?>) else BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("?sbColorSurfaceHigh", false)),
        statesTitles = if (source.containsKey("statesTitles")) UserGuidanceStates(source["statesTitles"] as Map<String, Any?>) else UserGuidanceStates()
    )

    /**
     * Returns a deep copy; the visibility is shared, all other properties are cloned.
     */
    fun clone(): DocumentScannerUserGuidance = DocumentScannerUserGuidance(
        visibility,
        title.clone(),
        background.clone(),
        statesTitles.clone()
    )

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        // The visibility goes through its own toJson, the counterpart of the fromJson call in the
        // map constructor.
        json.put("visibility", visibility.toJson())
        json.put("title", title.toJson(config))
        json.put("background", background.toJson(config))
        json.put("statesTitles", statesTitles.toJson(config))
        return json
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum name is written so that createFromParcel can restore it with valueOf.
        dest.writeString(visibility.name)
        dest.writeParcelable(title, flags)
        dest.writeParcelable(background, flags)
        // The state titles are written inline with no class header, so the reader must call
        // UserGuidanceStates.CREATOR directly.
        statesTitles.writeToParcel(dest, flags)
    }

    companion object {
        /**
         * Returns the default Parcelable Creator for DocumentScannerUserGuidance.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentScannerUserGuidance> = object : Parcelable.Creator<DocumentScannerUserGuidance> {

            // Reads back in the exact order writeToParcel wrote; the !! assertions throw if a
            // string or parcelable comes back null.
            override fun createFromParcel(parcel: Parcel): DocumentScannerUserGuidance {
                return DocumentScannerUserGuidance(
                    visibility = UserGuidanceVisibility.valueOf(parcel.readString()!!),
                    title = parcel.readParcelable<StyledText>(DocumentScannerUserGuidance::class.java.classLoader)!!,
                    background = parcel.readParcelable<BackgroundStyle>(DocumentScannerUserGuidance::class.java.classLoader)!!,
                    statesTitles = UserGuidanceStates.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DocumentScannerUserGuidance>(size)
        }

        /**
         * Creates a default instance of DocumentScannerUserGuidance with default values.
         */
        @JvmStatic
        fun default() = DocumentScannerUserGuidance()
    }
}
