/*
 * Holds eight style settings for one screen: a status bar mode, two colors, an icon style, two
 * buttons and two texts. It moves them between a map or JSONObject, JSON output, a Parcel and
 * independent copies. Input from a JSONObject goes through toMap into the map constructor, which
 * builds each field from its key or from a built-in default. toJson and writeToParcel send the
 * same eight fields back out, handing nested values to their own toJson and writeToParcel. The
 * same defaults appear in default_(), the map constructor's fallbacks and the no-argument
 * constructor, so a change to one must be repeated in the other two.
 */
package io.gallero.sdk.ui_v2.common

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject
import parcel.ParcelCreatorFactory
import app.ui.style.ThemeMode
import util.ToJsonHelper

/**
 * All properties are var, and the data class copy() shares the nested style objects with the
 * original, so clone() is the way to get a copy whose changes do not reach back.
 */
data class CameraPermissionScreen(
    var statusBarMode: ThemeMode,
    var background: GalleroColor,
    var iconBackground: GalleroColor,
    var icon: IconStyle,
    var enableCameraButton: ButtonConfiguration,
    var closeButton: ButtonConfiguration,
    var enableCameraTitle: StyledText,
    var enableCameraExplanation: StyledText
) : Parcelable {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CameraPermissionScreen> =
            ParcelCreatorFactory<CameraPermissionScreen>(12)

        @JvmStatic
        fun default_(): CameraPermissionScreen = CameraPermissionScreen(
            ThemeMode.DARK,
            GalleroColor("?sbColorSurface", false),
            GalleroColor("?sbColorOutline", false),
            IconStyle(
                color = GalleroColor("?sbColorOnSurface", false)
            ),
            ButtonConfiguration(
                text = "?cameraPermissionEnableCameraButton",
                background = BackgroundStyle(
                    GalleroColor("?sbColorPrimary", false),
                    GalleroColor("?sbColorPrimary", false),
                    0.0
                ),
                foreground = ForegroundStyle(
                    false,
                    GalleroColor("?sbColorOnPrimary", false)
                )
            ),
            ButtonConfiguration(
                text = "?cameraPermissionCloseButton",
                background = BackgroundStyle(
                    GalleroColor("#00000000", false),
                    GalleroColor("#00000000", false),
                    0.0
                ),
                foreground = ForegroundStyle(false, GalleroColor("?sbColorPrimary", false))
            ),
            StyledText(
                text = "?cameraPermissionEnableCameraTitle",
                color = GalleroColor("?sbColorOnSurface", false)
            ),
            StyledText(
                text = "?cameraPermissionEnableCameraExplanation",
                color = GalleroColor("?sbColorOnSurfaceVariant", false)
            )
        )
    }

    // Keys missing from the map fall back to the default values.
    constructor(source: Map<String, Any?>) : this(
        statusBarMode = when {
            // ThemeMode.valueOf throws IllegalArgumentException for a string that names no
            // constant. A key that is present with a null or non-String value makes the cast throw
            // instead of falling back to DARK.
            source.containsKey("statusBarMode") -> ThemeMode.valueOf(source["statusBarMode"] as String)
            else -> ThemeMode.DARK
        },
        background = when {
            // Only the key's presence is checked, and the string is used as the color value
            // unchanged. For example, "?sbColorPrimary" becomes GalleroColor("?sbColorPrimary",
            // false), with the same false flag as the default.
            source.containsKey("background") -> GalleroColor(source["background"] as String, false)
            else -> GalleroColor("?sbColorSurface", false)
        },
        iconBackground = when {
            source.containsKey("iconBackground") -> {
                GalleroColor(
                    source["iconBackground"] as String, false
                )
            }
            else -> GalleroColor("?sbColorOutline", false)
        },
        icon = when {
            // A nested entry must itself be a map. The cast checks only that the value is a Map,
            // not its type arguments, so a wrongly typed value inside surfaces only when IconStyle
            // reads it.
            source.containsKey("icon") -> IconStyle(source["icon"] as Map<String, Any?>)
            else -> IconStyle(
                color = GalleroColor("?sbColorOnSurface", false)
            )
        },
        enableCameraButton = when {
            // As with the icon, the whole nested map is handed to ButtonConfiguration. A missing
            // key gives the same enable button that default_() builds.
            source.containsKey("enableCameraButton") -> {
                ButtonConfiguration(
                    source["enableCameraButton"] as Map<String, Any?>
                )
            }
            else -> ButtonConfiguration(
                text = "?cameraPermissionEnableCameraButton",
                background = BackgroundStyle(
                    GalleroColor("?sbColorPrimary", false),
                    GalleroColor("?sbColorPrimary", false),
                    0.0
                ),
                foreground = ForegroundStyle(
                    false,
                    GalleroColor("?sbColorOnPrimary", false)
                )
            )
        },
        closeButton = when {
            // When the key is missing, this fallback repeats the close button from default_() and
            // the no-argument constructor.
            source.containsKey("closeButton") -> ButtonConfiguration(source["closeButton"] as Map<String, Any?>)
            else -> ButtonConfiguration(
                text = "?cameraPermissionCloseButton",
                background = BackgroundStyle(
                    GalleroColor("#00000000", false),
                    GalleroColor("#00000000", false),
                    0.0
                ),
                foreground = ForegroundStyle(false, GalleroColor("?sbColorPrimary", false))
            )
        },
        enableCameraTitle = when {
            // Title and explanation follow the same rule: a present key must hold a map for
            // StyledText, and a missing key gives the default text and color.
            source.containsKey("enableCameraTitle") -> StyledText(source["enableCameraTitle"] as Map<String, Any?>)
            else -> StyledText(
                text = "?cameraPermissionEnableCameraTitle",
                color = GalleroColor("?sbColorOnSurface", false)
            )
        },
        enableCameraExplanation = when {
            source.containsKey("enableCameraExplanation") -> {
                StyledText(
                    source["enableCameraExplanation"] as Map<String, Any?>
                )
            }
            else -> StyledText(
                text = "?cameraPermissionEnableCameraExplanation",
                color = GalleroColor("?sbColorOnSurfaceVariant", false)
            )
        }
    )

    /**
     * The JSONObject is first converted with toMap, so the key-by-key fallbacks above apply.
     * Nested JSON objects must come out of toMap as maps for the casts to succeed.
     */
    constructor(json: JSONObject) : this(toMap(json))

    /**
     * Gives the same field values as default_() and as the map constructor called with an empty
     * map.
     */
    constructor() : this(
        ThemeMode.DARK,
        GalleroColor("?sbColorSurface", false),
        GalleroColor("?sbColorOutline", false),
        IconStyle(
            color = GalleroColor("?sbColorOnSurface", false)
        ),
        ButtonConfiguration(
            text = "?cameraPermissionEnableCameraButton",
            background = BackgroundStyle(
                GalleroColor("?sbColorPrimary", false),
                GalleroColor("?sbColorPrimary", false),
                0.0
            ),
            foreground = ForegroundStyle(
                false,
                GalleroColor("?sbColorOnPrimary", false)
            )
        ),
        ButtonConfiguration(
            text = "?cameraPermissionCloseButton",
            background = BackgroundStyle(
                GalleroColor("#00000000", false),
                GalleroColor("#00000000", false),
                0.0
            ),
            foreground = ForegroundStyle(false, GalleroColor("?sbColorPrimary", false))
        ),
        StyledText(
            text = "?cameraPermissionEnableCameraTitle",
            color = GalleroColor("?sbColorOnSurface", false)
        ),
        StyledText(
            text = "?cameraPermissionEnableCameraExplanation",
            color = GalleroColor("?sbColorOnSurfaceVariant", false)
        )
    )

    /**
     * Returning 0 means the parcel contents carry no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nested styles receive config. The enum and the two colors use their own toJson without
     * arguments.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
        ToJsonHelper.newJsonObject(
            config,
            "config"
        ).apply {
            // The keys written here are the same names the map constructor reads.
            put("statusBarMode", statusBarMode.toJson())
            put("background", background.toJson())
            put("iconBackground", iconBackground.toJson())
            put("icon", icon.toJson(config))
            put("enableCameraButton", enableCameraButton.toJson(config))
            put("closeButton", closeButton.toJson(config))
            put("enableCameraTitle", enableCameraTitle.toJson(config))
            put("enableCameraExplanation", enableCameraExplanation.toJson(config))
        }

    /**
     * New GalleroColor instances are built from each color's value, and the nested styles go
     * through their own clone(), so the copy does not share those objects with the original. The
     * enum is shared because its constants are singletons.
     */
    fun clone(): CameraPermissionScreen = CameraPermissionScreen(
        statusBarMode,
        GalleroColor(background.value),
        GalleroColor(iconBackground.value),
        icon.clone(),
        enableCameraButton.clone(),
        closeButton.clone(),
        enableCameraTitle.clone(),
        enableCameraExplanation.clone()
    )

    /**
     * Fields are written in constructor parameter order: the enum first, as its name string, then
     * each nested object's own parcel data. A Parcel stores no field names, so reading must follow
     * this exact sequence, and adding or reordering a field means changing both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(statusBarMode.name)
        background.writeToParcel(dest, flags)
        iconBackground.writeToParcel(dest, flags)
        icon.writeToParcel(dest, flags)
        enableCameraButton.writeToParcel(dest, flags)
        closeButton.writeToParcel(dest, flags)
        enableCameraTitle.writeToParcel(dest, flags)
        enableCameraExplanation.writeToParcel(dest, flags)
    }
}
