package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor
import org.json.JSONObject
import app.ui.style.ScreenOrientation
import app.ui.style.ThemeMode
import app.ui.style.ThemeVariant

data class CroppingAppearanceConfiguration(
    /**
     * The status bar mode. The default value is [ThemeMode.LIGHT].
     */
    var statusBarMode: ThemeMode = ThemeMode.LIGHT,
    /**
     * The navigation bar mode. The default value is [ThemeVariant.LIGHT].
     */
    var navigationBarMode: ThemeVariant = ThemeVariant.LIGHT,
    /**
     * The background color of the top bar. The default value is `?sbColorPrimary`.
     */
    var topBarBackgroundColor: GalleroColor = GalleroColor("?sbColorPrimary", false),
    /**
     * The background color of the bottom bar. The default value is `?sbColorPrimary`.
     */
    var bottomBarBackgroundColor: GalleroColor = GalleroColor("?sbColorPrimary", false),
    /**
     * The orientation lock mode. The default value is [ScreenOrientation.NONE].
     */
    var orientationLockMode: ScreenOrientation = ScreenOrientation.NONE,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CroppingAppearanceConfiguration> = Creator()

        @JvmStatic
        fun default(): CroppingAppearanceConfiguration = CroppingAppearanceConfiguration()

    }

    class Creator : Parcelable.Creator<CroppingAppearanceConfiguration> {
        /**
         * Reads fields in the order writeToParcel wrote them. valueOf throws if an enum name is
         * unknown on this side, and each `!!` throws if a value came back null.
         */
        override fun createFromParcel(parcel: Parcel): CroppingAppearanceConfiguration {
            return CroppingAppearanceConfiguration(
                ThemeMode.valueOf(parcel.readString()!!),
                ThemeVariant.valueOf(parcel.readString()!!),
                parcel.readParcelable<GalleroColor>(CroppingAppearanceConfiguration::class.java.classLoader)!!,
                parcel.readParcelable<GalleroColor>(CroppingAppearanceConfiguration::class.java.classLoader)!!,
                ScreenOrientation.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<CroppingAppearanceConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Creates a copy of this configuration with new instances of the bar colors.
     */
    fun clone(): CroppingAppearanceConfiguration {
        // Builds new GalleroColor objects from the stored values, so the copy shares no color
        // instances with this one. The enum fields are copied as they are.
        return CroppingAppearanceConfiguration(
            statusBarMode, navigationBarMode,
            GalleroColor(topBarBackgroundColor.value), GalleroColor(bottomBarBackgroundColor.value),
            orientationLockMode
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in Creator.createFromParcel exactly, since the parcel
     * carries no field names. Enums travel as their name strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(statusBarMode.name)
        dest.writeString(navigationBarMode.name)
        dest.writeParcelable(topBarBackgroundColor, flags)
        dest.writeParcelable(bottomBarBackgroundColor, flags)
        dest.writeString(orientationLockMode.name)
    }

    /**
     * A missing key falls back to the same default as the primary constructor, so keep both in
     * sync. A key that is present but holds a non-String value, or an unknown enum name, throws.
     */
    constructor(source: Map<String, Any?>) : this(
        if (source.containsKey("statusBarMode"))
            ThemeMode.valueOf(source["statusBarMode"] as String) else ThemeMode.LIGHT,
        if (source.containsKey("navigationBarMode"))
            ThemeVariant.valueOf(source["navigationBarMode"] as String) else ThemeVariant.LIGHT,
        if (source.containsKey("topBarBackgroundColor"))
            GalleroColor(source["topBarBackgroundColor"] as String, false) else GalleroColor("?sbColorPrimary", false),
        if (source.containsKey("bottomBarBackgroundColor"))
            GalleroColor(source["bottomBarBackgroundColor"] as String, false) else GalleroColor("?sbColorPrimary", false),
        if (source.containsKey("orientationLockMode"))
            ScreenOrientation.valueOf(source["orientationLockMode"] as String) else ScreenOrientation.NONE
    )

    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Keys written here must match the names read by the Map constructor.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
        JSONObject().apply {
            put("statusBarMode", statusBarMode.toJson())
            put("navigationBarMode", navigationBarMode.toJson())
            put("topBarBackgroundColor", topBarBackgroundColor.toJson())
            put("bottomBarBackgroundColor", bottomBarBackgroundColor.toJson())
            put("orientationLockMode", orientationLockMode.toJson())
        }

}
