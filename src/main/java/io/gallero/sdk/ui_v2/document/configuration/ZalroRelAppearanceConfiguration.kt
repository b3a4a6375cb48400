/*
 * Holds appearance settings for the status bar, the navigation bar, the top and bottom bar colors
 * and the orientation lock. It can be built from defaults, from a map, or from a JSONObject turned
 * into a map. toJson writes the same five keys the map constructor reads. clone copies the enums
 * and builds new GalleroColor objects from the stored values. Parceling writes and reads the five
 * fields in one fixed order.
 */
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

public data class ZalroRelAppearanceConfiguration(
    public var statusBarMode: ThemeMode = ThemeMode.LIGHT,
    public var navigationBarMode: ThemeVariant = ThemeVariant.LIGHT,
    public var topBarBackgroundColor: GalleroColor = GalleroColor("?sbColorPrimary", false),
    public var bottomBarBackgroundColor: GalleroColor = GalleroColor("?sbColorPrimary", false),
    public var orientationLockMode: ScreenOrientation = ScreenOrientation.NONE,
) : Parcelable {

    // Missing keys fall back to the defaults; present keys must hold non-null strings.
    public constructor(source: Map<String, Any?>) : this(
        statusBarMode = if (source.containsKey("statusBarMode")) {
            // valueOf throws IllegalArgumentException when the stored name is not a ThemeMode
            // constant.
            ThemeMode.valueOf(source["statusBarMode"] as String)
        } else {
            // With an empty map every field takes its else branch, so the result equals default():
            // LIGHT, LIGHT, two "?sbColorPrimary" colors and NONE.
            ThemeMode.LIGHT
        },
        navigationBarMode = if (source.containsKey("navigationBarMode")) {
            // An unknown name here makes valueOf throw, as for statusBarMode.
            ThemeVariant.valueOf(source["navigationBarMode"] as String)
        } else {
            ThemeVariant.LIGHT
        },
        topBarBackgroundColor = if (source.containsKey("topBarBackgroundColor")) {
            // The string goes into GalleroColor unchanged, with false as the second argument, the
            // same as the defaults.
            GalleroColor(source["topBarBackgroundColor"] as String, false)
        } else {
            GalleroColor("?sbColorPrimary", false)
        },
        bottomBarBackgroundColor = if (source.containsKey("bottomBarBackgroundColor")) {
            GalleroColor(source["bottomBarBackgroundColor"] as String, false)
        } else {
            GalleroColor("?sbColorPrimary", false)
        },
        orientationLockMode = if (source.containsKey("orientationLockMode")) {
            // An unknown orientation name makes valueOf throw, as for the two bar modes.
            ScreenOrientation.valueOf(source["orientationLockMode"] as String)
        } else {
            ScreenOrientation.NONE
        },
    )

    public constructor(json: JSONObject) : this(json.toMap())

    /**
     * The keys written here are the same five the map constructor looks up.
     */
    public fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        return JSONObject().apply {
            put("statusBarMode", statusBarMode.toJson())
            put("navigationBarMode", navigationBarMode.toJson())
            put("topBarBackgroundColor", topBarBackgroundColor.toJson())
            put("bottomBarBackgroundColor", bottomBarBackgroundColor.toJson())
            put("orientationLockMode", orientationLockMode.toJson())
        }
    }

    public fun clone(): ZalroRelAppearanceConfiguration {
        // The colors are rebuilt from their value instead of shared, so the copy owns its own
        // GalleroColor objects; enum constants are singletons and are shared.
        return ZalroRelAppearanceConfiguration(
            statusBarMode = statusBarMode,
            navigationBarMode = navigationBarMode,
            topBarBackgroundColor = GalleroColor(topBarBackgroundColor.value),
            bottomBarBackgroundColor = GalleroColor(bottomBarBackgroundColor.value),
            orientationLockMode = orientationLockMode,
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is two enum names, then two colors, then one enum name. It must match the
     * reads in createFromParcel, because a parcel is read back by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.statusBarMode.name)
        dest.writeString(this.navigationBarMode.name)
        // The colors are written as nested parcelables with the same flags, and are read back with
        // readParcelable.
        dest.writeParcelable(this.topBarBackgroundColor, flags)
        dest.writeParcelable(this.bottomBarBackgroundColor, flags)
        dest.writeString(this.orientationLockMode.name)
    }

    public companion object {
        @JvmStatic
        public fun default(): ZalroRelAppearanceConfiguration {
            // Same as the no-argument constructor, so all five defaults apply.
            return ZalroRelAppearanceConfiguration()
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<ZalroRelAppearanceConfiguration> = object : Parcelable.Creator<ZalroRelAppearanceConfiguration> {
            // Using this class's class loader lets readParcelable find GalleroColor. With !!, a
            // null color in the parcel throws instead of producing a half-built config.
            override fun createFromParcel(parcel: Parcel): ZalroRelAppearanceConfiguration {
                // valueOf rebuilds each enum from the name writeToParcel wrote, and throws if that
                // name is not a constant.
                return ZalroRelAppearanceConfiguration(
                    statusBarMode = ThemeMode.valueOf(parcel.readString()!!),
                    navigationBarMode = ThemeVariant.valueOf(parcel.readString()!!),
                    topBarBackgroundColor = parcel.readParcelable<GalleroColor>(ZalroRelAppearanceConfiguration::class.java.classLoader)!!,
                    bottomBarBackgroundColor = parcel.readParcelable<GalleroColor>(ZalroRelAppearanceConfiguration::class.java.classLoader)!!,
                    orientationLockMode = ScreenOrientation.valueOf(parcel.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<ZalroRelAppearanceConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
