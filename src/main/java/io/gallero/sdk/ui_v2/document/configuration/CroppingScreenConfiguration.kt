/*
 * Holds the look of a cropping screen: top bar back and confirm buttons and title, background and
 * cropping overlay colors, and a bottom bar section. An instance comes from the parameter
 * defaults, from a string-keyed map, or from a JSONObject that is first turned into a map. toJson
 * writes back under the same key names the map constructor reads. The parcel writer and the
 * CREATOR handle the eight values in one fixed order, so the two must change together.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.ForegroundStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import org.json.JSONException
import org.json.JSONObject

/**
 * Every parameter is a mutable var with a default. The map constructor repeats these default
 * literals for missing keys, so a changed default must be edited in both places.
 */
data class CroppingScreenConfiguration(
    var topBarBackButton: ButtonConfiguration = ButtonConfiguration(true, "?croppingTopBarCancelButtonTitle", "?accessibilityDescriptionCroppingTopBarCancelButton", BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0), ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false)),
    var topBarTitle: StyledText = StyledText(text ="?croppingScreenTitle", color = GalleroColor("?sbColorOnPrimary", false)),
    var topBarConfirmButton: ButtonConfiguration = ButtonConfiguration(true, "?croppingTopBarConfirmButtonTitle", "?accessibilityDescriptionCroppingTopBarConfirmButton", BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0), ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false)),
    var backgroundColor: GalleroColor = GalleroColor("?sbColorOutline", false),
    var croppingHandlerColor: GalleroColor = GalleroColor("?sbColorSurface", false),
    var croppingPolygonColor: GalleroColor = GalleroColor("?sbColorSurface", false),
    var croppingPolygonMagneticLineColor: GalleroColor = GalleroColor("?sbColorSurface", false),

    var bottomBar: CroppingBottomBar = CroppingBottomBar(),

    ) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written directly by this class.
     */
    override fun describeContents() = 0

    /**
     * Field order here must match the argument order in createFromParcel exactly, or values land
     * in the wrong properties or the read fails.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(topBarBackButton, flags)
        dest.writeParcelable(topBarTitle, flags)
        dest.writeParcelable(topBarConfirmButton, flags)
        dest.writeParcelable(backgroundColor, flags)
        dest.writeParcelable(croppingHandlerColor, flags)
        dest.writeParcelable(croppingPolygonColor, flags)
        dest.writeParcelable(croppingPolygonMagneticLineColor, flags)
        // bottomBar is written through its own writeToParcel rather than writeParcelable, so no
        // class name precedes it. The CREATOR must read it with a creator call, not
        // readParcelable.
        bottomBar.writeToParcel(dest, flags)
    }

    /**
     * A key that is absent takes the default. A key that is present but holds null, or a value of
     * the wrong type, makes the cast throw. Color keys must hold a String and the other keys a
     * nested map. For example, {"backgroundColor": "#FF0000"} changes only that color and leaves
     * the other seven values at their defaults.
     */
    constructor(source: Map<String, Any?>) : this(
        topBarBackButton =
        if (source.containsKey("topBarBackButton"))
            ButtonConfiguration(@Suppress("UNCHECKED_CAST") (source["topBarBackButton"] as Map<String, Any?>))
        else ButtonConfiguration(true, "?croppingTopBarCancelButtonTitle", "?accessibilityDescriptionCroppingTopBarCancelButton", BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0), ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false)),
        topBarTitle =
        if (source.containsKey("topBarTitle"))
            StyledText(@Suppress("UNCHECKED_CAST") (source["topBarTitle"] as Map<String, Any?>))
        else StyledText(text ="?croppingScreenTitle", color = GalleroColor("?sbColorOnPrimary", false)),
        topBarConfirmButton =
        if (source.containsKey("topBarConfirmButton"))
            ButtonConfiguration(@Suppress("UNCHECKED_CAST") (source["topBarConfirmButton"] as Map<String, Any?>))
        else ButtonConfiguration(true, "?croppingTopBarConfirmButtonTitle", "?accessibilityDescriptionCroppingTopBarConfirmButton", BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0), ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false)),
        backgroundColor =
        if (source.containsKey("backgroundColor"))
            GalleroColor(@Suppress("UNCHECKED_CAST") (source["backgroundColor"] as String), false)
        else GalleroColor("?sbColorOutline", false),
        croppingHandlerColor =
        if (source.containsKey("croppingHandlerColor"))
            GalleroColor(@Suppress("UNCHECKED_CAST") (source["croppingHandlerColor"] as String), false)
        else GalleroColor("?sbColorSurface", false),
        croppingPolygonColor =
        if (source.containsKey("croppingPolygonColor"))
            GalleroColor(@Suppress("UNCHECKED_CAST") (source["croppingPolygonColor"] as String), false)
        else GalleroColor("?sbColorSurface", false),
        croppingPolygonMagneticLineColor =
        if (source.containsKey("croppingPolygonMagneticLineColor"))
            GalleroColor(@Suppress("UNCHECKED_CAST") (source["croppingPolygonMagneticLineColor"] as String), false)
        else GalleroColor("?sbColorSurface", false),
        bottomBar =
        if (source.containsKey("bottomBar"))
            CroppingBottomBar(@Suppress("UNCHECKED_CAST") (source["bottomBar"] as Map<String, Any?>))
        else CroppingBottomBar()
    )

    /** Creates a deep copy of this configuration. */
    fun clone(): CroppingScreenConfiguration {
        // Nested values are copied with their own clone calls. Colors are rebuilt from their value
        // through the one-argument GalleroColor constructor, so the copy holds new color objects.
        return CroppingScreenConfiguration(
            topBarBackButton.clone(),
            topBarTitle.clone(),
            topBarConfirmButton.clone(),
            GalleroColor(backgroundColor.value),
            GalleroColor(croppingHandlerColor.value),
            GalleroColor(croppingPolygonColor.value),
            GalleroColor(croppingPolygonMagneticLineColor.value),
            bottomBar.clone()
        )
    }

    /**
     * The JSONException comes from JSONObject.put. The config is passed only to nested objects;
     * colors serialize without it.
     */
    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val jsonObj = JSONObject()
        jsonObj.put("topBarBackButton", topBarBackButton.toJson(config = config))
        jsonObj.put("topBarTitle", topBarTitle.toJson(config = config))
        jsonObj.put("topBarConfirmButton", topBarConfirmButton.toJson(config = config))
        // Colors are stored as whatever their toJson returns, while the map constructor reads
        // these keys back as String.
        jsonObj.put("backgroundColor", backgroundColor.toJson())
        jsonObj.put("croppingHandlerColor", croppingHandlerColor.toJson())
        jsonObj.put("croppingPolygonColor", croppingPolygonColor.toJson())
        jsonObj.put("croppingPolygonMagneticLineColor", croppingPolygonMagneticLineColor.toJson())
        jsonObj.put("bottomBar", bottomBar.toJson(config = config))
        return jsonObj
    }

    /**
     * Delegates to the map constructor, so the JSON path has the same defaults and the same
     * failures on null or mistyped values.
     */
    constructor(json: JSONObject) : this(source = io.gallero.common.toMap(json))

    companion object {
        // Marked @JvmField because the Android Parcelable mechanism looks up a static CREATOR
        // field on the class.
        @JvmField @Suppress("unused") val CREATOR: Parcelable.Creator<CroppingScreenConfiguration> = object : Parcelable.Creator<CroppingScreenConfiguration> {
            // The seven readParcelable calls fill the first seven constructor parameters by
            // position. The !! throws if a null was written at that position.
            override fun createFromParcel(source: Parcel): CroppingScreenConfiguration = CroppingScreenConfiguration(
                source.readParcelable(CroppingScreenConfiguration::class.java.classLoader)!!,
                source.readParcelable(CroppingScreenConfiguration::class.java.classLoader)!!,
                source.readParcelable(CroppingScreenConfiguration::class.java.classLoader)!!,
                source.readParcelable(CroppingScreenConfiguration::class.java.classLoader)!!,
                source.readParcelable(CroppingScreenConfiguration::class.java.classLoader)!!,
                source.readParcelable(CroppingScreenConfiguration::class.java.classLoader)!!,
                source.readParcelable(CroppingScreenConfiguration::class.java.classLoader)!!,
                parcelableCreator<CroppingBottomBar>().createFromParcel(source)
            )
            // Returns an array of nulls of the given size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<CroppingScreenConfiguration?> = arrayOfNulls(size)
        }

        // @JvmStatic lets Java callers write CroppingScreenConfiguration.default(). Each call
        // returns a new instance built from the parameter defaults.
        @JvmStatic
        fun default() = CroppingScreenConfiguration()
    }
}
